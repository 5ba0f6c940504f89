package com.dorneza.ui;

/**
 * Thread that reports uncaught exceptions to the shared CrashExceptionHandler instance.
 */
public class CrashHandlingThread extends Thread
{
  public CrashHandlingThread()
  {
    setUncaughtExceptionHandler(CrashExceptionHandler.getInstance());
    // 1 is Thread.MIN_PRIORITY, the lowest priority.
    setPriority(1);
  }

  public CrashHandlingThread(Runnable runnable)
  {
    super(runnable);
    setUncaughtExceptionHandler(CrashExceptionHandler.getInstance());
    setPriority(1);
  }
}
