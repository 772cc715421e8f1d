/*
 * Declares wait and signal methods mirroring most of java.util.concurrent.locks.Condition, with
 * awaitUntil taking a Date deadline.
 */
package com.torvoto.asd.util;

import java.util.Date;

public interface AsdCondition
{
    public abstract void await() throws InterruptedException;

    public abstract void awaitUninterruptibly();

    public abstract long awaitNanos(long nanosTImeout) throws InterruptedException;

    public abstract boolean awaitUntil(Date deadline) throws InterruptedException;

    public abstract void signal();

    public abstract void signalAll();
}
