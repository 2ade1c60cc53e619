/*
 * Stand-in for outside code (BME commons, not served by any registry): the per-thread problem-trace state: a thread
 * adds its parameters, commit() asks the task listeners which tasks they match, and the thread's trace lines then go
 * to the matched log tasks' logs (getTaskLoggers).
 */
package com.huawei.bme.commons.util.trace;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

import org.apache.log4j.Logger;

public final class TraceMgr
{
    private static final ThreadLocal<TraceInfo> TRACE_INFO = new ThreadLocal<TraceInfo>();

    private static final CopyOnWriteArrayList<TaskListener> LISTENERS = new CopyOnWriteArrayList<TaskListener>();

    private static volatile int maxTraceCount = 5;

    private static volatile String packageName;

    static
    {
        LISTENERS.add(TraceLog.getTraceLogTaskListener());
    }

    private TraceMgr()
    {
    }

    /**
     * Gives the thread a new trace id.
     */
    public static String newID()
    {
        String id = UUID.randomUUID().toString().replace("-", "");
        setID(id);
        return id;
    }

    public static void setID(String id)
    {
        info().setTraceID(id);
    }

    public static void addParameter(String key, String value)
    {
        info().getParametersMap().put(key, value);
    }

    public static void removeAllParameters()
    {
        info().getParametersMap().clear();
    }

    public static Map<String, String> getParameters()
    {
        return info().getParametersMap();
    }

    /**
     * Drops expired tasks and replaces the thread's matched log and message tasks by those that its parameters
     * match now.
     */
    public static void commit()
    {
        TraceInfo info = info();
        info.removeAllLogTaskID();
        info.removeAllMsgTaskID();
        removeOverTimeTasks();
        for (TaskListener listener : LISTENERS)
        {
            String[] ids = listener.onCompare(info.getParametersMap());
            for (int i = 0; null != ids && i < ids.length; i++)
            {
                if (TaskListener.MSG_TASK_TYPE == listener.getType())
                {
                    info.addMsgTaskID(ids[i]);
                    Long depth = listener.getDepth(ids[i]);
                    if (null != depth)
                    {
                        info.setMsgTaskDepth(depth);
                    }
                }
                else
                {
                    info.addLogTaskID(ids[i]);
                }
            }
        }
        info.setHasComparedLogTasks(true);
    }

    public static void addTaskListener(TaskListener listener)
    {
        if (null != listener)
        {
            LISTENERS.addIfAbsent(listener);
        }
    }

    public static void removeTaskListener(TaskListener listener)
    {
        LISTENERS.remove(listener);
    }

    public static void removeOverTimeTasks()
    {
        long now = System.currentTimeMillis();
        TraceLog.TASKS.removeIf(task -> task.getFinishedTime() <= now);
    }

    /**
     * @return the thread's trace state, null if it has none
     */
    public static TraceInfo getTraceInfo()
    {
        return TRACE_INFO.get();
    }

    public static void setTraceInfo(TraceInfo traceInfo)
    {
        TRACE_INFO.set(traceInfo);
    }

    public static void removeTraceInfo()
    {
        TRACE_INFO.remove();
    }

    public static void setMaxTraceCount(int count)
    {
        maxTraceCount = count;
    }

    /**
     * @return how many tasks may run at once
     */
    public static int getMaxTraceCount()
    {
        return maxTraceCount;
    }

    public static void setPackageName(String packageName)
    {
        TraceMgr.packageName = packageName;
    }

    public static String getPackageName()
    {
        return packageName;
    }

    /**
     * @return whether classes of the package are traced (it lies in the package set with setPackageName)
     */
    public static boolean getPackageTraceStatus(String packageName)
    {
        String traced = TraceMgr.packageName;
        return null != traced && null != packageName && (packageName.equals(traced) || packageName.startsWith(traced + "."));
    }

    /**
     * @return the logs of the unexpired log tasks that the thread matched on its last commit, where its log lines go
     */
    public static List<Logger> getTaskLoggers()
    {
        TraceInfo info = TRACE_INFO.get();
        List<Logger> loggers = new ArrayList<Logger>();
        for (int i = 0; null != info && i < info.getLogTaskIDs().size(); i++)
        {
            TaskInfo task = TraceLog.find(info.getLogTaskIDs().get(i));
            if (null != task && task.getFinishedTime() > System.currentTimeMillis())
            {
                loggers.add(task.getLogger());
            }
        }
        return loggers;
    }

    private static TraceInfo info()
    {
        TraceInfo info = TRACE_INFO.get();
        if (null == info)
        {
            info = new TraceInfo();
            TRACE_INFO.set(info);
        }
        return info;
    }
}
