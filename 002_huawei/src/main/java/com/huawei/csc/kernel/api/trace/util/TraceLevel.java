package com.huawei.csc.kernel.api.trace.util;

/**
 * 磁道定义接口类<br>
 * 
 */
public interface TraceLevel
{

    /**
     * 磁道0 - EMERGENCY - 紧急
     */
    public static final int EMERGENCY = 0;

    /**
     * 磁道1 - ALERT - 消息
     */
    public static final int ALERT = 1;

    /**
     * 磁道2 - CRITICAL - 重要数据
     */
    public static final int CRITICAL = 2;

    /**
     * 磁道3 - ERROR - 系统内部错误
     */
    public static final int ERROR = 3;

    /**
     * 磁道4 - WARNING - 系统内部告警
     */
    public static final int WARNING = 4;

    /**
     * 磁道5 - NOTICE - 通知XML内容，远端通信结果，最小集定义的重要内容
     */
    public static final int NOTICE = 5;

    /**
     * 磁道6 - INFO - 业务数据
     */
    public static final int INFO = 6;

    /**
     * 磁道7 - DEBUG - 调试数据
     */
    public static final int DEBUG = 7;

    /**
     * 磁道8~31
     */
    public static final int TRACE = 8;

    /**
     * 无效磁道号
     */
    public static final int INVALIDLEVEL = 9;
}
