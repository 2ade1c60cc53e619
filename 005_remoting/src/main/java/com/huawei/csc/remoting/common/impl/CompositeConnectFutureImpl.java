/*
 * Combines several Netty futures into one ConnectFuture by checking the added futures in turn. It
 * is done and successful only when every future is, and it counts as cancelled when any one is;
 * cause returns the first failure in the order the futures were added. The copy-on-write list lets
 * futures be added while other threads iterate over it.
 */
package com.huawei.csc.remoting.common.impl;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import io.netty.util.concurrent.Future;

/**
 * {@link ConnectFuture} over several operations (closing every client
 * connection and the event loops of a server): done when all are done,
 * successful when all succeeded.
 */
public class CompositeConnectFutureImpl implements ConnectFuture {

    /**
     * With no futures added, isDone and isSuccess return true, get returns at once and cause
     * returns null.
     */
    private final List<Future<?>> futures = new CopyOnWriteArrayList<Future<?>>();

    public void addFuture(Future<?> future) {
        if (null != future) {
            futures.add(future);
        }
    }

    @Override
    public boolean cancel(boolean mayInterruptIfRunning) {
        boolean cancelled = false;
        for (Future<?> future : futures) {
            // The non-short-circuit |= sends the cancel request to every future; the result is
            // true if at least one future was cancelled.
            cancelled |= future.cancel(mayInterruptIfRunning);
        }
        return cancelled;
    }

    @Override
    public boolean isCancelled() {
        for (Future<?> future : futures) {
            if (future.isCancelled()) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean isDone() {
        for (Future<?> future : futures) {
            if (!future.isDone()) {
                return false;
            }
        }
        return true;
    }

    @Override
    public Void get() throws InterruptedException, ExecutionException {
        for (Future<?> future : futures) {
            future.get();
        }
        return null;
    }

    @Override
    public Void get(long timeout, TimeUnit unit) throws InterruptedException, ExecutionException,
            TimeoutException {
        // All futures share one deadline. For example, with 100 ms in total and a first future
        // that takes 70 ms, the next future gets about 30 ms; once the deadline passes, each
        // remaining future gets 0 and times out unless it is already done.
        long deadline = System.nanoTime() + unit.toNanos(timeout);
        for (Future<?> future : futures) {
            future.get(Math.max(0L, deadline - System.nanoTime()), TimeUnit.NANOSECONDS);
        }
        return null;
    }

    @Override
    public boolean isSuccess() {
        for (Future<?> future : futures) {
            if (!future.isSuccess()) {
                return false;
            }
        }
        return true;
    }

    @Override
    public Throwable cause() {
        for (Future<?> future : futures) {
            if (null != future.cause()) {
                return future.cause();
            }
        }
        return null;
    }
}
