/*
 * Describes the per-trace record that TraceService returns from getTraceInfo. It holds a trace ID
 * and three lists of task IDs: log tasks, last-msg tasks and msg tasks. Each list has its own add,
 * remove-one, remove-all and get methods. It also carries a task tag, a parameter map, a
 * compared-tasks flag, timing values and module codes.
 */
package com.huawei.csc.kernel.api.log.trace;

import java.util.List;
import java.util.Map;

public interface ITraceInfo {

    /**
     * 获取跟踪ID
     * @return
     */
    String getTraceID();

    /**
     * 设置跟踪ID
     * @param traceID
     */
    void setTraceID(String traceID);
    
    /**
     *  LogTrace 跟踪时，序列号雪崩判断
     *  每次打印日志要传入一个跟踪任务ID
     */
    void addLogTaskID(String taskID) ;

    /**
     *  删除所有LogTaskID
     */
    void removeAllLogTaskID();

    /**
     *  删除一个LogTaskID
     */
    void removeLogTask(String taskID) ;

    /**
     * 获取整个流程中所有打印日志跟踪任务ID
     * @return
     */
    List<String> getLogTaskIDs();
    
    /* 
     * 添加最后一次出现异常的任务ID
     */
    void addLastMsgTaskID(String taskID);
    /* 
     * 清空最后一次出现异常的任务ID
     */
    void removeAllLastMsgTaskID();
    /* 
     * 清理最后一次出现异常的整个流程中首个匹配的任务ID
     */
    void removeLastMsgTask(String taskID);
    /* 
     * 获取最后一次出现异常的整个流程中所有匹配的任务ID
     */
    List<String> getLastMsgTaskIDs();
    /* 
     * 添加最近一次出现异常的任务ID
     */
    void addMsgTaskID(String taskID);
    /* 
     * 清空最近一次出现异常的任务ID
     */
    void removeAllMsgTaskID();
    /* 
     * 清理最近一次出现异常的整个流程中首个匹配的任务ID
     */
    void removeMsgTask(String taskID);
    /* 
     * 获取最近一次出现异常的整个流程中所有匹配的任务ID
     */
    List<String> getMsgTaskIDs();

    //返回任务条件拼成的字符串
    String getTaskTag();

    //设置任务条件拼成的字符串
    void setTaskTag(String taskTag);

    // 获得跟踪信息参数
    Map<String, String> getParametersMap();

    /**
     * 是否比较过跟踪任务
     * @return
     */
    boolean hasComparedLogTasks();

    /**
     * 设置是否比较过任务
     * @param hasComparedLogTasks
     */
    void setHasComparedLogTasks(boolean hasComparedLogTasks);

    /**
     * The depth is a primitive long here, while TaskListener.getDepth returns a Long looked up by
     * full trace ID, so that one can be null and this one cannot.
     */
    public void setMsgTaskDepth(long msgTaskDepth);
    public long getMsgTaskDepth();

    /**
     * @param offsetTime TraceID的调度时限
     */
    void setOffsetTime(long offsetTime);

    /**
     * @return TraceID的调度时限
     */
    long getOffsetTime();


    /**
     * The module and sub-module codes have separate setters and getters, and this interface does
     * not tie them to any of the task ID lists.
     */
    public void setLastModuleCode(String moduleCode);
    public void setLastSubModuleCode(String subModuleCode);

    public String getLastModuleCode();
    public String getLastSubModuleCode();

}
