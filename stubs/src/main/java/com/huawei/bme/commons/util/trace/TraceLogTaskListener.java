/*
 * Stand-in for outside code (BME commons, not served by any registry): matches a thread's parameters against the
 * running problem-trace log tasks of TraceLog.
 */
package com.huawei.bme.commons.util.trace;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class TraceLogTaskListener implements TaskListener
{
    public int getType()
    {
        return LOG_TASK_TYPE;
    }

    /**
     * @return the ids of the unexpired tasks whose every condition entry is among the parameters
     */
    public String[] onCompare(Map<String, String> paramMap)
    {
        List<String> ids = new ArrayList<String>();
        long now = System.currentTimeMillis();
        for (TaskInfo task : TraceLog.TASKS)
        {
            if (task.getFinishedTime() > now && paramMap.entrySet().containsAll(task.getTaskCondition().entrySet()))
            {
                ids.add(task.getTaskID());
            }
        }
        return ids.toArray(new String[0]);
    }

    /**
     * @return null: log tasks have no depth
     */
    public Long getDepth(String taskId)
    {
        return null;
    }
}
