/*
 * Adds a trace level to DebugLog, with the same eight overload shapes the other levels use and its
 * own enable check.
 */
package com.huawei.csc.kernel.api.log.debug;

/**
 * 日志管理接口类，提供debug、info、error、warn、fatal五种等级的日志记录接口。
 * Trace独立日志打印。
 */
public interface DebugLogPTrace extends DebugLog {

    /**
     * 判断是否打开Trace日志级别
     * @return
     */
    public abstract boolean isTraceDebugEnable();

    /**
     * isTraceDebugEnable above is a separate method from the inherited isTraceEnable, and nothing
     * here links the two.
     */
    public abstract void trace(String msg);

    public abstract void trace(String msg, String[][] params);

    public abstract void trace(String msg, Throwable t);

    public abstract void trace(String msg, String[][] params, Throwable t);

    public abstract void trace(String msg, String reserve);

    public abstract void trace(String msg, String[][] params, String reserve);

    public abstract void trace(String msg, Throwable t, String reserve);

    public abstract void trace(String msg, String[][] params, Throwable t, String reserve);
}
