/*
 * Unbounded FIFO of byte arrays: put never waits, and take blocks until a block arrives;
 * ShoutCastSender drains the relay's queue this way.
 */
package com.dorneza.ui;

import java.util.concurrent.LinkedBlockingQueue;

public class ByteBlockQueue
{
    private LinkedBlockingQueue queue = null;

    public ByteBlockQueue()
    {
        queue = new LinkedBlockingQueue();
    }


    public void put(byte buff[])
    {
        queue.add(buff);
    }

    public byte[] take() throws InterruptedException
    {
        return (byte[])queue.take();
    }

}
