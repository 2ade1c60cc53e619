/*
 * Consumer loop that drains the event queue and counts events per called cluster, node and event
 * type. It works directly on the queue and the counter map owned by EventLogStatistic. The first
 * event for a key creates its counter, and each event, including that first one, increments the
 * count. EventLogStatistic.eval later logs and zeroes the same counters.
 */
package com.huawei.csc.ops.prestatistics.eventlog;

import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import org.apache.log4j.Logger;

/**
 * 事件日志消息处理类
 * 
 */
public class EventLogStatisticProvider implements Runnable
{
    // 日志
    private static final Logger DEBUGGER = Logger.getLogger(EventLogStatisticProvider.class);
    
    private EventLogStatistic statistic;
    
    /** 获取事件队列*/
    private BlockingQueue<EventInfo> eventLogQueue;
    
    /** 获取统计日志*/
    private Map<String, EventStatisticInfo> statisticLog;
    
    /** 是否运行*/
    private boolean isRunning = true;
    
    /**
     * 构造方法
     */
    public EventLogStatisticProvider(EventLogStatistic statistic)
    {
        this.statistic = statistic;
        this.eventLogQueue = this.statistic.getEventQueue();
        this.statisticLog = this.statistic.getStatisticLog();
    }
    
    /**
     * 运行
     */
    @Override
    public void run()
    {   
        EventInfo eventInfo = null;
        EventStatisticInfo eventStatisticInfo = null;
        String key = null;
        
        // close sets this flag to false, and the poll timeout makes the loop re-check it at least
        // once a second.
        while (isRunning)
        {
            try
            {
                // 从事件队列中获取
                eventInfo = eventLogQueue.poll(1L, TimeUnit.SECONDS);
           
                if (null == eventInfo)
                {
                    // A timeout just returns to the flag check, so an idle queue costs one wake-up
                    // per second.
                    continue;
                }
                
                // 请求日志的key：服务提供方clusterId+“|”+nodeId+“|”+eventType+"|"
                key = assembledKey(eventInfo);

                // map中是否有这个key对应的EventStatisticInfo
                eventStatisticInfo = statisticLog.get(key);

                // 若无，则拼装一个新的
                if (null == eventStatisticInfo)
                {
                    // 拼装
                    eventStatisticInfo = new EventStatisticInfo();
                    eventStatisticInfo.setCalledClusterId(eventInfo.getCalledClusterId());
                    eventStatisticInfo.setCalledNodeID(eventInfo.getCalledNodeID());
                    eventStatisticInfo.setEventType(eventInfo.getEventType());
                    // Descriptive fields come from the first event seen for a key; later events
                    // with the same key only raise the count, so their content is not kept.
                    eventStatisticInfo.setEventStat(eventInfo.getEventContent());
                    // 加入到map
                    statisticLog.put(key, eventStatisticInfo);
                }

                // 调用次数加1
                addCallNumber(eventStatisticInfo);

            }
            catch (InterruptedException e)
            {
                // An interrupt is logged and the loop carries on, so stopping depends on close
                // rather than on interrupting the thread.
                DEBUGGER.error("EventLogStatisticProvider work error.");
            }
        }
        

    }
    
    /**
     * 关闭
     */
    public void close()
    {
        this.isRunning = false;
    }
    
    /**
     * 
     * <拼装key>
     * @param eventInfo
     * @return
     * String
     */
    private String assembledKey(EventInfo eventInfo)
    {
        /*
         * 请求日志的key：<br/>
         * 服务提供方：clusterId+“|”+nodeId+“|”+eventType+"|"
         */
        StringBuilder sb = new StringBuilder();
        sb.append(eventInfo.getCalledClusterId() + "|");
        sb.append(eventInfo.getCalledNodeID() + "|");
        sb.append(eventInfo.getEventType() + "|");

        // Example: cluster c1, node n2, type login gives c1|n2|login|; a null part is appended as
        // the text null.
        return sb.toString();
    }
    
    /**
     * 调用次数加1
     * @param eventStatisticInfo
     * void
     */
    private void addCallNumber(EventStatisticInfo eventStatisticInfo)
    {
        // 当前调用次数
        int callNumber = eventStatisticInfo.getCallNumber();
        // The count covers the current period only, because eval zeroes it after each logged
        // period.
        eventStatisticInfo.setCallNumber(callNumber + 1);

    }
}
