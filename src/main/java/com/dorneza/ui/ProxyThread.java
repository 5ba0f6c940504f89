/*
 * Thread whose name and priority are set at construction.
 */
package com.dorneza.ui;

public class ProxyThread extends Thread {
    public ProxyThread(Runnable runnable, String name, int priority) {
        super(runnable, name);
        setPriority(priority);
    }
}
