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

    public void setTraceID(String s)
    {
        traceID = s;
    }

    public void addLogTaskID(String s)
    {
        logTaskIDs.add(s);
    }

    public void removeAllLogTaskID()
    {
        logTaskIDs.clear();
    }

    public void removeLogTask(String s)
    {
        logTaskIDs.remove(s);
    }

    public List<String> getLogTaskIDs()
    {
        return logTaskIDs;
    }

    public void addLastMsgTaskID(String s)
    {
        lastMsgTaskIDs.add(s);
    }

    public void removeAllLastMsgTaskID()
    {
        lastMsgTaskIDs.clear();
    }

    public void removeLastMsgTask(String s)
    {
        lastMsgTaskIDs.remove(s);
    }

    public List<String> getLastMsgTaskIDs()
    {
        return lastMsgTaskIDs;
    }

    public void addMsgTaskID(String s)
    {
        msgTaskIDs.add(s);
    }

    public void removeAllMsgTaskID()
    {
        msgTaskIDs.clear();
    }

    public void removeMsgTask(String s)
    {
        msgTaskIDs.remove(s);
    }

    public List<String> getMsgTaskIDs()
    {
        return msgTaskIDs;
    }

    public String getTaskTag()
    {
        return taskTag;
    }

    public void setTaskTag(String s)
    {
        taskTag = s;
    }

    public Map<String, String> getParametersMap()
    {
        return parametersMap;
    }

    public boolean hasComparedLogTasks()
    {
        return hasComparedLogTasks;
    }

    public void setHasComparedLogTasks(boolean b)
    {
        hasComparedLogTasks = b;
    }

    public void setMsgTaskDepth(long d)
    {
        msgTaskDepth = d;
    }

    public long getMsgTaskDepth()
    {
        return msgTaskDepth;
    }

    public void setOffsetTime(long t)
    {
        offsetTime = t;
    }

    public long getOffsetTime()
    {
        return offsetTime;
    }

    public void setLastModuleCode(String s)
    {
        lastModuleCode = s;
    }

    public void setLastSubModuleCode(String s)
    {
        lastSubModuleCode = s;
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
