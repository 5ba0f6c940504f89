package com.dorneza.ui;

import java.io.IOException;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Iterator;
import java.util.LinkedList;

public class ShoutCastRelay
{

    public void stop()
    {
        running = false;
        // Wakes the sender if it is blocked in buffer.take.
        acceptThread.interrupt();
        senderThread.interrupt();

        try
        {
            listenSocket.close();
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
        closeClients();
    }

    /**
     * Closes the streams first and then the sockets, and empties both lists, so a second call
     * finds nothing to close.
     */
    public synchronized void closeClients()
    {
        for (Iterator iter = clientStreams.iterator(); iter.hasNext();)
        {
            OutputStream os = (OutputStream) iter.next();

            try
            {
                os.close();
            }
            catch (IOException e)
            {
                e.printStackTrace();
            }
        }
        clientStreams.clear();

        for (Iterator iter = clientSockets.iterator(); iter.hasNext();)
        {
            Socket sock = (Socket) iter.next();

            try
            {
                sock.close();
            }
            catch (IOException e)
            {
                e.printStackTrace();
            }
        }
        clientSockets.clear();
    }

    public void start()
    {
        // listen for client connections
        acceptThread = new Thread(new ClientAcceptor(this));
        acceptThread.start();
        // send buffer contents to connected clients
        senderThread = new Thread(new ShoutCastSender(this));
        senderThread.start();
    }
    
    private Thread acceptThread;
    private Thread senderThread;

    ServerSocket     listenSocket = null;
    boolean          running      = true;
    /**
     * ClientAcceptor adds to this list and clientSockets in pairs.
     */
    LinkedList       clientStreams = new LinkedList();
    LinkedList       clientSockets = new LinkedList();
    public ByteBlockQueue buffer = new ByteBlockQueue();
}
