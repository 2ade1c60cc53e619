/*
 * Stand-in for outside code (BME commons, not served by any registry): a listener that TraceMgr.commit() asks which
 * problem-trace tasks a thread's parameters match.
 */
package com.huawei.bme.commons.util.trace;

import java.util.Map;

public interface TaskListener
{
    /**
     * Log tasks: the thread's log lines go to the task's log.
     */
    int LOG_TASK_TYPE = 0;

    /**
     * Message tasks: the thread's messages are traced to a depth.
     */
    int MSG_TASK_TYPE = 1;

    int getType();

    /**
     * @return the ids of the tasks that the parameters match
     */
    String[] onCompare(Map<String, String> paramMap);

    /**
     * @return the trace depth of a message task, null if none
     */
    Long getDepth(String taskId);
}
