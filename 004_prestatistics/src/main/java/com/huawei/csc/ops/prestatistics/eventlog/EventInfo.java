/*
 * Holds one business event: the called cluster and node it happened on, its type and its content,
 * each read and written through a plain getter and setter with no checks.
 */
package com.huawei.csc.ops.prestatistics.eventlog;

/**
 * 业务系统记录的一个事件：发生在哪个集群、节点，事件类型和内容
 * 
 */
public class EventInfo
{
    /**
     * The fields are package-private, so classes in this package can read and set them without the
     * accessors; all of them start as null.
     */
    String calledClusterId; // 被叫集群ID
    String calledNodeID; // 被叫方节点ID
    String eventType; // 事件类型
    String eventContent; // 事件内容
    
    public String getCalledClusterId()
    {
        return calledClusterId;
    }
    
    public void setCalledClusterId(String calledClusterId)
    {
        this.calledClusterId = calledClusterId;
    }
    
    public String getCalledNodeID()
    {
        return calledNodeID;
    }
    
    public void setCalledNodeID(String calledNodeID)
    {
        this.calledNodeID = calledNodeID;
    }
    
    public String getEventType()
    {
        return eventType;
    }
    
    public void setEventType(String eventType)
    {
        this.eventType = eventType;
    }
    
    public String getEventContent()
    {
        return eventContent;
    }
    
    public void setEventContent(String eventContent)
    {
        this.eventContent = eventContent;
    }
}
