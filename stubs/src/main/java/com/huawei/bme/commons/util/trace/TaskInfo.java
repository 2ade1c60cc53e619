/*
 * Stand-in for outside code (BME commons, not served by any registry): a problem-trace task: its condition, its
 * duration, and its log, the log4j logger "LogTrace.<taskID>" (a child of "LogTrace").
 */
package com.huawei.bme.commons.util.trace;

import java.util.Date;
import java.util.Map;

import org.apache.log4j.Logger;

public class TaskInfo
{
    public static final int SECOND_TYPE = 1;

    public static final int MINUTE_TYPE = 2;

    public static final int HOUR_TYPE = 3;

    /**
     * Duration (seconds) of a task added without one.
     */
    public static final int DEFAULT_TRACE_DURATION = 120;

    private final String taskID;

    private final Map<String, String> taskCondition;

    private final int timeUnit;

    private final Date createTime = new Date();

    private volatile int traceDuration;

    /**
     * @param lastPeriod the duration, in timeUnit (SECOND_TYPE, MINUTE_TYPE or HOUR_TYPE; others count as seconds)
     */
    public TaskInfo(String taskID, int lastPeriod, Map<String, String> cond, int timeUnit)
    {
        this.taskID = taskID;
        this.traceDuration = lastPeriod;
        this.taskCondition = cond;
        this.timeUnit = timeUnit;
    }

    public TaskInfo(String taskID, Map<String, String> cond)
    {
        this(taskID, DEFAULT_TRACE_DURATION, cond, SECOND_TYPE);
    }

    public Map<String, String> getTaskCondition()
    {
        return taskCondition;
    }

    public String getTaskID()
    {
        return taskID;
    }

    public Date getCreateTime()
    {
        return createTime;
    }

    public void setTraceDuration(int traceDuration)
    {
        this.traceDuration = traceDuration;
    }

    public int getTraceDuration()
    {
        return traceDuration;
    }

    public Logger getLogger()
    {
        return Logger.getLogger(null == taskID ? "LogTrace" : "LogTrace." + taskID);
    }

    public long getFinishedTime()
    {
        long unit = MINUTE_TYPE == timeUnit ? 60000L : HOUR_TYPE == timeUnit ? 3600000L : 1000L;
        return createTime.getTime() + traceDuration * unit;
    }

    @Override
    public String toString()
    {
        return "taskID=" + taskID + ", condition=" + taskCondition + ", createTime=" + createTime + ", finishedTime="
                + new Date(getFinishedTime());
    }
}
