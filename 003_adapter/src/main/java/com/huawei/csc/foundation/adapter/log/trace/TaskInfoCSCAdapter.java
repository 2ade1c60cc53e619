/*
 * Presents a bme-commons trace task through the kernel TaskInfo type by holding a delegate and
 * forwarding each accessor shown here, including the duration setter, to it. A delegate is either
 * passed in or built from the task id, period and conditions. Superclass state is set by the
 * constructors but never read by these overrides.
 */
package com.huawei.csc.foundation.adapter.log.trace;

import com.huawei.csc.kernel.api.log.trace.TaskInfo;

import java.util.Date;
import java.util.Map;

import org.apache.log4j.Logger;

/**
 * TaskInfo类的adapter
 * 这里仅做接口的转发
 * 实现参见com.huawei.bme.commons.util.trace.TaskInfo
 *  
 * 
 */
public class TaskInfoCSCAdapter extends TaskInfo
{
    /**
     * Default delegate, kept when the constructor receives null, so forwarded calls always have a
     * target.
     */
    private com.huawei.bme.commons.util.trace.TaskInfo taskInfo = new TaskInfoImpl.DefaultTaskInfo();

    public TaskInfoCSCAdapter(com.huawei.bme.commons.util.trace.TaskInfo taskInfo)
    {
        // The superclass gets empty values because all task data is read from the delegate.
        super(null, 0, null);
        if (taskInfo != null)
        {
            this.taskInfo = taskInfo;
        }

    }

    public TaskInfoCSCAdapter(String taskID, int lastPeriod, Map<String, String> taskCondition)
    {
        super(taskID, lastPeriod, taskCondition);
        this.taskInfo =
                new com.huawei.bme.commons.util.trace.TaskInfo(taskID, lastPeriod, taskCondition, SECOND_TYPE);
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
        // Only the delegate is updated; superclass state is left as constructed.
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
    @Override
    public String toString()
    {
        // The text comes from the delegate, so both constructors print the wrapped task.
        return taskInfo.toString();
    }

}
