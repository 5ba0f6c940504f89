/*
 * Runs a local HTTP server on the loopback interface and hands each accepted connection to a pool
 * of worker threads. run() starts eight ProxyWorker threads and binds the server socket, trying
 * the configured port, then the next one, then any free port. It then sets the shared ready flag
 * and loops on accept until running turns false. The flags, worker lists and port are static, so
 * ProxyWorker subclasses read the same running flag and return themselves to the same idleWorkers
 * list. startServer runs run() on its own thread, and stopServer clears running, interrupts and
 * joins the workers, closes the socket, then joins the main thread.
 */
package com.dorneza.ui;

import android.util.Log;

import com.belmenix.dorneza2.common.musicbutton.FileCrypto;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.util.Vector;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Lokalne proxy HTTP przekazujące pliki audio do odtwarzacza.
 */
public class CachingProxy implements Runnable {
    /**
     * Shared loop condition for the accept loop and every worker loop: run sets it true and
     * stopServer sets it false.
     */
    protected static volatile AtomicBoolean running = new AtomicBoolean(false);
    /**
     * True only from a successful bind until run exits; callers poll it before relying on getPort.
     */
    public static volatile AtomicBoolean ready = new AtomicBoolean(false);
    
    /**
     * Every started worker Thread, kept so stopServer can interrupt and join them; access is
     * guarded by locking on the list itself.
     */
    protected static Vector workers = new Vector();
    /**
     * Workers blocked in wait() for a socket; the accept loop takes from the front and workers
     * re-add themselves after serving.
     */
    protected static Vector idleWorkers = new Vector();
    /**
     * Starting port, changed in run when binding fails; being static, the changed value carries
     * over to the next start, e.g. after falling back to 8189 the next run tries 8189 first.
     */
    protected static int port = 8188;
    protected static boolean useCache = false;
    protected static String remoteUrl = null;
    protected FileCrypto encryption = FileCrypto.ROT13;
    protected boolean active = true;
    
    public static int getPort() {
    	return port;
    }

	@Override
	public void run() {
		// Must be set before the workers start, because a worker's loop ends at once while running
		// is false.
		running.set(true);
		// Lists are emptied so a restart does not reuse workers from an earlier run.
		idleWorkers.clear();
		synchronized(workers) {
			workers.clear();
		}
		
        // Eight pooled workers, matching the cap of eight that ProxyWorker.run uses when returning
        // itself to the idle list.
        for (int i = 0; i < 8; i++) {
            ProxyWorker worker = new ProxyWorker();
            ProxyThread workerThread = new ProxyThread(worker, "AudioProxyWorker #" + i, Thread.NORM_PRIORITY);
            synchronized (workers) {
                workers.add(workerThread);
            }
            workerThread.start();
            // The worker is listed as idle after start; it blocks in wait() until setSocket hands
            // it a connection.
            idleWorkers.addElement(worker);
        }
        
        try {
        	try {
                serverSocket = new ServerSocket(port, 0, InetAddress.getLoopbackAddress());
        	} catch (IOException e) {
        		Logger.error("CachingProxy", "Exception while creating server socket - " 
        				+ e.toString());
        		e.printStackTrace();
        		try {
        			// ++port updates the shared field before binding, so getPort reports the
        			// fallback port.
        			serverSocket = new ServerSocket(++port, 0, InetAddress.getLoopbackAddress());
        		} catch (IOException e2) {
            		Logger.error("CachingProxy", "Another exception while creating server socket - " 
            				+ e2.toString());
            		e2.printStackTrace();
            		// dowolny wolny port
            		serverSocket = new ServerSocket(0, 0, InetAddress.getLoopbackAddress());
            		// Binding port 0 lets the system choose a free port, so the actual number is
            		// read back into the shared field.
            		port = serverSocket.getLocalPort();
            		Logger.info("CachingProxy", "Changing port completely to " + port);
        		}
        	}
        	Log.d("CachingProxy", "Listening on " + port);
        	// Reached only after some bind succeeded; if the last bind throws, ready stays false.
        	ready.set(true);

            while(running.get()) {
                // Blocks until a client connects; closing the socket in stopServer makes this
                // throw SocketException, which ends run.
                Socket socket = serverSocket.accept();
                if (socket == null) {
                	Logger.warn("CachingProxy", "Client socket is null? Ignoring.");
                	continue;
                }

                synchronized (idleWorkers) {
                    // When every pooled worker is busy, an extra worker gets the socket before it
                    // starts, so its loop skips the wait; afterwards it joins the pool only if
                    // fewer than eight are idle, otherwise its thread ends.
                    if (idleWorkers.isEmpty()) {
                        ProxyWorker worker = new ProxyWorker();
                        worker.setSocket(socket);
                        ProxyThread workerThread = new ProxyThread(worker, "AudioProxyWorker additional", Thread.NORM_PRIORITY);
                        synchronized(workers) {
                        	workers.add(workerThread);
                        }
                        workerThread.start();

                    } else {
                        ProxyWorker worker = (ProxyWorker) idleWorkers.elementAt(0);
                        idleWorkers.removeElementAt(0);
                        // setSocket wakes the worker waiting on its own monitor.
                        worker.setSocket(socket);
                    }
                }
            }
        } catch (SocketException e) {
        	// Normal shutdown path once stopServer closes the server socket.
        	return;
        } catch (SocketTimeoutException e) {
        	return;
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
        	// Runs on every exit, including the returns above, so ready never stays true after the
        	// loop ends.
        	ready.set(false);
        }
	}
    private ServerSocket serverSocket;
    private ProxyThread mainThread;
    
    public void startServer() {
    	// Returns immediately; callers wait on ready before using the proxy.
    	mainThread = new ProxyThread(this, "CachingProxy", Thread.NORM_PRIORITY);
    	mainThread.start();
    	Logger.info("CachingProxy", "Caching proxy started");
    }
    
    public void stopServer() {
    	// Cleared first, so workers woken by the interrupts below see it false and leave their
    	// loops.
    	running.set(false);
    	try {
			synchronized (workers) {
				for (Object o : workers) {
					Thread p = (Thread) o;
					// Wakes a worker from wait(); the join waits up to one second per worker.
					p.interrupt();
					p.join(1000);
				}
			}
    		if(serverSocket != null) {
    			// Unblocks accept in run.
    			serverSocket.close();
    		}
			if(mainThread != null) {
				mainThread.interrupt();
				// Waits up to five seconds for run to finish.
				mainThread.join(5000);
			}
		} catch (InterruptedException e) {
		} catch (IOException e) {
		} finally {
			Logger.info("CachingProxy", "Caching proxy stopped");
		}
    }
}
