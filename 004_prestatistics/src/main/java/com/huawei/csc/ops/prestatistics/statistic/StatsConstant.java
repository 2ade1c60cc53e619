package com.huawei.csc.ops.prestatistics.statistic;

/**
 * Store thread pool related constant value used in the statistical class
 *
 */
public interface StatsConstant {
    public static final int CORE_POOLSIZE = 5;
    public static final int MAX_POOLSIZE = 10;
    public static final int KEEPALIVETIME = 60;
    
    public static final int WAIT_QUEUE_SIZE = 1024 * 2;
    /**
     * Per-worker log queue capacity: 1024 * 20 = 20480 entries; further logs are dropped.
     */
    public static final int WORKER_QUEUE_SIZE = 1024 * 20;
}
