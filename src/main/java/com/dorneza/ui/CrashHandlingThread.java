package com.dorneza.ui;

/**
 * Thread that runs at minimum priority and hands any uncaught exception to the shared
 * CrashExceptionHandler; both constructors apply the same setup.
 */
public class CrashHandlingThread extends Thread
{
  public CrashHandlingThread()
  {
    setUncaughtExceptionHandler(CrashExceptionHandler.getInstance());
    setPriority(Thread.MIN_PRIORITY);
  }

  public CrashHandlingThread(Runnable runnable)
  {
    super(runnable);
    setUncaughtExceptionHandler(CrashExceptionHandler.getInstance());
    setPriority(Thread.MIN_PRIORITY);
  }
}
