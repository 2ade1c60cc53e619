/*
 * Stand-in for outside code (BME commons, not served by any registry): one thread's problem-trace state: trace id,
 * parameters, and the log and message tasks they matched.
 */
package com.huawei.bme.commons.util.trace;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TraceInfo
{
    private final List<String> logTaskIDs = new ArrayList<String>();

    private final List<String> lastMsgTaskIDs = new ArrayList<String>();

    private final List<String> msgTaskIDs = new ArrayList<String>();

    private final Map<String, String> parametersMap = new HashMap<String, String>();

    private String traceID;

    private String taskTag;

    private boolean hasComparedLogTasks;

    private long msgTaskDepth;

    private long offsetTime;

    private String lastModuleCode;

    private String lastSubModuleCode;

    public String getTraceID()
    {
        return traceID;
    }

    public void setTraceID(String traceID)
    {
        this.traceID = traceID;
    }

    public void addLogTaskID(String taskID)
    {
        logTaskIDs.add(taskID);
    }

    public void removeAllLogTaskID()
    {
        logTaskIDs.clear();
    }

    public void removeLogTask(String taskID)
    {
        logTaskIDs.remove(taskID);
    }

    public List<String> getLogTaskIDs()
    {
        return logTaskIDs;
    }

    public void addLastMsgTaskID(String taskID)
    {
        lastMsgTaskIDs.add(taskID);
    }

    public void removeAllLastMsgTaskID()
    {
        lastMsgTaskIDs.clear();
    }

    public void removeLastMsgTask(String taskID)
    {
        lastMsgTaskIDs.remove(taskID);
    }

    public List<String> getLastMsgTaskIDs()
    {
        return lastMsgTaskIDs;
    }

    public void addMsgTaskID(String taskID)
    {
        msgTaskIDs.add(taskID);
    }

    public void removeAllMsgTaskID()
    {
        msgTaskIDs.clear();
    }

    public void removeMsgTask(String taskID)
    {
        msgTaskIDs.remove(taskID);
    }

    public List<String> getMsgTaskIDs()
    {
        return msgTaskIDs;
    }

    public String getTaskTag()
    {
        return taskTag;
    }

    public void setTaskTag(String taskTag)
    {
        this.taskTag = taskTag;
    }

    public Map<String, String> getParametersMap()
    {
        return parametersMap;
    }

    public boolean hasComparedLogTasks()
    {
        return hasComparedLogTasks;
    }

    public void setHasComparedLogTasks(boolean hasComparedLogTasks)
    {
        this.hasComparedLogTasks = hasComparedLogTasks;
    }

    public void setMsgTaskDepth(long msgTaskDepth)
    {
        this.msgTaskDepth = msgTaskDepth;
    }

    public long getMsgTaskDepth()
    {
        return msgTaskDepth;
    }

    public void setOffsetTime(long offsetTime)
    {
        this.offsetTime = offsetTime;
    }

    public long getOffsetTime()
    {
        return offsetTime;
    }

    public void setLastModuleCode(String lastModuleCode)
    {
        this.lastModuleCode = lastModuleCode;
    }

    public void setLastSubModuleCode(String lastSubModuleCode)
    {
        this.lastSubModuleCode = lastSubModuleCode;
    }

    public String getLastModuleCode()
    {
        return lastModuleCode;
    }

    public String getLastSubModuleCode()
    {
        return lastSubModuleCode;
    }
}
