/*
 * Starts and stops the statistics pipeline as a process-wide singleton guarded by the static
 * isStart flag. startup() builds one DataCache that PerfLog fills and MessageDispatcher drains. It
 * then publishes the perf log, the model and both log writers in ContextHolder under fixed names,
 * and starts the timer, the dispatcher and the event-log statistic. shutdown() clears
 * MethodInfo.isStartOK first and then closes the running parts.
 */
package com.huawei.csc.ops.prestatistics.startup;

import com.huawei.csc.ops.prestatistics.eventlog.EventLogStatistic;
import com.huawei.csc.ops.prestatistics.exception.StatisticException;
import com.huawei.csc.ops.prestatistics.logcollect.DataCache;
import com.huawei.csc.ops.prestatistics.logcollect.IPerfLog;
import com.huawei.csc.ops.prestatistics.logcollect.MessageDispatcher;
import com.huawei.csc.ops.prestatistics.logcollect.MethodInfo;
import com.huawei.csc.ops.prestatistics.logcollect.PerfLog;
import com.huawei.csc.ops.prestatistics.statistic.StatisticModel;
import com.huawei.csc.ops.prestatistics.statistic.StatisticThreadPool;
import com.huawei.csc.ops.prestatistics.statisticsoutput.ExtensionStatisticLogWriter;
import com.huawei.csc.ops.prestatistics.statisticsoutput.StatisticLogWriter;
import com.huawei.csc.ops.prestatistics.timercontrol.StartTimer;

public class PreStatisticManager 
{

	private static StatisticModel statisticModel;
	private static boolean isStart = false;
	private static MessageDispatcher dispatcher;
	private static EventLogStatistic els;
	
	/**
	 * isStart is set only after every step succeeds. If a step throws StatisticException, a later
	 * call repeats the whole sequence.
	 */
	public static void startup() throws StatisticException
	{
		if (isStart)
		{
			return;
		}
		
		MethodInfo.isStartOK = true;
		DataCache dataCache = new DataCache();
		IPerfLog perfLog = new PerfLog(dataCache);
		ContextHolder.put("perfLog", perfLog);
		
		statisticModel = new StatisticModel();
		statisticModel.init();
		// Registered before any worker exists, because worker constructors look the model up by
		// this name to attach their listener.
		ContextHolder.put("statisticModel", statisticModel);
		
		dispatcher = new MessageDispatcher(dataCache);
		
		StatisticThreadPool threadPool = new StatisticThreadPool();
		
		dispatcher.setStatisticThreadPool(threadPool);
	
		StatisticLogWriter statisticLogWriter = new StatisticLogWriter();
		ContextHolder.put("statisticLogWriter", statisticLogWriter);
		
		ExtensionStatisticLogWriter eslw = new ExtensionStatisticLogWriter();
		ContextHolder.put("extensionStatisticLogWriter", eslw);
		
		StartTimer startTimer = new StartTimer();
		statisticModel.addListener(startTimer);
		startTimer.timerStartUp();
		dispatcher.start();

	    els = new EventLogStatistic();
	    els.start();
		isStart = true;
	}
	
	public static void shutdown()
	{
		if (!isStart)
		{
			return;
		}
		
		// Cleared before the dispatcher is closed, so MethodInfo.save() stops feeding the cache.
		MethodInfo.isStartOK = false;
		dispatcher.colse();
		els.close();
		
		StatisticModel model = (StatisticModel)ContextHolder.get("statisticModel");
		model.close();
		isStart = false;
		StartTimer st = (StartTimer)ContextHolder.get("startTimer");
		st.stopCycleRun();
		statisticModel.close();
	}
}
