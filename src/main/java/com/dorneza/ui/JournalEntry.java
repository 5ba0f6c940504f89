/*
 * Holds one key's state in the disk cache. This is a length for each value slot, parsed from and
 * written back to a journal line, plus the clean and temporary file paths for each slot.
 */
package com.dorneza.ui;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;

final class JournalEntry {
	private final File cleanFile;

	private final File dirtyFile;

	/** One value per cache slot, parsed from a journal line. */
	final long[] lengths;

	boolean readable;

	CacheEditor currentEditor;

	long sequenceNumber;

	final String key;

	final DiskCache cache;

	JournalEntry(DiskCache cache, String key) {
		this.cache = cache;
		this.key = key;
		this.lengths = new long[cache.valueCount];
		// The slot 0 paths are built once here from directoryPath; other slots get their paths on
		// demand in getCleanFile and getDirtyFile.
		String cleanFileName = new StringBuilder(cache.directoryPath)
				.append("/").append(key).toString();
		String dirtyFileName = new StringBuilder(cache.directoryPath)
				.append("/").append(key).append(".tmp").toString();
		cleanFile = new File(cleanFileName);
		dirtyFile = new File(dirtyFileName);
	}

	/**
	 * Each value gets a leading space, so lengths {12, 0} give " 12 0".
	 */
	public String getLengthsString() {
		StringBuilder result = new StringBuilder();
		for (long size : lengths) {
			result.append(' ').append(size);
		}
		return result.toString();
	}

	void setLengths(String[] strings) throws IOException {
		// The line must hold exactly valueCount numbers. A wrong count or a non-numeric field
		// becomes an IOException, and values parsed before a bad field stay stored.
		if (strings.length != cache.valueCount) {
			throw invalidJournalLine(strings);
		}

		try {
			for (int i = 0; i < strings.length; i++) {
				lengths[i] = Long.parseLong(strings[i]);
			}
		} catch (NumberFormatException e) {
			throw invalidJournalLine(strings);
		}
	}

	private IOException invalidJournalLine(String[] strings) throws IOException {
		throw new IOException("unexpected journal line: "
				+ Arrays.toString(strings));
	}

	public File getCleanFile(int i) {
		// For key "a", slot 0 is directory/a and slot 2 is directory/a.2; the dirty versions add
		// ".tmp".
		return (i == 0) ? cleanFile : new File(cache.directory, key + "." + i);
	}

	public File getDirtyFile(int i) {
		return (i == 0) ? dirtyFile : new File(cache.directory, key + "." + i
				+ ".tmp");
	}

}
