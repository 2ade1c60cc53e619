package com.huawei.csc.kernel.api.log.trace;

import java.util.Map;

/**
 * onCompare returns the matching task IDs as an array. getDepth takes the full trace ID and
 * returns a boxed Long.
 */
public abstract interface TaskListener
{
    /**
     * 异步比较记录下来的日志与现有的动态跟踪任务
     *
     * @param condition 日志标识
     * @return 记录日志所在的任务ID对列
     */
    abstract String[] onCompare(Map<String, String> condition);
    
    /**
     * 获取跟踪任务
     * @return
     */
    abstract Long getDepth(String fullTraceID);
    
    abstract int getType();
}
