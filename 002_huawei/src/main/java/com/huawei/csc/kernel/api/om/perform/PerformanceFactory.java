/*
 * Keeps a process-wide registry of performance collection tasks and hands them out by key.
 * Registration stores the task under a name, notifies every listener loaded when the class
 * initializes, and then logs. Lookup tries the exact key first; otherwise it falls back to the
 * first registered task whose match accepts the key and caches that task under the new key.
 */
package com.huawei.csc.kernel.api.om.perform;

import com.huawei.csc.kernel.api.InstanceLoader;
import com.huawei.csc.kernel.api.log.LogFactory;
import com.huawei.csc.kernel.api.log.debug.DebugLog;
import com.huawei.csc.kernel.api.om.perform.task.ICollectDataTask;
import com.huawei.csc.kernel.api.om.perform.task.ICollectTaskRegistListener;

import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class PerformanceFactory
{
    private static final DebugLog logger = LogFactory.getDebugLog(PerformanceFactory.class);
    
    /**
     * Holds both registered names and keys resolved through match, so one task can sit under
     * several keys. ConcurrentHashMap rejects nulls, so a null task or task name makes put throw
     * NullPointerException.
     */
    private static Map<String, ICollectDataTask> collectTaskCache = new ConcurrentHashMap<String, ICollectDataTask>();
    
    private static List<ICollectTaskRegistListener> listeners = null;
    
    static
    {
        listeners = InstanceLoader.loaderServices(ICollectTaskRegistListener.class);
    }
    
    public static void registCallBackHandle(String measureUnitName, ICollectDataTask collectTask,
            String... extendInfo)
    {
        // A null, empty or whitespace-only name falls back to the task's own name: with name "  "
        // and getTaskName() returning "cpu", the task is stored under "cpu". Registering a name
        // again replaces the earlier task.
        if (measureUnitName == null || measureUnitName.trim().length() == 0)
        {
            measureUnitName = collectTask.getTaskName();
        }
        collectTaskCache.put(measureUnitName, collectTask);
        // Listeners run after the put, so a listener that calls createCollectTask with this name
        // already finds the task; listeners are notified on every registration, duplicates
        // included.
        onRegist(measureUnitName, collectTask, extendInfo);
        if (logger.isInfoEnable())
        {
            logger.info(String.format("regist performance collect task[%s] success", measureUnitName));
        }
    }
    
    public static void registCallBackHandle(ICollectDataTask collectTask,
            String... extendInfo)
    {
        registCallBackHandle(null, collectTask, extendInfo);
    }
    
    private static void onRegist(String measureUnitName, ICollectDataTask collectTask,
            String... extendInfo)
    {
        for (ICollectTaskRegistListener listener : listeners)
        {
            listener.onRegistCollectTask(measureUnitName, collectTask, extendInfo);
        }
    }
    
    public static ICollectDataTask createCollectTask(String key)
    {
        ICollectDataTask task = null;
        if (!collectTaskCache.containsKey(key))
        {
            // 未直接命中时，找第一个能匹配该key的任务并缓存
            Iterator<Map.Entry<String, ICollectDataTask>> iterater = collectTaskCache.entrySet().iterator();
            // ConcurrentHashMap iteration order is unspecified, so when several tasks match the
            // key, which one wins is not fixed.
            while (iterater.hasNext())
            {
                Map.Entry<String, ICollectDataTask> entry = iterater.next();
                ICollectDataTask tempTask = entry.getValue();
                if (tempTask.match(key))
                {
                    task = tempTask;
                    break;
                }
            }
            if (task != null)
            {
                // Caching turns later calls with this key into direct hits: a "cpu" task whose
                // match accepts "cpu.core1" ends up stored under both "cpu" and "cpu.core1".
                collectTaskCache.put(key, task);
            }
        }
        else
        {
            task = collectTaskCache.get(key);
        }
        
        if (task == null)
        {
            if (logger.isWarnEnable())
            {
                logger.warn(String.format("create performance collect task failed,can't find by key=%s",
                        key));
            }
        }
        else
        {
            if (logger.isDebugEnable())
            {
                logger.debug(String.format("create performance collect task[%s] success", key));
            }
        }
        // Null when neither an exact key nor any match succeeded, so callers must check the
        // result.
        return task;
    }
}
