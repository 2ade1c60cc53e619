/*
 * Runs statistic workers on a bounded thread pool whose sizes come from StatsConstant. When the
 * queue is full and all threads are busy, DiscardPolicy drops new workers silently.
 */
package com.huawei.csc.ops.prestatistics.statistic;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class StatisticThreadPool
{
	private ThreadPoolExecutor executor = new ThreadPoolExecutor(StatsConstant.CORE_POOLSIZE, StatsConstant.MAX_POOLSIZE, StatsConstant.KEEPALIVETIME, TimeUnit.SECONDS, new ArrayBlockingQueue<Runnable>(StatsConstant.WAIT_QUEUE_SIZE), new ThreadPoolExecutor.DiscardPolicy());
	
	public StatisticThreadPool()
	{
	
	}
	
	public void init()
	{
		
	}
	
	public void execute(StatisticWorker worker)
	{
		executor.execute(worker);
	}

	public void shutDown()
	{
		executor.shutdown();
	}
}
