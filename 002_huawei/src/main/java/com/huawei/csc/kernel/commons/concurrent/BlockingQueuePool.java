/*
 * Recycles LinkedBlockingQueue instances: the constructor pre-fills a lock-free pool,
 * getBlockingQueue hands one out or creates a fresh one when the pool is empty, and
 * freeBlockingQueue puts one back. The pool does not clear returned queues, so callers empty them
 * before handing them back.
 */
package com.huawei.csc.kernel.commons.concurrent;

import java.util.Queue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * <p>
 * 基于ConcurrentLinkedQueue实现的BlockingQueue池。<br/>
 * </p>
 *
 */
public class BlockingQueuePool<V>
{
    private static final int DEFAULT_INIT_SIZE = 8;
    
    /**
     * 可用的队列池
     */
    private final Queue<BlockingQueue<V>> queues = new ConcurrentLinkedQueue<BlockingQueue<V>>();
    
    /**
     * <p>
     * 构造队列池，并初始化队列池中存入初始数量的队列。<br/>
     * </p>
     *
     */
    public BlockingQueuePool()
    {
        this(DEFAULT_INIT_SIZE);
    }
    
    /**
     * <p>
     * 构造队列池，并初始化队列池中存入初始数量的队列。<br/>
     * </p>
     *
     */
    public BlockingQueuePool(int initSize)
    {
        // A zero or negative size falls back to the default of 8 queues.
        if(initSize <= 0)
        {
            initSize = DEFAULT_INIT_SIZE;
        }
        
        for(int i=0;i<initSize;i++)
        {
            this.queues.add(new LinkedBlockingQueue<V>());
        }
    }
    
    /**
     * <p>
     * 获取一个队列。<br/>
     * </p>
     *
     * @return 队列
     */
    public BlockingQueue<V> getBlockingQueue()
    {
        BlockingQueue<V> queue = this.queues.poll();
        if(null == queue)
        {
            // A drained pool never blocks or fails; it grows again as extra queues are freed back.
            queue = new LinkedBlockingQueue<V>();
        }
        return queue;
    }
    
    /**
     * <p>
     * 释放队列池中的队列。<br/>
     * </p>
     *
     */
    public void freeBlockingQueue(BlockingQueue<V> queue)
    {
        this.queues.add(queue);
    }
}
