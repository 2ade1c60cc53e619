/*
 * Singleton entry point that business code calls to record an event. Each call looks up the shared
 * EventLogStatistic stored in ContextHolder and hands the event to its bounded queue.
 */
package com.huawei.csc.ops.prestatistics.eventlog;

import com.huawei.csc.ops.prestatistics.startup.ContextHolder;

import org.apache.log4j.Logger;

/**
 * 提供给业务系统使用，存储事件日志信息
 * 
 */
public class EventLog
{
    // 日志
    private static final Logger DEBUGGER = Logger.getLogger(EventLog.class);
    
    private static final EventLog eventLog = new EventLog();
    
    /**
     * 
     * <获取EventLog对象>
     * @return EventLog
     */
    public static EventLog getInstance()
    {
        return eventLog;
    }
    
    /**
     *  访问事件队列，存储访问事件
     * 
     */
    public void log(EventInfo eventInfo)
    {
        /*
         * 从应用上下文获取EventLogStatistic对象，向其事件队列中添加事件信息。
         */
        EventLogStatistic eventLogStatistic = (EventLogStatistic) ContextHolder.get("EventLogStatistic");
        // Relies on an EventLogStatistic having been constructed first, because its constructor is
        // what stores it under this key.
        eventLogStatistic.addEvent(eventInfo);
    }
}
