package com.dorneza.ui;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * ThreadFactory implementation that controls the thread priority and adds a
 * sequence number for each thread.
 */
public class ImageCacheThreadFactory implements ThreadFactory {
	/**
	 * Number of the factory, shared by all instances
	 */
	private static final AtomicInteger poolNumber = new AtomicInteger(1);

	/**
	 * The thread group to put the created Threads
	 */
	private final ThreadGroup group;
	/**
	 * next thread number
	 */
	private final AtomicInteger threadNumber = new AtomicInteger(1);
	/**
	 * Prefix of thread's name
	 */
	private final String namePrefix;
	/**
	 * Priority of newly created threads
	 */
	private final int priority;

	/**
	 * Create thread factory with threads of given priority
	 * 
	 * @param priority
	 *            priority of newly created threads
	 */
	public ImageCacheThreadFactory(int priority) {
		// Threads join the security manager's group when one is installed, otherwise the creating
		// thread's group.
		SecurityManager s = System.getSecurityManager();
		group = (s != null) ? s.getThreadGroup() : Thread.currentThread()
				.getThreadGroup();
		// The shared counter keeps names distinct across factories, e.g. ImageCache-2-thread-3.
		namePrefix = "ImageCache-"
				+ poolNumber.getAndIncrement() + "-thread-";
		this.priority = priority;
	}

	@Override
	public Thread newThread(Runnable r) {
		// Stack size 0 leaves the VM default.
		Thread t = new Thread(group, r, namePrefix + threadNumber.getAndIncrement(), 0);
		// New threads inherit daemon status and priority from their creator, so both are set
		// explicitly.
		if (t.isDaemon())
			t.setDaemon(false);
		if (t.getPriority() != priority)
			t.setPriority(priority);
		return t;
	}
}
