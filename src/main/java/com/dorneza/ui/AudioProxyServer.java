package com.dorneza.ui;

import android.util.Log;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.util.Enumeration;
import java.util.Vector;
import java.util.concurrent.atomic.AtomicBoolean;

public class AudioProxyServer implements Runnable {
	
    /**
     * This is static, so every AudioWorker and server instance shares one flag. Workers and the
     * accept loop run while it is true.
     */
    protected static volatile AtomicBoolean running = new AtomicBoolean(false);
    /**
     * Holds the thread of every worker ever started, so stop() can interrupt and join each one.
     */
    protected static Vector workers = new Vector();
    /**
     * Holds AudioWorker objects waiting for a socket. Code changes it only while synchronized on
     * this vector.
     */
    protected static Vector idleWorkers = new Vector();

    public boolean liveStream = true;
    
    private Thread managerThread;
    private ServerSocket serverSocket;

    public void run() {
    	
        running.set(true);
        idleWorkers.clear();
        workers.clear();

        // Two workers start up front, matching the limit of two idle workers in AudioWorker.run().
        for (int w = 0; w < 2; w++) {
            AudioWorker audioWorker = new AudioWorker();
            Thread thread = new Thread(audioWorker, "AudioProxyWorker #" + w);
            thread.setPriority(Thread.NORM_PRIORITY);
            workers.add(thread);
            thread.start();
            idleWorkers.addElement(audioWorker);
        }

        try {
            // Bound to loopback with a backlog of 50, so only local processes can connect.
            serverSocket = new ServerSocket(8088, 50, InetAddress.getByName("127.0.0.1"));

            while (running.get()) {
                // Wait for an HTTP client connection.
                Socket client = serverSocket.accept();

                if (client == null) {
                    Log.w("@ AudioStreamService2", "Client socket is null? Ignoring.");
                    continue;
                }

                // Get a worker from the idle workers list and
                // hand them this client socket.
                // If no idle workers are available, create a new worker.
                synchronized (idleWorkers) {
                	// A new worker gets its socket before its thread starts, so it skips wait()
                	// and serves at once.
                	if (idleWorkers.isEmpty()) {
                        AudioWorker audioWorker = new AudioWorker();
                        audioWorker.setClientSocket(client);
                        Thread thread = new Thread(audioWorker, "AudioProxyWorker additional");
                        thread.setPriority(Thread.NORM_PRIORITY);
                        workers.add(thread);
                        thread.start();
                    } else {
                        // Takes the oldest idle worker. setClientSocket wakes it from wait().
                        AudioWorker audioWorker = (AudioWorker) idleWorkers.elementAt(0);
                        idleWorkers.removeElementAt(0);
                        audioWorker.setClientSocket(client);
                    }
                }
            }
        } catch (SocketException e) {
            // Expected when the server socket is closed while listening.
        } catch (SocketTimeoutException e) {
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void start() {
        this.managerThread = new Thread(this, "AudioProxyManager");
        this.managerThread.setPriority(Thread.NORM_PRIORITY);
        this.managerThread.start();
    }

    public void stop()
    {
      // The flag is cleared first so workers and the accept loop stop at their next check.
      running.set(false);

      try
      {
        /**
         *  Interrupt and wait for the AudioWorkers to finish.
         */

        for (Enumeration e = workers.elements(); e.hasMoreElements();)
        {
          Thread t = (Thread) e.nextElement();

          //  Wake up the thread in case it's blocked.
          t.interrupt();

          //  Wait for the thread to exit properly.
          t.join(1000L);
        }

        /**
         *  Close the server socket (which will force it to wake up, since it's
         *  probably blocked waiting for connections).
         */

        if (this.serverSocket != null)
        {
          // Closing the socket makes the blocked accept() throw SocketException, which ends run().
          this.serverSocket.close();
        }

        if (this.managerThread != null)
        {
          //  Wake up the thread in case it's blocked.
          this.managerThread.interrupt();

          //  Wait for the thread to exit properly.
          this.managerThread.join(5000L);
        }
      }
      catch (InterruptedException ie)
      {
        // Ignored.
      }
      catch (IOException e)
      {
      }
    }
}
