package com.huawei.csc.kernel.api.log.trace;

import java.util.Date;
import java.util.Map;

import org.apache.log4j.Logger;

/**
 * Extends TraceConstants, so implementers inherit every trace constant.
 */
public interface ITaskInfo extends TraceConstants {

    /**
     * These are the unit codes for the timeUnit of initTaskInfo. TaskInfo counts 2 as minutes, 3
     * as hours, and any other value as seconds. It passes finishedTime in epoch milliseconds.
     */
    public final static int SECOND_TYPE = 1;

    public final static int MINUTE_TYPE = 2;

    public final static int HOUR_TYPE = 3;

    /**
     * 初始化任务
     *
     * @param taskID 任务ID
     * @param lastPeriod 有效期
     * @param taskCondition 任务条件
     * @param timeUnit 有效期单位
     * @param finishedTime 任务完成时间
     */
    void initTaskInfo(String taskID, int lastPeriod,
            Map<String, String> taskCondition, int timeUnit, long finishedTime);

    /**
     * 获取任务条件
     *
     * @return
     */
    Map<String, String> getTaskCondition();

    /**
     * 获取任务ID
     *
     * @return
     */
    String getTaskID();

    /**
     * 获取创建时间
     *
     * @return
     */
    Date getCreateTime();

    /**
     * 设置临时跟踪持续时间
     *
     * @param traceDuration 时长
     */
    void setTraceDuration(int traceDuration);

    /**
     * 获取临时跟踪持续时间
     *
     * @return
     */
    int getTraceDuration();

    /**
     * 获取任务输出到LogTrace.log中的Logger
     *
     * @return Logger
     */
    Logger getLogger();

    /**
     * 获取任务的完成时间
     *
     * @return
     */
    long getFinishedTime();

    /**
     * 打印任务详情
     */
    @Override
    String toString();

    /**
     * 关闭输出到LogTrace.log中的appender
     */
    void closeAppend();
}
