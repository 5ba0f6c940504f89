/*
 * Serves one HTTP GET per socket on the loopback audio proxy. run waits on the worker's own
 * monitor until setClientSocket hands it a socket. handleRequest then reads the headers, takes the
 * path and the Range start, and writes the status line and headers through writeHeaders.
 * streamFile then copies bytes from the local relay on port 1234 to the client. running and
 * idleWorkers are static fields inherited from AudioProxyServer and shared with its accept loop.
 * After each request the worker rejoins idleWorkers, or its thread ends if two workers are already
 * idle.
 */
package com.dorneza.ui;

import android.os.ParcelFileDescriptor;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.InetAddress;
import java.net.Socket;
import java.net.URLDecoder;

class AudioWorker extends AudioProxyServer implements Runnable {
    /**
     * One 64 KiB copy buffer per worker, reused on each read in streamFile; a worker handles one
     * request at a time.
     */
    private byte[] buffer = new byte[65536];
    private Socket clientSocket = null;
    private int rangeStart;
    private final static byte[] CRLF = {'\r', '\n'};

    public AudioWorker() {
    }
	
    /**
     * Synchronized because notify needs the monitor, and because run waits on this same monitor
     * and reads clientSocket under it.
     */
    public synchronized void setClientSocket(Socket socket)
    {
      this.clientSocket = socket;
      notify();
    }
    
	@Override
	public synchronized void run() {
        while (running.get()) {
            // Wait for a client to connect and give us their socket.
            if (this.clientSocket == null) {
                try {
                    // wait releases the monitor so setClientSocket can enter; an interrupt from
                    // AudioProxyServer.stop lands in the catch and the loop rechecks running.
                    wait();
                } catch (InterruptedException ie) {
                    // Interrupted: recheck the running flag.
                    continue;
                }
                // A wakeup without a socket goes back to waiting.
                if (this.clientSocket == null)
                    continue;
            }
            
            try {
                handleRequest();
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Cleared before rejoining the idle list so the next pass waits for a new socket.
            clientSocket = null;

            // Rejoin the idle list. But unless we are below the max worker
            // threshold, end this thread by breaking out of the while loop.
            synchronized (idleWorkers) {
                // The limit of 2 equals the pool size started in AudioProxyServer.run, so extra
                // workers created there for a busy moment end here.
                if (idleWorkers.size() < 2) {
                    idleWorkers.addElement(this);
                }
                else {
                    break;
                }
            }
        }
	}

    private void handleRequest() throws IOException
    {
        String request;

        BufferedInputStream client_is  = new BufferedInputStream(this.clientSocket.getInputStream(), 8*1024);
        PrintStream client_os = new PrintStream(this.clientSocket.getOutputStream());
        // With a 1-second read timeout, a client that sends no complete header block makes
        // readHeaders throw, and the client gets the 405 reply below.
        clientSocket.setSoTimeout(1000);
        clientSocket.setTcpNoDelay(true);

        try
        {
          try
          {
            request = readHeaders(client_is);
          }
          catch (IOException e)
          {
            Log.e("@ AudioStreamService2", "Error reading HTTP request header from stream:", e);
            client_os.print("HTTP/1.0 405 unsupported method type: ");
            client_os.write(CRLF);
            client_os.write(CRLF);
            client_os.flush();
            this.clientSocket.close();
            return;
          }

          Log.d("@ AudioStreamService2", "request: " + request);
            // tokens[0] is the request line, for example "GET /sdcard/a.mp3 HTTP/1.1".
            String[] tokens = request.split("\n");
            if(!tokens[0].startsWith("GET ")) {
                Log.e("@ AudioStreamService2", "Only GET is supported");
                client_os.print("HTTP/1.0 405 unsupported method type: ");
                client_os.print(tokens[0].split(" ")[0]);
                client_os.write(CRLF);
                client_os.write(CRLF);
                client_os.flush();
                this.clientSocket.close();            
                return;
            }
            // From that example: substring(4) gives "/sdcard/a.mp3 HTTP/1.1", the space is at 13,
            // and substring(1, 13) gives "sdcard/a.mp3" without the leading slash; with no space
            // the slash stays.
            String uri = tokens[0].substring(4);
            int space = uri.indexOf(' ');
            if (space != -1) {
                uri = uri.substring(1, space);
            }
            uri = URLDecoder.decode(uri);
            rangeStart = 0;

            for (int i = 0 ; i < tokens.length ; i++) {
                final String line = tokens[i];
                // The match is case-sensitive. "Range: bytes=500-" gives "500-", the dash is at 3,
                // so rangeStart is 500; a range starting with '-' keeps its dash and is parsed as
                // a negative number.
                if (line.startsWith("Range: bytes=")) {
                    String range = line.substring(13);
                    int dash = range.indexOf('-');
                    if (dash > 0) {
                        range = range.substring(0, dash);
                    }
                    rangeStart = Integer.parseInt(range);
                }
            }

            // The File is used only for existence and length in the headers; the body comes from
            // the relay in streamFile.
            final File file = new File(uri);
            final boolean success = writeHeaders(file, client_os, rangeStart);
            Log.d("@ AudioStreamService2", "HTTP print headers: " + success);
            if (success) {
                streamFile(file, client_os);
            }
            client_os.flush();
        }
        finally
        {
        	clientSocket.close();
            Log.d("@ AudioStreamService2", "Socket closed.");
        }
    }

    /**
     * Joins header lines with "\n" up to the first blank line or the end of the stream; an empty
     * request returns "", and its first token fails the GET check.
     */
    private String readHeaders(InputStream is) throws IOException
    {
      StringBuilder req = new StringBuilder();

      BufferedReader rd = new BufferedReader(new InputStreamReader(is));

      String line;

      while ((line = rd.readLine()) != null)
      {
        if (line.length() == 0)
        {
          // An empty line ends the header block.
          break;
        }
        req.append(line);
        req.append("\n");
      }
      return req.toString();
    }

    /**
     * A nonzero start in an existing file gives 206; a live stream cannot seek, so it gives 200
     * from its current point. liveStream or an existing file gives 200, and anything else gives
     * 404 with no body. The blank line that ends the headers is written by streamFile.
     */
    private boolean writeHeaders(File file, PrintStream os, long reqStart) throws IOException
    {

      boolean headerOK = true;

      if (reqStart != 0 && !liveStream && file.exists() && !file.isDirectory())
      {
        os.print("HTTP/1.1 206 OK");
        os.write(CRLF);
      }
      else if (liveStream || (file.exists() && !file.isDirectory()) )
      {
        os.print("HTTP/1.1 200 OK");
        os.write(CRLF);
      }
      else
      {
        headerOK = false;
        os.print("HTTP/1.1 404 not found");
        os.write(CRLF);
      }

      os.print("Server: n7player AudioProxyServer running on localhost");
      os.write(CRLF);
      os.print("Connection: close");
      os.write(CRLF);

      if (headerOK)
      {
          // A live stream is open-ended, so it gets no Content-Length or Content-Range.
          if(!liveStream) {
              // For a 1000-byte file and start 200 this gives 800, and the line below gives "bytes
              // 200-999/1000".
              int contentLength = (int) (file.length() - reqStart);
              os.print("Content-Length: " + contentLength);
              os.write(CRLF);
              if (reqStart != 0)
              {
                os.print("Content-Range: bytes " + reqStart + "-" + 
                         (file.length() - 1) + "/" + file.length());
                os.write(CRLF);
              }
          }
          os.print("Content-Type: audio/mpeg");
          os.write(CRLF);
          os.print("Accept-Ranges: bytes");
          os.write(CRLF);
      }
      return headerOK;
    }

    
    /**
     * Writes the blank line that ends the headers, then relays bytes until read returns -1,
     * flushing each chunk so the player gets data at once.
     */
    private void streamFile(File file, PrintStream os) throws IOException
      {
        // The data comes from the local ShoutCast relay, not from the file itself.
        Socket sock = new Socket(InetAddress.getByName("127.0.0.1"), 1234);
        // The socket is wrapped as a file descriptor and read through a FileInputStream.
        ParcelFileDescriptor pfd = ParcelFileDescriptor.fromSocket(sock);
        InputStream assetInput = new FileInputStream(pfd.getFileDescriptor());
        os.write(CRLF);

        {
          InputStream is = new BufferedInputStream(assetInput, 64*1024);
          try
          {
            int read;
            Log.d("@ AudioStreamService2", "Before sending file.");
            
            while ((read = is.read(buffer)) > 0)
            {
              os.write(buffer, 0, read);
              os.flush();
            }
            Log.d("@ AudioStreamService2", "After sending file.");
          }
          finally
          {
            is.close();
            pfd.close();
            sock.close();
          }
        }
      }

	

}
