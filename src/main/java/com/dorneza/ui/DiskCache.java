/*
 * Keeps cached files on disk under string keys and stays within a byte limit by dropping the least
 * recently used keys first. open either replays the journal or starts an empty one. A write goes
 * through edit, which returns a CacheEditor over dirty files; completeEdit then turns those files
 * into clean ones and updates the total size. get hands out CacheStream readers wrapped in
 * CloseableStreams. Every public method locks the cache. When the size limit or the journal length
 * is passed, FlushCallable is queued on a single background thread.
 */
package com.dorneza.ui;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * A size-bounded cache of files in one directory, least recently used first out. Each key holds
 * valueCount files. A journal keeps the entries across restarts: DIRTY when an edit starts, CLEAN
 * with the value lengths when it is committed, REMOVE when it is dropped, READ on each read.
 */
public final class DiskCache {
	private static final String JOURNAL_FILE = "journal";
	private static final String JOURNAL_FILE_TMP = "journal.tmp";
	private static final String MAGIC = "com.dorneza.ui.DiskCache";
	private static final String VERSION = "1";
	private static final String CLEAN = "CLEAN";
	private static final String DIRTY = "DIRTY";
	private static final String REMOVE = "REMOVE";
	private static final String READ = "READ";
	/**
	 * Lower bound on operationCount before the journal is rewritten; see isRebuildRequired.
	 */
	private static final int REBUILD_OPERATIONS = 2000;

	/**
	 * Discards every byte written to it.
	 */
	static final OutputStream NULL_OUTPUT_STREAM = new OutputStream() {
		@Override
		public void write(int b) {
		}
	};

	final File directory;
	final String directoryPath;
	final int valueCount;
	private final int appVersion;
	private final long maxSize;
	private final File journalFile;
	private final File journalFileTmp;
	/**
	 * Sum of the recorded lengths of all committed value files, checked against maxSize after each
	 * commit.
	 */
	private long size;
	/**
	 * Counter handed to an entry on each successful commit, so later commits always get larger
	 * numbers.
	 */
	private long nextSequenceNumber;
	Writer writer;
	/**
	 * Journal lines beyond one per live entry; readJournal starts it at lines read minus entries
	 * kept.
	 */
	int operationCount;

	/**
	 * Access order (true) moves a key to the end on every get and put, so iteration starts at the
	 * least recently used key, which trimToSize relies on.
	 */
	private final LinkedHashMap<String, JournalEntry> entries = new LinkedHashMap<String, JournalEntry>(0, 0.75f, true);
	/**
	 * At most one worker, which ends after 60 idle seconds; queued cleanups run one after another.
	 */
	private final ThreadPoolExecutor executor = new ThreadPoolExecutor(0, 1, 60L, TimeUnit.SECONDS,
			new LinkedBlockingQueue<Runnable>());
	private final FlushCallable cleanup = new FlushCallable(this);

	private DiskCache(File directory, int appVersion, int valueCount, long maxSize) {
		this.directory = directory;
		this.directoryPath = directory.getPath();
		this.appVersion = appVersion;
		this.valueCount = valueCount;
		this.maxSize = maxSize;
		this.journalFile = new File(directory, JOURNAL_FILE);
		this.journalFileTmp = new File(directory, JOURNAL_FILE_TMP);
	}

	/**
	 * Opens the cache in the directory, or starts it empty when there is no readable journal or it
	 * was written by another app version.
	 */
	public static DiskCache open(File directory, int appVersion, int valueCount, long maxSize) throws IOException {
		DiskCache cache = new DiskCache(directory, appVersion, valueCount, maxSize);
		if (cache.journalFile.exists()) {
			try {
				cache.readJournal();
				// The writer appends, so new lines follow the replayed ones.
				cache.writer = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(cache.journalFile, true), "US-ASCII"));
				return cache;
			} catch (IOException e) {
				// A journal that cannot be read wipes every file in the directory; listFiles is
				// null when the directory is missing or unreadable.
				File[] files = directory.listFiles();
				if (files != null) {
					for (File file : files) {
						file.delete();
					}
				}
			}
		}
		directory.mkdirs();
		// A new instance, because the failed read may already have filled entries and size.
		cache = new DiskCache(directory, appVersion, valueCount, maxSize);
		// With no entries, this writes a journal that holds only the header.
		cache.rebuild();
		return cache;
	}

	private void readJournal() throws IOException {
		BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(journalFile), "US-ASCII"));
		try {
			// The header is five lines (magic, format version, app version, valueCount, blank),
			// and any mismatch throws, so open starts empty.
			if (!MAGIC.equals(reader.readLine()) || !VERSION.equals(reader.readLine())
					|| !Integer.toString(appVersion).equals(reader.readLine())
					|| !Integer.toString(valueCount).equals(reader.readLine()) || !"".equals(reader.readLine())) {
				throw new IOException("unexpected journal header");
			}
			int lines = 0;
			for (String line; (line = reader.readLine()) != null; lines++) {
				readJournalLine(line);
			}
			// Example: 10 lines that leave 4 entries give operationCount 6.
			operationCount = lines - entries.size();
		} finally {
			StreamUtils.closeQuietly(reader);
		}

		// Entries left DIRTY were never finished: their files are dropped.
		journalFileTmp.delete();
		for (Iterator<JournalEntry> i = entries.values().iterator(); i.hasNext();) {
			JournalEntry entry = i.next();
			if (entry.currentEditor == null) {
				for (int t = 0; t < valueCount; t++) {
					size += entry.lengths[t];
				}
			} else {
				// A DIRTY entry with no later CLEAN or REMOVE: its clean and dirty files are
				// deleted and nothing is added to size.
				entry.currentEditor = null;
				for (int t = 0; t < valueCount; t++) {
					entry.getCleanFile(t).delete();
					entry.getDirtyFile(t).delete();
				}
				i.remove();
			}
		}
	}

	private void readJournalLine(String line) throws IOException {
		// Fields are split on single spaces, so a key must not contain a space.
		String[] parts = line.split(" ");
		if (parts.length < 2) {
			throw new IOException("unexpected journal line: " + line);
		}
		String key = parts[1];
		// REMOVE with extra fields is not handled here and is rejected at the end.
		if (parts[0].equals(REMOVE) && parts.length == 2) {
			entries.remove(key);
			return;
		}
		JournalEntry entry = entries.get(key);
		if (entry == null) {
			// Any other line for an unknown key creates the entry first.
			entry = new JournalEntry(this, key);
			entries.put(key, entry);
		}
		if (parts[0].equals(CLEAN)) {
			entry.readable = true;
			entry.currentEditor = null;
			// Example: "CLEAN k 120 40" passes ["120", "40"] as the value lengths.
			entry.setLengths(Arrays.copyOfRange(parts, 2, parts.length));
		} else if (parts[0].equals(DIRTY) && parts.length == 2) {
			entry.currentEditor = new CacheEditor(this, entry);
		} else if (!parts[0].equals(READ) || parts.length != 2) {
			throw new IOException("unexpected journal line: " + line);
		}
	}

	/**
	 * Writes a new journal with only the live entries, in place of the old one.
	 */
	synchronized void rebuild() throws IOException {
		if (writer != null) {
			writer.close();
		}
		Writer tmp = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(journalFileTmp), "US-ASCII"));
		try {
			tmp.write(MAGIC + "\n" + VERSION + "\n" + appVersion + "\n" + valueCount + "\n\n");
			for (JournalEntry entry : entries.values()) {
				if (entry.currentEditor != null) {
					tmp.write(DIRTY + ' ' + entry.key + '\n');
				} else {
					tmp.write(CLEAN + ' ' + entry.key + entry.getLengthsString() + '\n');
				}
			}
		} finally {
			tmp.close();
		}
		// The rename replaces the journal in one step, so an interrupted rebuild leaves the old
		// journal in place.
		if (!journalFileTmp.renameTo(journalFile)) {
			throw new IOException("cannot rename " + journalFileTmp);
		}
		writer = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(journalFile, true), "US-ASCII"));
	}

	/**
	 * Returns the streams of the entry, or null when it is absent or not yet written.
	 */
	public synchronized CloseableStreams get(String key) throws IOException {
		JournalEntry entry = entries.get(key);
		// An entry being created by its first edit is not yet readable.
		if (entry == null || !entry.readable) {
			return null;
		}
		CacheStream[] streams = new CacheStream[valueCount];
		long length = 0;
		try {
			for (int i = 0; i < valueCount; i++) {
				streams[i] = new CacheStream(entry.getCleanFile(i));
				length += entry.lengths[i];
			}
		} catch (FileNotFoundException e) {
			// A file was deleted behind the cache's back.
			for (CacheStream stream : streams) {
				StreamUtils.closeQuietly(stream);
			}
			return null;
		}
		operationCount++;
		// Logged so that the next open restores this access in the LRU order.
		writer.append(READ + ' ' + key + '\n');
		if (isRebuildRequired()) {
			executor.submit(cleanup);
		}
		return new CloseableStreams(this, key, length, streams);
	}

	/**
	 * Returns an editor for the entry, or null while another edit of it is in progress.
	 */
	public synchronized CacheEditor edit(String key) throws IOException {
		JournalEntry entry = entries.get(key);
		// The new entry is unreadable until its first successful commit.
		if (entry == null) {
			entry = new JournalEntry(this, key);
			entries.put(key, entry);
		} else if (entry.currentEditor != null) {
			return null;
		}
		CacheEditor editor = new CacheEditor(this, entry);
		entry.currentEditor = editor;
		// DIRTY is flushed before the editor is handed out, so a crash while writing leaves a line
		// that the next open drops.
		writer.write(DIRTY + ' ' + key + '\n');
		writer.flush();
		return editor;
	}

	/**
	 * Lets CacheEditor commit through the private locked method.
	 */
	static void completeEdit(DiskCache cache, CacheEditor editor, boolean success) throws IOException {
		cache.completeEdit(editor, success);
	}

	private synchronized void completeEdit(CacheEditor editor, boolean success) throws IOException {
		JournalEntry entry = editor.entry;
		// Completing the same editor twice throws, because currentEditor is cleared below on the
		// first call.
		if (entry.currentEditor != editor) {
			throw new IllegalStateException();
		}
		// A new entry must have every value written.
		if (success && !entry.readable) {
			for (int i = 0; i < valueCount; i++) {
				if (!editor.written[i]) {
					editor.abort();
					throw new IllegalStateException("Newly created entry didn't create value for index " + i);
				}
				if (!entry.getDirtyFile(i).exists()) {
					editor.abort();
					return;
				}
			}
		}
		// Each existing dirty file replaces its clean file and size changes by the difference: a
		// 100-byte value rewritten at 150 adds 50. Indexes without a dirty file keep their old
		// file; a failed edit only deletes the dirty files.
		for (int i = 0; i < valueCount; i++) {
			File dirty = entry.getDirtyFile(i);
			if (success) {
				if (dirty.exists()) {
					File clean = entry.getCleanFile(i);
					clean.delete();
					dirty.renameTo(clean);
					size += clean.length() - entry.lengths[i];
					entry.lengths[i] = clean.length();
				}
			} else {
				dirty.delete();
			}
		}
		operationCount++;
		entry.currentEditor = null;
		// A failed edit of an existing entry still logs CLEAN with the old lengths, while a failed
		// first edit drops the key with REMOVE.
		if (entry.readable || success) {
			entry.readable = true;
			writer.write(CLEAN + ' ' + entry.key + entry.getLengthsString() + '\n');
			if (success) {
				entry.sequenceNumber = nextSequenceNumber++;
			}
		} else {
			entries.remove(entry.key);
			writer.write(REMOVE + ' ' + entry.key + '\n');
		}
		writer.flush();
		if (size > maxSize || isRebuildRequired()) {
			executor.submit(cleanup);
		}
	}

	/**
	 * Drops the entry unless it is being edited. Returns whether it was dropped.
	 */
	public synchronized boolean remove(String key) throws IOException {
		JournalEntry entry = entries.get(key);
		// Entries under edit are never removed, so trimToSize passes over them.
		if (entry == null || entry.currentEditor != null) {
			return false;
		}
		for (int i = 0; i < valueCount; i++) {
			File file = entry.getCleanFile(i);
			if (file.exists() && !file.delete()) {
				throw new IOException("failed to delete " + file);
			}
			// Size falls by the recorded length, whether or not the file was still there.
			size -= entry.lengths[i];
			entry.lengths[i] = 0;
		}
		operationCount++;
		writer.append(REMOVE + ' ' + key + '\n');
		entries.remove(key);
		if (isRebuildRequired()) {
			executor.submit(cleanup);
		}
		return true;
	}

	synchronized void trimToSize() throws IOException {
		// Keys are copied because remove changes the map; the loop stops as soon as the size fits.
		for (String key : new ArrayList<String>(entries.keySet())) {
			if (size <= maxSize) {
				break;
			}
			remove(key);
		}
	}

	/**
	 * The journal is rewritten once it holds many more lines than there are entries.
	 */
	boolean isRebuildRequired() {
		// Example: 2000 operations with 500 entries rebuild; 2500 operations with 3000 entries do
		// not.
		return operationCount >= REBUILD_OPERATIONS && operationCount >= entries.size();
	}
}
