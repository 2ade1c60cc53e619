package com.huawei.csc.ops.prestatistics.statistic;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class StatisticThreadPool
{
	private ThreadPoolExecutor executor = new ThreadPoolExecutor(5, 10, 60, TimeUnit.SECONDS, new ArrayBlockingQueue<Runnable>(2048), new ThreadPoolExecutor.DiscardPolicy());
	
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
