package com.dorneza.ui;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * An output stream filter that swallows IO errors and flags them on the owning editor.
 */
class ErrorTrackingOutputStream extends FilterOutputStream {
    final CacheEditor owner;
    
    ErrorTrackingOutputStream(CacheEditor owner, OutputStream out) {
      super(out);
      this.owner = owner;
    }

    /**
     * Write.
     *
     * @param oneByte the one byte
     */
    @Override public void write(int oneByte) {
      try {
        out.write(oneByte);
      } catch (IOException e) {
    	  owner.hasErrors = true;
      }
    }

    /**
     * Write.
     *
     * @param bytes the bytes
     * @param offset the offset
     * @param length the length
     */
    @Override public void write(byte[] bytes, int offset, int length) {
      try {
        // Forwarding the whole range to out skips FilterOutputStream's default byte-by-byte loop.
        out.write(bytes, offset, length);
      } catch (IOException e) {
    	  owner.hasErrors = true;
      }
    }

    /**
     * Close.
     */
    @Override public void close() {
      try {
        out.close();
      } catch (IOException e) {
    	  owner.hasErrors = true;
      }
    }

    /**
     * Flush.
     */
    @Override public void flush() {
      try {
        out.flush();
      } catch (IOException e) {
    	  owner.hasErrors = true;
      }
    }
  }
