package com.huawei.csc.kernel.api.log.trace;

import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Extends TraceLogMBean, so one implementation serves both the string-based management operations
 * and the Map-based calls here. getTraceTaskNumber hands out the AtomicInteger counter itself,
 * while getTraceTaskNum returns a plain int.
 */
public interface ITraceLog extends TraceLogMBean, TraceConstants  {
    /**
     * 新增一个跟踪任务，默认跟踪两分钟
     *
     * @param condition 任务条件
     * @return 任务ID
     */
    String addTask(Map<String, String> condition);

    /**
     * 新增一个跟踪任务
     *
     * @param condition 任务条件
     * @param traceDuration 跟踪持续时间
     * @return 任务ID
     */
    String addTask(Map<String, String> condition, int traceDuration);

    /**
     * 新增一个跟踪任务
     *
     * @param condition 任务条件
     * @param traceDuration 跟踪持续时间
     * @param timeUnit 时限单位
     * @return 任务ID
     */
    String addTask(Map<String, String> condition, int traceDuration, int timeUnit);

    /**
     * 获取任务列表
     *
     * @return
     */
    List<TaskInfo> getTaskList();

    /**
     * 获取跟踪任务计数
     *
     * @return 跟踪任务计数
     */
    AtomicInteger getTraceTaskNumber();

    /**
     * 获取跟踪任务数量
     *
     * @return 跟踪任务数量
     */
    int getTraceTaskNum();
    
    /**
     * 获取记录日志对列tasklistener
     * @return
     */
    TaskListener getTraceLogTaskListener();
    
    /**
     * 设置要检查跟踪的包路径
     * @param packageName
     */
    @Override
    void setPackageName(String packageName);

    /**
     * 获取要检查跟踪的包路径
     * @return
     */
    @Override
    String getPackageName();



}
