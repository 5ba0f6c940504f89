/*
 * Accepts loopback connections on port 1234 for a ShoutCastRelay. Each client's 64 KiB buffered
 * stream and its socket are added to the relay's lists while holding the relay's lock, so
 * ShoutCastSender never iterates a list while it changes. If running is false after an accept, it
 * closes the listener and all clients. An IOException clears running instead.
 */
package com.dorneza.ui;

import android.util.Log;

import java.io.BufferedOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

class ClientAcceptor implements Runnable
{
    final ShoutCastRelay owner;

    ClientAcceptor(ShoutCastRelay shoutCastRelay)
    {
        owner = shoutCastRelay;
    }

    public void run()
    {

        try
        {
            // open listen socket
            owner.listenSocket = new ServerSocket(1234, 50, InetAddress.getByName("127.0.0.1"));

            // accept client connections while running and register their output streams
            while (owner.running)
            {
                // Blocks here; ShoutCastRelay.stop closes listenSocket, and the IOException that
                // follows ends this thread through the catch.
                Socket cliSock = owner.listenSocket.accept();
                OutputStream os = cliSock.getOutputStream();
                BufferedOutputStream bos = new BufferedOutputStream(os, 65536);
                synchronized (owner)
                {
                    owner.clientStreams.add(bos);
                    owner.clientSockets.add(cliSock);
                }
                Log.d("ShoutCast", "ShoutCast server client accepted");
            }

            owner.listenSocket.close();
            owner.closeClients();
        } catch (IOException e)
        {
            e.printStackTrace();
            owner.running = false;
        }
        
        Log.d("ShoutCast", "ShoutCast server finished");
    }
}
