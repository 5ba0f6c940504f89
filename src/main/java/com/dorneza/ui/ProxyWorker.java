/*
 * A pooled proxy worker. It waits on its own monitor until CachingProxy hands it a client socket,
 * then serves one HTTP GET and closes the socket before returning to the idle pool. The request
 * path, without its leading slash and URL-decoded, is the full remote URL to fetch. A "Range:
 * bytes=N-" header is forwarded, and the remote status, headers and body are streamed back. The
 * static running flag and idleWorkers list come from CachingProxy, so stopServer ends the loop.
 */
package com.dorneza.ui;

import android.util.Log;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.HttpURLConnection;
import java.net.Socket;
import java.net.URL;
import java.net.URLDecoder;

class ProxyWorker extends CachingProxy implements Runnable {

    /**
     * Carriage return and line feed ending each HTTP header line.
     */
    private static final byte[] CRLF = {13, 10};
    /**
     * Copy buffer of 66560 bytes, reused by every request this worker serves.
     */
    private byte[] buffer = new byte[64 * 1024 + 1024];
    private Socket socket = null;
    
    public ProxyWorker() {
    }

    /**
     * Synchronized so that the assignment and notify happen under the monitor the run loop waits
     * on; while a request is being served, this call blocks.
     */
    public synchronized void setSocket(Socket socket) {
        this.socket = socket;
        notify();
    }

    @Override
    public synchronized void run() {
        while (running.get()) {
            // Nothing to do?
            if (socket == null) {
                try {
                    // wait() releases the monitor so setSocket can run; an interrupt from
                    // stopServer lands in the catch and the loop rechecks running.
                    wait();
                } catch (InterruptedException e) {
                    continue; // Ignore
                }
                // Guards against waking with no socket assigned.
                if (socket == null)
                    continue;
            }

            try {
                serveRequest();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Cleared before rejoining the pool, so the next iteration waits for a new socket.
            socket = null;

            synchronized(ProxyWorker.idleWorkers) {
                // A worker rejoins the pool only while fewer than eight are idle; otherwise its
                // thread ends, which shrinks the extra workers created under load.
                if (ProxyWorker.idleWorkers.size() < 8) {
                    ProxyWorker.idleWorkers.addElement(this);
                } else {
                    break;
                }
            }
        }
    }

    private void serveRequest() throws IOException {
        InputStream is = new BufferedInputStream(socket.getInputStream(), 8192);
        PrintStream out = new PrintStream(socket.getOutputStream());

        // A one-second read timeout makes a stalled header read fail instead of hanging the
        // worker; no-delay sends the short header writes at once.
        socket.setSoTimeout(1000);
        socket.setTcpNoDelay(true);

        HttpURLConnection connection = null;
        String raw="";

        try {
            String request;
			try {
				request = readRequestHeaders(is);
            } catch (IOException e) {
				Log.e("CachingProxy", "Error reading HTTP request header from stream:", e);
            	out.print("HTTP/1.0 405 unsupported method type: ");
            	out.write(CRLF);
            	out.write(CRLF);
				out.flush();
				socket.close();
				return;
			}
            Log.d("CachingProxy", "request: " + request);
            
            String lines[] = request.split("\n");
            // Only GET is accepted; any other method gets a 405 line naming the method, and the
            // socket is closed.
            raw = lines[0];
        
            // GET /url HTTP/1.1
            if (!raw.startsWith("GET ")) {
            	Log.e("CachingProxy", "Only GET is supported");
            	out.print("HTTP/1.0 405 unsupported method type: ");
            	out.print(raw.split(" ")[0]);
            	out.write(CRLF);
            	out.write(CRLF);
				out.flush();
				socket.close();
				return;
            }
            raw = raw.substring(4);
            // Example: for "GET /abc%20d HTTP/1.1", stripping "GET " leaves "/abc%20d HTTP/1.1";
            // the path between the slash and the space decodes to "abc d".
            int space = raw.indexOf(' ');
            
            // Dekodowanie URLa (bez początkowego '/')
            raw = URLDecoder.decode(space != -1 ? raw.substring(1, space) : raw);
            raw = raw.replace("\n", "");

            // szukanie Range:
            rangeStart = 0;
            // Example: "Range: bytes=500-" has its dash at index 3, giving rangeStart 500;
            // "bytes=-500" has its dash at 0 and leaves rangeStart at 0.
            for (int s = 0; s < lines.length; s++) {
            	if (lines[s].startsWith("Range: bytes=")){
            		String rangeStr = lines[s].substring(13);
            		int dash = rangeStr.indexOf('-');
            		if(dash > 0) {
            			rangeStr = rangeStr.substring(0, dash);
            		}
            		if (dash != 0)
            			rangeStart = Integer.parseInt(rangeStr);
            	}
            }

			Logger.info("CachingProxy", "Sending remote file");
			
			// Ustawienie cachowania
			useCache = false;

            try {
                    // The decoded path must be an absolute URL; a bad one throws into the catch
                    // below, so the client gets no status line before the socket closes.
                    URL url = new URL(raw);
                    connection = (HttpURLConnection) url.openConnection();
                    connection.setDoInput(true);
                    connection.setUseCaches(false);
                    // Only a non-zero start is forwarded, as an open-ended range.
                    if (rangeStart != 0)
						connection.addRequestProperty("Range", "bytes=" + rangeStart + "-");
                    connection.addRequestProperty("Accept", "*/*");
                    connection.setRequestMethod("GET");
                    connection.connect();
                    // Headers are written first; the body follows only when they report a 200 or a
                    // requested 206.
                    boolean dofileout = writeResponseHeaders(connection, out, rangeStart);
    				int cntlen = connection.getContentLength();
                    if (dofileout)
                    	sendBody(connection, out, cntlen);
            } catch (Exception ex) {
                    Logger.error("CachingProxy", "Exception while proxying file");
                    ex.printStackTrace();
            } finally {
            	// The remote connection is released whether proxying succeeded or not.
            	if (connection !=null)
            		connection.disconnect();
            }

			out.flush();
            
        } finally {
            // The client socket is closed on every path out of the request.
            socket.close();
            Logger.info("CachingProxy", "Socket closed.");
        }
    }

    /**
     * Range start of the current request, reset to 0 before each header scan.
     */
    private int rangeStart;

	/*
	 * Metoda zapisuje do klienta status i nagłówki odpowiedzi hosta docelowego.
	 * Zwraca true, jeśli należy przesłać treść pliku.
	 */
    private boolean writeResponseHeaders(HttpURLConnection conn, PrintStream out, long rangeStart) throws IOException {
    	// Example: with rangeStart 500 and a remote 206, it writes 206 and Content-Range; if the
    	// remote answers 200 instead, it sends a full 200; a 404 becomes "404 not found", and any
    	// other code such as 500 becomes "HTTP/1.1 500 ", with no body in either case.
    	boolean doFileOut = false;
    	int response = conn.getResponseCode();
    	Logger.info("CachingProxy", "response code -> " + response);
		for (String k : conn.getHeaderFields().keySet()) {
			Logger.info("CachingProxy", "response header -> " + k + ":" + conn.getHeaderField(k));
		}
    	if (rangeStart != 0 && response == 206) {
	    	out.print("HTTP/1.1 206 OK"); out.write(CRLF);
	    	doFileOut = true;
	    	
	    	
    	} else if (response != 200) {
    		if (response == 404) {
    			out.print("HTTP/1.1 404 not found"); out.write(CRLF);
    		} else {
    			out.print("HTTP/1.1 " + response + " "); out.write(CRLF);
    		}
     	} else {
     		doFileOut = true;
	    	out.print("HTTP/1.1 200 OK"); out.write(CRLF);
    	}
    	
    	out.print("Server: RBTHD CachingProxy running on local"); out.write(CRLF);
    	// Each socket serves a single request.
    	out.print("Connection: close"); out.write(CRLF);

    	if (doFileOut) {
    		// Content-Length is passed on only when the remote sent one.
    		if (conn.getHeaderField("Content-Length") != null) {
    			out.print("Content-Length: " + conn.getHeaderField("Content-Length")); out.write(CRLF); 
    		}
    		if (response == 206) {
    			out.print("Content-Range: " + conn.getHeaderField("Content-Range")); out.write(CRLF);
    		}
    		out.print("Content-Type: " + conn.getHeaderField("Content-Type")); out.write(CRLF);
    		out.print("Accept-Ranges: bytes"); out.write(CRLF);
    	}
    	// Without a body, the blank line ending the headers is written here; otherwise sendBody
    	// writes it.
    	if (!doFileOut)
    		out.write(CRLF);
    	return doFileOut;
    }

    /**
     * Czyta nagłówek z klienta.
     * 
     * @param is InputStream
     * @return nagłówek klienta
     * @throws IOException
     */
    private String readRequestHeaders(InputStream is) throws IOException {
        String line;
        // Collects lines until a blank line or end of stream, each ending in "\n"; a stream that
        // closes at once gives an empty string, which then fails the GET check.
        BufferedReader reader = new BufferedReader(new InputStreamReader(is));
        StringBuilder result = new StringBuilder();
        while ((line = reader.readLine()) != null) {
            if (line.length() == 0) {
                break;
            }
            result.append(line);
            result.append("\n");
        }
        return result.toString();
    }

    /**
     * Kończy nagłówki i przesyła treść pliku z połączenia do klienta.
     * 
     * @param conn
     */
    private void sendBody(HttpURLConnection conn, PrintStream out, int length) throws IOException {
    	// Blank line ending the headers written by writeResponseHeaders.
    	out.write(CRLF);
    	InputStream in = conn.getInputStream();
        BufferedInputStream fin = new BufferedInputStream(in, 67072);
        int n;
        
        try {
            Log.d("CachingProxy", "Starting sending file.");
             // Copies until read returns -1; errors during the copy are printed rather than
             // thrown, so serveRequest still flushes and closes the socket.
             while ((n=fin.read(buffer)) > 0){
                out.write(buffer, 0, n);
            }
            Log.d("CachingProxy", "Finished sending file.");
    		} catch(Throwable t) {
    			t.printStackTrace();
    		} finally {
                Logger.info("CachingProxy", "Proxying ended");
                fin.close();
    		}
    }
}
