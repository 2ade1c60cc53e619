/*
 * Wraps an ITaskInfo loaded through InstanceLoader and forwards each accessor to it. The
 * constructors turn a duration and a unit into an absolute finish time in milliseconds and pass
 * it, together with the raw values, to initTaskInfo. The shorter constructors default the unit to
 * seconds and the duration to DEFAULT_TRACE_DURATION.
 */
package com.huawei.csc.kernel.api.log.trace;

import com.huawei.csc.kernel.api.InstanceLoader;

import java.util.Date;
import java.util.Map;

import org.apache.log4j.Logger;

public class TaskInfo implements TraceConstants
{
    public final static int SECOND_TYPE = ITaskInfo.SECOND_TYPE;

    public final static int MINUTE_TYPE = ITaskInfo.MINUTE_TYPE;

    public final static int HOUR_TYPE = ITaskInfo.HOUR_TYPE;
    
    /**
     * Field initializers run before the constructor body, so this delegate is assigned before
     * initTaskInfo is called below.
     */
    private ITaskInfo taskInfo = InstanceLoader.loader(ITaskInfo.class);

    public TaskInfo(String taskID, int traceDuration, Map<String, String> conditions, int timeUnit)
    {
        long timeCount = SECOND_UNIT;
        // Any unit other than MINUTE_TYPE or HOUR_TYPE falls back to seconds, though the original
        // timeUnit is still passed on unchanged.
        if (MINUTE_TYPE == timeUnit)
        {
            timeCount = MINITE_UNIT;
        }
        else if (HOUR_TYPE == timeUnit)
        {
            timeCount = 60 * 60 * 1000;
        }
        
        // The int duration is widened to long before multiplying. For example, 120 with
        // SECOND_TYPE gives now plus 120000 ms, and 2 with HOUR_TYPE gives now plus 7200000 ms.
        long finishedTime = (new Date()).getTime() + traceDuration * timeCount;
        
        taskInfo.initTaskInfo(taskID, traceDuration, conditions, timeUnit, finishedTime);
    }

    public TaskInfo(String taskID, int traceDuration, Map<String, String> conditions)
    {
        this(taskID, traceDuration, conditions,SECOND_TYPE);
    }

    public TaskInfo(String taskID, Map<String, String> conditions)
    {
        this(taskID, DEFAULT_TRACE_DURATION, conditions);
    }

    public Map<String, String> getTaskCondition()
    {
        return taskInfo.getTaskCondition();
    }

    public String getTaskID()
    {
        return taskInfo.getTaskID();
    }

    public Date getCreateTime()
    {
        return taskInfo.getCreateTime();
    }

    public void setTraceDuration(int traceDuration)
    {
        taskInfo.setTraceDuration(traceDuration);
    }

    public int getTraceDuration()
    {
        return taskInfo.getTraceDuration();
    }

    public Logger getLogger()
    {
        return taskInfo.getLogger();
    }

    public long getFinishedTime()
    {
        return taskInfo.getFinishedTime();
    }

    @Override
    public String toString()
    {
        return taskInfo.toString();
    }

    public void closeAppend()
    {
        taskInfo.closeAppend();
    }
}
