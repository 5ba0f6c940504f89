package com.dorneza.ui;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;

/**
 * Reads one value file of a DiskCache entry.
 */
public final class CacheStream extends FileInputStream {

	CacheStream(File file) throws FileNotFoundException {
		super(file);
	}
}
