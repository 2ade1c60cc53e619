/*
 * Collects events into a bounded queue and turns them into per-key call counts that are logged
 * once per timer period. Producers call addEvent, and one executor thread running
 * EventLogStatisticProvider drains the queue into statisticLog. A StatisticTimerListener
 * registered with the StartTimer calls eval, which stamps, logs and zeroes each counter. The
 * constructor must run before EventLog is used, since it registers this object in ContextHolder.
 * start must follow to launch the consumer and the listener, and close stops the consumer.
 */
package com.huawei.csc.ops.prestatistics.eventlog;

import com.huawei.csc.ops.prestatistics.startup.ContextHolder;
import com.huawei.csc.ops.prestatistics.timercontrol.StartTimer;
import com.huawei.csc.ops.prestatistics.timercontrol.TimerListener;

import java.util.Date;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.log4j.Logger;

/**
 *  事件日志处理类
 * 
 */
public class EventLogStatistic
{
    // 日志
    private static final Logger DEBUGGER = Logger.getLogger(EventLogStatistic.class);
    
    /** 事件统计输出日志*/
    private static final Logger STATISTIC_WRITER = Logger.getLogger("EventStatistic");
    
    /** 缓存大小*/
    private static final int CACHE_SIZE =  2048;
    
    /** 事件队列*/
    private BlockingQueue<EventInfo> eventQueue = new ArrayBlockingQueue<EventInfo>(CACHE_SIZE);
    
    /** 统计日志*/
    private Map<String, EventStatisticInfo> statisticLog = new ConcurrentHashMap<String, EventStatisticInfo>();
    
    /** EventLogStatisticProvider*/
    private EventLogStatisticProvider provider;
    
    /** 执行任务的线程池*/
    private ExecutorService excService;
    
    /**
     * 构造方法
     */
    public EventLogStatistic()
    {   
        //将此对象保存到应用上下文
        ContextHolder.put("EventLogStatistic", this);
        // The provider takes this object's queue and map here, so both fields must already exist;
        // the field initialisers above guarantee that.
        provider = new EventLogStatisticProvider(this);
        excService = Executors.newSingleThreadExecutor();
    }
    
    
    /**
     * 启动EventLogStatisticProvider
     */
    public void start()
    {
        // Runs the provider loop on the single executor thread until close clears its running
        // flag.
        this.excService.submit(provider);
        
        StartTimer timer = (StartTimer) ContextHolder.get("startTimer");
        // Requires a StartTimer stored under startTimer in ContextHolder; the listener routes each
        // timer period to eval.
        timer.addListener(new StatisticTimerListener(this));
    }
    
    /**
     * 关闭EventLogStatisticProvider资源
     */
    public void close()
    {
        this.provider.close();
        // shutdown does not interrupt the loop; the provider stops once its current one-second
        // poll returns and it sees the cleared flag.
        this.excService.shutdown();
    }
    
   
    /**
     * 设置时间属性值(定时任务自动触发)
     */
    public void eval(int interval, Date beginTime)
    {
        Iterator<Map.Entry<String, EventStatisticInfo>> entries = statisticLog.entrySet().iterator();
        Map.Entry<String, EventStatisticInfo> entry = null;
        EventStatisticInfo info = null;
        while (entries.hasNext())
        {
            entry = entries.next();
            info = entry.getValue();
            info.setBeginTime(beginTime);
            info.setSamplingInterval(interval);
            // Every key is logged each period, including those with a zero count, since neither
            // class removes keys from the map.
            STATISTIC_WRITER.info(info);
           
            // Zeroes only callNumber, so the counter object and its identity fields are reused for
            // the next period.
            info.clear();
        }
    }
    
    public BlockingQueue<EventInfo> getEventQueue()
    {
        return eventQueue;
    }
    

    public Map<String, EventStatisticInfo> getStatisticLog()
    {
        return this.statisticLog;
    }
    

    /**
     * 
     *  访问事件队列，存储访问事件
     * 
     */
    public void addEvent(EventInfo event)
    {
        // offer does not block: with 2048 events already waiting, the new event is dropped and
        // only a debug message records it.
        boolean isOffered = eventQueue.offer(event);
        if (!isOffered)
        {
            DEBUGGER.debug("Fail to add event information to cache queue.");
        }
    }
    
   
    /**
     * 
     * 事件日志监听器
     * 
     */
    private static class StatisticTimerListener implements TimerListener
    {
        EventLogStatistic eventLogStatistic;
        public StatisticTimerListener(EventLogStatistic eventLogStatistic)
        {
            this.eventLogStatistic = eventLogStatistic;
        }
        
        @Override
        public void periodicOfFull(int interval, Date beginTime)
        {
           
            eventLogStatistic.eval(interval, beginTime);
        }

        
    }
  
   
}
