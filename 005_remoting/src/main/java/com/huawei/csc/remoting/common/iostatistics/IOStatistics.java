/*
 * Keeps per-connection byte totals in two atomic counters. Increments use addAndGet, and reads use
 * getAndSet(0), which returns the total and clears it in one step. A concurrent increment
 * therefore lands either in the returned value or in the next read.
 */
package com.huawei.csc.remoting.common.iostatistics;

import java.util.concurrent.atomic.AtomicLong;

/**
 * This class keeps track of the IO statistics for the connection.
 * <p>
 */
public class IOStatistics {

    private AtomicLong readBytes = new AtomicLong(0L);

    private AtomicLong writableBytes = new AtomicLong(0L);

    public void incrementReadBytes(long bytes) {
        readBytes.addAndGet(bytes);
    }

    public long getAndResetReadBytes() {
        return readBytes.getAndSet(0L);
    }

    public void incrementWritableBytes(long bytes) {
        writableBytes.addAndGet(bytes);
    }

    public long getAndResetWritableBytes() {
        return writableBytes.getAndSet(0L);
    }
}
