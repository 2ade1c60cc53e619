/*
 * Bounded hand-off queue between log producers and MessageDispatcher's polling tasks. put never
 * blocks and drops the record with a warning when the queue is full. get waits up to one second
 * and returns null on timeout or interruption.
 */
package com.huawei.csc.ops.prestatistics.logcollect;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import org.apache.log4j.Logger;

/**
 * 功能描述：缓存日志数据 <p>
*/
public class DataCache {
    private static final Logger DEBUGGER = Logger.getLogger(DataCache.class);
    /**
     * Capacity of 1024 * 20 = 20480 records.
     */
    private static final int CACHE_SIZE = 1024 * 20;

    private BlockingQueue<DetailLog> queue = new ArrayBlockingQueue<DetailLog>(CACHE_SIZE);

    public void put(DetailLog detailLog) {
        boolean isAdd = queue.offer(detailLog);
        if (!isAdd) {
            DEBUGGER.warn("Fail to add detail log to total cache queue. The queue is full");
        }
    }

    public DetailLog get() {
        try {
            // Returning null after the one-second wait lets a polling loop recheck its running
            // flag instead of blocking forever.
            return queue.poll(1, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            DEBUGGER.error("Fail to poll detail log from cache queue");
            return null;
        }
    }
}
