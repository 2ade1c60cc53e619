/*
 * Stand-in for outside code (BME commons, not served by any registry): the problem-trace console: add (condition
 * "key=value[,key=value...]" and a duration), query and delete tasks, at most TraceMgr.getMaxTraceCount() at once;
 * log level and row separator through SystemUtil; the console itself as the JMX MBean "com.huawei.bme:type=TraceLog".
 * Answers are "0|..." on success and "1|reason" on failure.
 */
package com.huawei.bme.commons.util.trace;

import com.huawei.bme.commons.util.SystemUtil;

import java.lang.management.ManagementFactory;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;

import javax.management.JMException;
import javax.management.MBeanServer;
import javax.management.ObjectName;
import javax.management.StandardMBean;

import org.apache.log4j.Logger;

public class TraceLog
{
    /**
     * The operations that the JMX MBean offers.
     */
    public interface Console
    {
        String addNewTask(String condition, String duration, String unit, String id);

        String delTask(String id);

        String queryTasks();
    }

    static final List<TaskInfo> TASKS = new CopyOnWriteArrayList<TaskInfo>();

    private static final TraceLogTaskListener LISTENER = new TraceLogTaskListener();

    private static final AtomicLong TASK_SEQUENCE = new AtomicLong();

    private static final String SUCCESS = "0|";

    private static final String FAILED = "1|";

    private static final String OM_NAME = "com.huawei.bme:type=TraceLog";

    private static final String CONDITION_ERROR =
            "The format of the trace task condition is wrong or the task condition is null.";

    private static final String DURATION_ERROR = "The format of the trace duration must be integer and more than 0.";

    private static final String UNIT_ERROR = "The format of the trace duration unit must be integer and more than 0.";

    private static final String TASK_ID_NULL = "The task id can't be null.";

    public String addTask(String condition)
    {
        return add(parse(condition), TaskInfo.DEFAULT_TRACE_DURATION, TaskInfo.SECOND_TYPE, null);
    }

    public String addTask(String condition, String duration)
    {
        return addNewTask(condition, duration, String.valueOf(TaskInfo.SECOND_TYPE), null);
    }

    public String addNewTask(String condition, String duration, String unit)
    {
        return addNewTask(condition, duration, unit, null);
    }

    public String addTask(String condition, String duration, String id)
    {
        return addNewTask(condition, duration, String.valueOf(TaskInfo.SECOND_TYPE), id);
    }

    /**
     * @param duration the duration, a positive integer
     * @param unit its unit: 1 seconds, 2 minutes, 3 hours
     * @param id the task id, null for a new one
     */
    public String addNewTask(String condition, String duration, String unit, String id)
    {
        try
        {
            return add(parse(condition), Integer.parseInt(duration.trim()), Integer.parseInt(unit.trim()), id);
        }
        catch (RuntimeException e)
        {
            return FAILED + DURATION_ERROR;
        }
    }

    public String addTask(String condition, int duration)
    {
        return add(parse(condition), duration, TaskInfo.SECOND_TYPE, null);
    }

    public String addTask(String condition, int duration, int unit)
    {
        return add(parse(condition), duration, unit, null);
    }

    public String addTask(Map<String, String> condition)
    {
        return add(condition, TaskInfo.DEFAULT_TRACE_DURATION, TaskInfo.SECOND_TYPE, null);
    }

    public String addTask(Map<String, String> condition, int duration)
    {
        return add(condition, duration, TaskInfo.SECOND_TYPE, null);
    }

    public String addTask(Map<String, String> condition, int duration, int unit)
    {
        return add(condition, duration, unit, null);
    }

    /**
     * @param id a task id, or "all" for every task
     */
    public String delTask(String id)
    {
        if (null == id || id.isEmpty())
        {
            return FAILED + TASK_ID_NULL;
        }
        if ("all".equals(id))
        {
            return delTaskAll();
        }
        TaskInfo task = find(id);
        if (null == task)
        {
            return FAILED + "The task " + id + " does not exist.";
        }
        TASKS.remove(task);
        return SUCCESS + id;
    }

    public String delTaskAll()
    {
        TASKS.clear();
        return SUCCESS + "all";
    }

    public String queryTask(String id)
    {
        if (null == id || id.isEmpty())
        {
            return FAILED + TASK_ID_NULL;
        }
        TaskInfo task = find(id);
        return null == task ? FAILED + "The task " + id + " does not exist." : SUCCESS + task;
    }

    /**
     * @return the running tasks, one a line
     */
    public String queryTasks()
    {
        TraceMgr.removeOverTimeTasks();
        if (TASKS.isEmpty())
        {
            return SUCCESS + "List of trace tasks is empty.";
        }
        StringBuilder tasks = new StringBuilder(SUCCESS);
        for (TaskInfo task : TASKS)
        {
            tasks.append(task).append(SystemUtil.getLineSeparator());
        }
        return tasks.toString();
    }

    public String setLogLevel(String level)
    {
        return setLogLevel(level, 0);
    }

    /**
     * Sets the level on every logger (SystemUtil's uni level); after mins minutes, if more than 0, the levels before
     * come back.
     */
    public String setLogLevel(String level, long mins)
    {
        try
        {
            if (mins > 0)
            {
                SystemUtil.setDebugLogUniLevel(level, mins);
            }
            else
            {
                SystemUtil.setDebugLogUniLevel(level);
            }
        }
        catch (IllegalArgumentException e)
        {
            return FAILED + e.getMessage();
        }
        return queryLogLevel();
    }

    /**
     * @return the uni level, else the root logger's level
     */
    public String queryLogLevel()
    {
        String uniLevel = SystemUtil.getDebugLogUniLevel();
        return SUCCESS + (null == uniLevel ? Logger.getRootLogger().getLevel() : uniLevel);
    }

    /**
     * Sets the separator of the debug log's rows.
     */
    public String setLogRowSep(String rowSep)
    {
        return SystemUtil.setRowSeparator(rowSep) ? SUCCESS + rowSep : FAILED + "The row separator can't be empty.";
    }

    /**
     * Sets whether the debug log records the caller's location.
     */
    public String isRecordLocalInfo(String flag)
    {
        SystemUtil.setRecLocalInfo(Boolean.parseBoolean(flag));
        return isRecordLocalInfo();
    }

    public String isRecordLocalInfo()
    {
        return SUCCESS + SystemUtil.isRecLocalInfo();
    }

    /**
     * Unregisters the console from the platform MBean server.
     */
    public void removeOM()
    {
        try
        {
            MBeanServer server = ManagementFactory.getPlatformMBeanServer();
            ObjectName name = new ObjectName(OM_NAME);
            if (server.isRegistered(name))
            {
                server.unregisterMBean(name);
            }
        }
        catch (JMException e)
        {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Registers the console with the platform MBean server.
     */
    public void openOM()
    {
        try
        {
            MBeanServer server = ManagementFactory.getPlatformMBeanServer();
            ObjectName name = new ObjectName(OM_NAME);
            if (!server.isRegistered(name))
            {
                final TraceLog traceLog = this;
                server.registerMBean(new StandardMBean(new Console()
                {
                    public String addNewTask(String condition, String duration, String unit, String id)
                    {
                        return traceLog.addNewTask(condition, duration, unit, id);
                    }

                    public String delTask(String id)
                    {
                        return traceLog.delTask(id);
                    }

                    public String queryTasks()
                    {
                        return traceLog.queryTasks();
                    }
                }, Console.class), name);
            }
        }
        catch (JMException e)
        {
            throw new IllegalStateException(e);
        }
    }

    public void setMaxTraceCount(int count)
    {
        TraceMgr.setMaxTraceCount(count);
    }

    public int getMaxTraceCount()
    {
        return TraceMgr.getMaxTraceCount();
    }

    public static List<TaskInfo> getTaskList()
    {
        return new ArrayList<TaskInfo>(TASKS);
    }

    public static int getTraceTaskNum()
    {
        return TASKS.size();
    }

    public static TraceLogTaskListener getTraceLogTaskListener()
    {
        return LISTENER;
    }

    public void setPackageName(String packageName)
    {
        TraceMgr.setPackageName(packageName);
    }

    public String getPackageName()
    {
        return TraceMgr.getPackageName();
    }

    static TaskInfo find(String id)
    {
        for (TaskInfo task : TASKS)
        {
            if (task.getTaskID().equals(id))
            {
                return task;
            }
        }
        return null;
    }

    private static synchronized String add(Map<String, String> condition, int duration, int unit, String id)
    {
        if (null == condition || condition.isEmpty())
        {
            return FAILED + CONDITION_ERROR;
        }
        if (duration <= 0)
        {
            return FAILED + DURATION_ERROR;
        }
        if (unit < TaskInfo.SECOND_TYPE || unit > TaskInfo.HOUR_TYPE)
        {
            return FAILED + UNIT_ERROR;
        }
        TraceMgr.removeOverTimeTasks();
        if (TASKS.size() >= TraceMgr.getMaxTraceCount())
        {
            return FAILED + "The number of trace tasks has reached the maximum " + TraceMgr.getMaxTraceCount() + ".";
        }
        String taskID = id;
        while (null == taskID || null != find(taskID))
        {
            if (null != id)
            {
                return FAILED + "The task " + id + " exists already.";
            }
            taskID = String.valueOf(TASK_SEQUENCE.incrementAndGet());
        }
        TASKS.add(new TaskInfo(taskID, duration, new HashMap<String, String>(condition), unit));
        return SUCCESS + taskID;
    }

    /**
     * @return the map of "key=value[,key=value...]", null if the text is not of that form
     */
    private static Map<String, String> parse(String text)
    {
        if (null == text)
        {
            return null;
        }
        Map<String, String> condition = new HashMap<String, String>();
        for (String entry : text.split(","))
        {
            int eq = entry.indexOf('=');
            if (eq <= 0)
            {
                return null;
            }
            condition.put(entry.substring(0, eq).trim(), entry.substring(eq + 1).trim());
        }
        return condition;
    }
}
