/*
 * Shared constants for the trace code, inherited by the types that implement or extend this
 * interface, such as TaskInfo, TraceLog, ITaskInfo and ITraceLog. Interface fields are implicitly
 * public, static and final, so the fields declared without static behave the same as the rest.
 */
package com.huawei.csc.kernel.api.log.trace;

import java.io.File;

import org.apache.commons.lang.SystemUtils;

/**
 * 问题定位公共常量
 */

public interface TraceConstants {
    /**
     * 日志跟踪任务标志：LOG_TASK
     */
    public final int LOG_TASK_TYPE = 0;

    /**
     * 日志跟踪任务标志：MSG_TASK
     */
    public final int MSG_TASK_TYPE = 1;

    public final int DEFAULT_STRING_BUF_SIZE = 100;

    /**
     * Taken from commons-lang SystemUtils, so it holds the line separator of the running JVM.
     */
    public final static String LINE_SEPARATOR = SystemUtils.LINE_SEPARATOR;

    public final static String FILE_SEPARATOR = File.separator;

    public final static int MAX_LOG_TASK_NUM = 5;

    public final static String DELETE_ALL_TASKS = "all";

    public final static String FAILED_PREFIX = "1|";

    public final static String SUCCESS_PREFIX = "0|";

    /**
     * The value is in seconds. TaskInfo's two-argument constructor pairs it with SECOND_TYPE,
     * giving a finish time 120 × 1000 = 120000 ms ahead, and TraceLog.addTask(Map) passes it as a
     * duration without a unit.
     */
    public final static int DEFAULT_TRACE_DURATION = 120; // 默认跟踪持续时间2分钟

    public final static String TRACE_CONDITION_IS_NULL = "The format of the trace task condition is wrong or the task condition is null.";

    public final static String TRACE_CONDITION_CANNOT_BE_NULL = "The condition of trace task can't be null.";

    public final static String TRACE_OVERLOAD = "CPU or RAM is overload.";
    
    public final static String TASK_ID_CANNOT_BE_NULL = "The task id can't be null.";
    
    public final static String EMPTY_TASK_LIST = "List of trace tasks is empty.";
    
    public final static String TRACE_DURATION_FORMAT_ERROR = "The format of the trace duration must be integer and more than 0.";
    
    public final static String TRACE_TIMEUNIT_FORMAT_ERROR = "The format of the trace duration unit must be integer and more than 0.";

    /**
     * 跟踪日志全网事件 英文事件列表
     */
    public final static long ADD_TASK_SUCCESS = 405421100;

    public final static long ADD_TASK_FAILED = 405421101;

    public final static long DEL_TASK_SUCCESS = 405421102;

    public final static long DEL_TASK_FAILED = 405421103;

    /**
     * 跟踪日志全网事件 翻译信息
     */
    public final static String OPERATION_RESULT_SUCCESS = "BME.CONSOLE.COM.OPERATION.SUCCESS";

    public final static String OPERATION_RESULT_FAILED = "BME.CONSOLE.COM.OPERATION.FAILED";

    /** 跟踪日志Appender */
    public final static String TRACE_APPENDER = "LOG_TRACE";

    /** 跟踪日志Logger*/
    public final static String TRACE_LOGGER = "LogTrace";

    /**最大日志文件备份索引*/
    public final static int DEFAULT_MAX_BACKUP_INDEX = 10;

    /**跟踪日志大小*/
    public final static long DEFAULT_FILE_SIZE = 10485760;

    /**日志缓存区字节数*/
    public final static int DEFAULT_BUFFER_SIZE = 8 * 1024;

    /**
     * These are millisecond multipliers used by TaskInfo. There is no hour constant, so TaskInfo
     * computes 60 × 60 × 1000 = 3600000 inline for HOUR_TYPE.
     */
    public final static long MINITE_UNIT = 60 * 1000;

    public final static long SECOND_UNIT = 1000;
}
