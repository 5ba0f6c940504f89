/*
 * Holds the open cache streams for one key together with the entry length, and closes all of them
 * as one Closeable.
 */
package com.dorneza.ui;

import java.io.Closeable;

public final class CloseableStreams implements Closeable {
    private final String key;
    private final long length;
    private final CacheStream[] streams;

    final DiskCache cache;

    CloseableStreams(DiskCache cache, String key, long length, CacheStream[] streams) {
        this.cache = cache;
        this.key = key;
        this.length = length;
        this.streams = streams;
    }

    /** Returns the stream for {@code index}. */
    public CacheStream getStream(int index) {
        // The index must be within the streams array given at construction.
        return streams[index];
    }

    @Override public void close() {
        // Each stream is closed in turn through StreamUtils.closeQuietly.
        for (CacheStream stream : streams) {
            StreamUtils.closeQuietly(stream);
        }
    }
}
