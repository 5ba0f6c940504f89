package com.dorneza.ui;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Edytor wpisu DiskCache.
 */
public final class CacheEditor {
    final DiskCache cache;
    final JournalEntry entry;
    boolean hasErrors;
    final boolean[] written;
    boolean closed;

    CacheEditor(DiskCache cache, JournalEntry entry) {
        this.cache = cache;
        this.entry = entry;
        this.written = (entry.readable ? null : new boolean[cache.valueCount]);
    }

    /**
     * Returns an output stream to write the value at <code>index</code>.
     */
    public OutputStream newOutputStream(int index) {
        synchronized (cache) {
            if (entry.currentEditor != this) {
                throw new IllegalStateException();
            }
            if (!entry.readable) {
                written[index] = true;
            }
            File dirtyFile = entry.getDirtyFile(index);
            FileOutputStream outputStream;
            try {
                outputStream = new FileOutputStream(dirtyFile);
            } catch (FileNotFoundException e) {
                // Attempt to recreate the cache directory.
                cache.directory.mkdirs();
                try {
                    outputStream = new FileOutputStream(dirtyFile);
                } catch (FileNotFoundException e2) {
                    // We are unable to recover. Silently eat the writes.
                    return DiskCache.NULL_OUTPUT_STREAM;
                }
            }
            return new ErrorTrackingOutputStream(this, outputStream);
        }
    }

    /**
     * Commits this edit. If writing failed, the edit is aborted and the entry removed.
     */
    public void commit() throws IOException {
        if (hasErrors) {
        	DiskCache.completeEdit(this.cache, this, false);
        	this.cache.remove(this.entry.key);
        } else {
        	DiskCache.completeEdit(this.cache, this, true);
        }
        closed = true;
    }

    /**
     * Aborts this edit.
     */
    public void abort() throws IOException {
    	DiskCache.completeEdit(this.cache, this, false);
    }

    /**
     * If the edit has not been committed, the edit will be aborted.
     */
    public void abortUnlessCommitted() {
        if (!closed) {
            try {
                abort();
            } catch (IOException ignored) {
            }
        }
    }
}
