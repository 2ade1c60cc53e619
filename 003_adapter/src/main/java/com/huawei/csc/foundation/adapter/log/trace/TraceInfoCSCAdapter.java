/*
 * Exposes a bme.commons TraceInfo through the kernel ITraceInfo interface. Every method passes
 * straight to innerTraceInfo, so the trace ID, three task-ID lists, task tag, parameter map,
 * compare flag, message-task depth, offset time and last module codes all live in the wrapped
 * object. Two adapters built on the same TraceInfo therefore see each other's changes.
 */
package com.huawei.csc.foundation.adapter.log.trace;

import com.huawei.bme.commons.util.trace.TraceInfo;
import com.huawei.csc.kernel.api.log.trace.ITraceInfo;

import java.util.List;
import java.util.Map;

/**
 * ITraceInfo实现类的BME适配器
 * 所有调用转发到BME的TraceInfo实现
 * 
 * 
 */
public class TraceInfoCSCAdapter implements ITraceInfo
{
    /**
     * Default used when the constructor gets null. It is a new TraceInfo for each adapter, so such
     * adapters share nothing.
     */
    private TraceInfo innerTraceInfo = new TraceInfo();
    
    public TraceInfoCSCAdapter(TraceInfo traceInfo)
    {
        if(null!=traceInfo)
        {
            this.innerTraceInfo = traceInfo;
        }
    }
    
    @Override
    public String getTraceID()
    {
        return innerTraceInfo.getTraceID();
    }

    public void setTraceID(String traceID)
    {
        innerTraceInfo.setTraceID(traceID);

    }

    /**
     * Log, last-message and message task IDs are three separate lists. Each has its own add,
     * remove-one, remove-all and get methods in this adapter.
     */
    public void addLogTaskID(String logTaskID)
    {
        innerTraceInfo.addLogTaskID(logTaskID);

    }

    public void removeAllLogTaskID()
    {
        innerTraceInfo.removeAllLogTaskID();

    }

    public void removeLogTask(String taskID)
    {
        innerTraceInfo.removeLogTask(taskID);
    }

    public List<String> getLogTaskIDs()
    {
        // Returns whatever list the wrapped TraceInfo gives, with no copy made here. Whether a
        // caller's changes reach the trace state depends on that class.
        return innerTraceInfo.getLogTaskIDs();
    }

    public void addLastMsgTaskID(String msgTaskID)
    {
        innerTraceInfo.addLastMsgTaskID(msgTaskID);

    }

    public void removeAllLastMsgTaskID()
    {
        innerTraceInfo.removeAllLastMsgTaskID();

    }

    public void removeLastMsgTask(String taskID)
    {
        innerTraceInfo.removeLastMsgTask(taskID);
    }

    public List<String> getLastMsgTaskIDs()
    {
        return innerTraceInfo.getLastMsgTaskIDs();
    }

    public void addMsgTaskID(String msgTaskID)
    {
        innerTraceInfo.addMsgTaskID(msgTaskID);

    }

    public void removeAllMsgTaskID()
    {
        innerTraceInfo.removeAllMsgTaskID();

    }

    public void removeMsgTask(String taskID)
    {
        innerTraceInfo.removeMsgTask(taskID);
    }

    public List<String> getMsgTaskIDs()
    {
        return innerTraceInfo.getMsgTaskIDs();
    }

    @Override
    public String getTaskTag()
    {
        return innerTraceInfo.getTaskTag();
    }

    public void setTaskTag(String taskTag)
    {
        innerTraceInfo.setTaskTag(taskTag);
    }

    public Map<String, String> getParametersMap()
    {
        // The map is returned as the wrapped object hands it out, with no copy made at this level.
        return innerTraceInfo.getParametersMap();
    }

    @Override
    public boolean hasComparedLogTasks()
    {
        return innerTraceInfo.hasComparedLogTasks();
    }

    public void setHasComparedLogTasks(boolean hasComparedLogTasks)
    {
        innerTraceInfo.setHasComparedLogTasks(hasComparedLogTasks);
    }

    public void setMsgTaskDepth(long depth)
    {
        innerTraceInfo.setMsgTaskDepth(depth);
    }

    @Override
    public long getMsgTaskDepth()
    {
        return innerTraceInfo.getMsgTaskDepth();
    }

    public void setOffsetTime(long offsetTime)
    {
        innerTraceInfo.setOffsetTime(offsetTime);
    }

    @Override
    public long getOffsetTime()
    {
        return innerTraceInfo.getOffsetTime();
    }
    
    public void setLastModuleCode(String lastModuleCode)
    {
        innerTraceInfo.setLastModuleCode(lastModuleCode);
    }

    public void setLastSubModuleCode(String lastSubModuleCode)
    {
        innerTraceInfo.setLastSubModuleCode(lastSubModuleCode);
    }
    
    @Override
    public String getLastModuleCode()
    {
        return innerTraceInfo.getLastModuleCode();
    }

    @Override
    public String getLastSubModuleCode()
    {
        return innerTraceInfo.getLastSubModuleCode();
    }
}
