/*
 * Mutable counter record for one combination of cluster, node and event type. The provider fills
 * the identity fields and increments callNumber. On each timer period EventLogStatistic sets
 * beginTime and samplingInterval, logs the toString text and clears the count.
 */
package com.huawei.csc.ops.prestatistics.eventlog;

import java.util.Date;

/**
 * 调用统计日志信息的实体类，用于定义日志所需的属性
 * 
 */
public class EventStatisticInfo
{
    String calledNodeID; // 被叫方节点ID
    String calledClusterId; // 被叫集群ID
    
    /**
     * Set only when a period is logged, so it is null until the first eval.
     */
    Date beginTime; // 起始时间
    int samplingInterval; // 采样时间间隔
    
    String eventType; // 集群的数据访问事件 
    /**
     * Holds the number of events since the last logged period, because clear resets it after each
     * one.
     */
    int callNumber; // 请求调用次数
    
    String eventStat; // 扩展信息
    
    /**
     * 清零调用次数
     */
    public void clear()
    {
        // Only the count is reset; identity fields, beginTime and samplingInterval keep their
        // values until overwritten.
        this.callNumber = 0;
    }
    
    public String getCalledNodeID()
    {
        return calledNodeID;
    }
    
    public void setCalledNodeID(String calledNodeID)
    {
        this.calledNodeID = calledNodeID;
    }
    
    public String getCalledClusterId()
    {
        return calledClusterId;
    }
    
    public void setCalledClusterId(String calledClusterId)
    {
        this.calledClusterId = calledClusterId;
    }
    
    public Date getBeginTime()
    {
        return beginTime;
    }
    
    public void setBeginTime(Date beginTime)
    {
        this.beginTime = beginTime;
    }
    
    public int getSamplingInterval()
    {
        return samplingInterval;
    }
    
    public void setSamplingInterval(int samplingInterval)
    {
        this.samplingInterval = samplingInterval;
    }
    
    public String getEventType()
    {
        return eventType;
    }
    
    public void setEventType(String eventType)
    {
        this.eventType = eventType;
    }
    
    public int getCallNumber()
    {
        return callNumber;
    }
    
    public void setCallNumber(int callNumber)
    {
        this.callNumber = callNumber;
    }
    
    public String getEventStat()
    {
        return eventStat;
    }
    
    public void setEventStat(String eventStat)
    {
        this.eventStat = eventStat;
    }
    
    @Override
    public String toString()
    {
        StringBuilder sb = new StringBuilder();
        sb.append("calledClusterID=" + calledClusterId + ",");
        sb.append("calledNodeID=" + calledNodeID + ",");        
        sb.append("beginTime=" + beginTime + ",");
        sb.append("samplingInterval=" + samplingInterval + ",");
        sb.append("eventType=" + eventType + ",");
        sb.append("callNumber=" + callNumber + ",");
        sb.append("eventStat=" + eventStat);
        // Produces comma-separated name=value pairs, e.g.
        // calledClusterID=c1,calledNodeID=n2,...,callNumber=5,eventStat=null, with beginTime in
        // Date.toString form.
        return sb.toString();
    }
    
}
