/*
 * Computes lowercase hexadecimal SHA-1 digests of character sequences and keeps up to 100 recent
 * results in a least-recently-used cache keyed by the sequence. The digest object and the cache
 * are static and shared, so sha1Hex is synchronized. Calling digest() also resets the digest for
 * the next call.
 */
package com.dorneza.ui;

import android.support.v4.util.LruCache;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Sha1Hasher {

	private static final char[] hexDigits = "0123456789abcdef".toCharArray();

    private static final LruCache cache = new LruCache(100);
    private static final MessageDigest sha1 = createSha1Digest("SHA-1");

    public static synchronized String sha1Hex(CharSequence cs) {
        if (cs == null) {
            return null;
        }
        String result = (String)cache.get(cs);
        if (result == null) {
            // each char is fed to the digest as two little-endian bytes
            ByteBuffer buffer = ByteBuffer.allocate(8).order(ByteOrder.LITTLE_ENDIAN);
            for (int i = 0; i < cs.length(); i++) {
                buffer.putChar(cs.charAt(i));
                // Only the first two bytes of the eight-byte buffer are written and fed to the
                // digest, and clear() resets the position so the next char lands at index 0 again.
                // For 'A', the bytes fed are 0x41 and then 0x00.
                sha1.update(buffer.array(), 0, 2);
                ((Buffer) buffer).clear();
            }
            byte[] sha1Bytes = sha1.digest();
            StringBuilder hex = new StringBuilder(sha1Bytes.length * 2);
            for (byte b : sha1Bytes) {
                // Each byte becomes two digits, high nibble first, so 20 digest bytes give 40
                // characters; the & 0xf masks drop the sign extension of negative bytes.
                hex.append(hexDigits[(b >> 4) & 0xf]).append(hexDigits[b & 0xf]);
            }
            result = hex.toString();
            if (result != null) {
                cache.put(cs, result);
            }
        }
        return result;
    }

    /**
     * A missing algorithm becomes an AssertionError, which fails initialisation of the class.
     */
    private static MessageDigest createSha1Digest(String algorithm) {
        try {
            return MessageDigest.getInstance(algorithm);
        }
        catch (NoSuchAlgorithmException e) {
            throw new AssertionError(e);
        }
    }
}
