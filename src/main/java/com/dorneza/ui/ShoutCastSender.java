/*
 * Thread body that takes byte blocks from the relay's queue and writes each one to every client
 * stream while holding the relay's lock, so ClientAcceptor cannot add a client during a pass. A
 * block taken while no client is connected is dropped. An interrupt during take, as from
 * ShoutCastRelay.stop, clears running and ends the loop.
 */
package com.dorneza.ui;

import android.util.Log;

import java.io.BufferedOutputStream;
import java.io.IOException;
import java.net.SocketException;
import java.util.Iterator;

class ShoutCastSender implements Runnable
{
    final ShoutCastRelay owner;

    ShoutCastSender(ShoutCastRelay shoutCastRelay)
    {
        this.owner = shoutCastRelay;
    }

    public void run()
    {
        Log.d("ShoutCastProxy", "Proxy server - started, waiting for HTTP server to connect");

        // A client that has gone (its write throws SocketException) is dropped and closed; any
        // other IOException ends this thread for all clients.
        try
        {
            while (owner.running)
            {
                try
                {
                    // Blocks until a block is queued.
                    byte []buff = owner.buffer.take();
                    synchronized (owner)
                    {
                        if (owner.clientStreams.size() != 0)
                        {
                            for (Iterator iter = owner.clientStreams.iterator(); iter.hasNext();)
                            {
                                BufferedOutputStream os = (BufferedOutputStream) iter.next();

                                if (buff != null)
                                {
                                    try
                                    {
                                        os.write(buff);
                                        // A flush per client sends the data at once despite the 64
                                        // KiB buffer.
                                        os.flush();
                                    }
                                    catch (SocketException e)
                                    {
                                        // Removing through the iterator keeps the loop valid; only
                                        // the stream leaves its list, and its socket stays in
                                        // clientSockets until closeClients.
                                        iter.remove();
                                        StreamUtils.closeQuietly(os);
                                    }
                                }
                            }
                        }
                    }
                }
                catch (InterruptedException e)
                {
                    e.printStackTrace();
                    owner.running = false;
                }
            }
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
        Log.d("ShoutCast", "ShoutCast sender finished");
    }
}
