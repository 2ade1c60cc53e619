/*
 * Exposes a bme.commons trace TaskInfo through the kernel ITaskInfo interface. The field starts as
 * an empty DefaultTaskInfo, and initTaskInfo replaces it with a newly built TaskInfo. Every getter
 * and setTraceDuration go to whichever instance is current, so calling initTaskInfo again discards
 * the earlier task's state.
 */
package com.huawei.csc.foundation.adapter.log.trace;

import com.huawei.bme.commons.util.trace.TaskInfo;
import com.huawei.csc.kernel.api.log.trace.ITaskInfo;

import java.util.Date;
import java.util.Map;

import org.apache.log4j.Logger;

/**
 * ITaskInfo的实现类
 * 把taskInfo 作为ITaskInfo暴露出来
 * 
 * 
 */
public class TaskInfoImpl implements ITaskInfo
{
    /**
     * Set from construction onward, so getters called before initTaskInfo reach the empty default
     * rather than a null field.
     */
    private TaskInfo taskInfo = new DefaultTaskInfo();

    /**
     * {@inheritDoc}
     */
    public void initTaskInfo(String taskID, int lastPeriod, Map<String, String> taskCondition, int timeUnit,
            long finishedTime)
    {
        this.taskInfo =
                new TaskInfo(taskID, lastPeriod, taskCondition, timeUnit);

    }

    /**
     * {@inheritDoc}
     */
    public Map<String, String> getTaskCondition()
    {
        return taskInfo.getTaskCondition();
    }

    /**
     * {@inheritDoc}
     */
    public String getTaskID()
    {
        return taskInfo.getTaskID();
    }

    /**
     * {@inheritDoc}
     */
    public Date getCreateTime()
    {
        return taskInfo.getCreateTime();
    }

    /**
     * {@inheritDoc}
     */
    public void setTraceDuration(int traceDuration)
    {
        taskInfo.setTraceDuration(traceDuration);
    }

    /**
     * {@inheritDoc}
     */
    public int getTraceDuration()
    {
        return taskInfo.getTraceDuration();
    }

    /**
     * {@inheritDoc}
     */
    public Logger getLogger()
    {
        return taskInfo.getLogger();
    }

    /**
     * {@inheritDoc}
     */
    public long getFinishedTime()
    {
        return taskInfo.getFinishedTime();
    }

    /**
     * {@inheritDoc}
     */
    public void closeAppend()
    {

    }

    /**
     * Only adds a no-argument constructor that passes nulls to the two-argument TaskInfo
     * constructor. TaskInfoCSCAdapter also uses it as its default.
     */
    static class DefaultTaskInfo extends TaskInfo
    {
        public DefaultTaskInfo()
        {
            super(null, null);
        }
    }
}
