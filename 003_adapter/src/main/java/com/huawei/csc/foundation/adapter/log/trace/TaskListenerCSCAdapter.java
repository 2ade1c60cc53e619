/*
 * Works in the opposite direction to TaskListenerBMEAdapter. It exposes a bme.commons
 * TraceLogTaskListener as a kernel TaskListener and forwards its three methods unchanged.
 */
package com.huawei.csc.foundation.adapter.log.trace;

import com.huawei.bme.commons.util.trace.TraceLogTaskListener;
import com.huawei.csc.kernel.api.log.trace.TaskListener;

import java.util.Map;

/**
 * 实现TaskListener接口的监听对象
 * 转发到BME的TraceLogTaskListener实现
 *
 */
public class TaskListenerCSCAdapter implements TaskListener 
{
    /**
     * Each adapter builds a new TraceLogTaskListener as its default, and keeps it when the
     * constructor receives null.
     */
    private TraceLogTaskListener innerListener = new TraceLogTaskListener();
    
    public TaskListenerCSCAdapter( TraceLogTaskListener listener)
    {
        if(null!=listener)
        {
            innerListener = listener;
        }
    }

    /**
     * {@inheritDoc}
     */
    public int getType() 
    {
        return innerListener.getType();
    } 
    
    /**
    * {@inheritDoc}
    */  
    public String[] onCompare(Map<String,String> paramMap) 
    {
        return innerListener.onCompare(paramMap);
    }  
    
    /**
    * {@inheritDoc}
    */
    public Long getDepth(String taskId)
    {
        return innerListener.getDepth(taskId);
    }
}
