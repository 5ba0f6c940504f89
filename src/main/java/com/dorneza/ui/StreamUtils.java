/*
 * Static helpers for closing streams while ignoring null and IOException, and for copying one
 * stream into another through a caller-supplied buffer.
 */
package com.dorneza.ui;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class StreamUtils {
	public static void closeQuietly(InputStream stream) {
		closeQuietly((Closeable) stream);
	}
	
	public static void closeQuietly(OutputStream stream) {
		closeQuietly((Closeable) stream);
	}
	
	public static void closeQuietly(Closeable stream) {
		if ( stream != null ) {
			try { stream.close(); } catch (IOException e) {}
		}
	}
	
	/**
	 * Returns the byte count, or -1 when more than Integer.MAX_VALUE bytes were copied; the bytes
	 * are written either way.
	 */
	public static int copy(InputStream input, OutputStream output, byte[] buffer) throws IOException {
		long count = copyLong(input, output, buffer);
		if (count > Integer.MAX_VALUE) {
			return -1;
		}
		return (int) count;
	}

	private static long copyLong(InputStream input, OutputStream output, byte[] buffer) throws IOException {
		long count = 0;
		int n = 0;
		while (-1 != (n = input.read(buffer))) {
			output.write(buffer, 0, n);
			count += n;
		}
		return count;
	}
}
