/*
 * Trims a DiskCache to size and rebuilds it when it needs a rebuild, resetting its operation
 * count. It holds the cache's own lock while doing so, and does nothing once the cache's writer is
 * null.
 */
package com.dorneza.ui;

import java.io.IOException;
import java.util.concurrent.Callable;

class FlushCallable implements Callable {
	final DiskCache owner;

	FlushCallable(DiskCache owner) {
		this.owner = owner;
	}

	@Override
	public Object call() throws IOException {
		return flushNow();
	}

	public Void flushNow() throws IOException {
		// Locking on the cache object keeps the trim and rebuild from interleaving with other code
		// that synchronizes on the same DiskCache.
		synchronized (owner) {
			if (owner.writer == null) {
				return null;
			}
			owner.trimToSize();
			if (owner.isRebuildRequired()) {
				owner.rebuild();
				owner.operationCount = 0;
			}
			return null;
		}
	}
}
