package com.huawei.csc.kernel.api.om.log.proxy;

/**
 * 状态日志代理接口
 * 
 */
public interface IStateProxyLog
{
    /**
     * info级别日志
     * 
     * @param message 日志内容
     */
    void info(String message);
    
    /**
     * info级别日志 with an exception instance attached to the message.
     */
    void info(String message, Throwable t);
    
    /**
     * info级别日志
     * 
     * @param message 日志内容
     */
    void info(String message, String[][] params);
    
    /**
     * info级别日志
     * 
     * @param message 日志内容
     */
    void info(String message, String[][] params, Throwable t);
    
    /**
     * info级别日志
     * 
     * @param message 日志内容
     */
    void info(String message, Object[][] params, String... key);
    
    
    /**
     * error级别日志
     * 
     * @param message 日志内容
     */
    void error(String message);
    
    /**
     * error级别日志
     * 
     * @param message 日志内容
     */
    void error(String message, Throwable t);

    /**
     * error级别日志
     * 
     * @param message 日志内容
     */
    void error(String message, String[][] params);
    
    /**
     * error级别日志
     * 
     * @param message 日志内容
     */
    void error(String message, String[][] params, Throwable t);
    
    /**
     * error级别日志
     * 
     * @param message 日志内容
     */
    void error(String message, Object[][] params, String... key);
    
    /**
     * error级别日志
     * 
     * @param message 日志内容
     * @param t 异常实例
     */
    void error(String message, Object[][] params, Throwable t, String... key);
    
    /**
     * error-level log whose once-only rule lives in the implementation; this interface defines no
     * key for spotting repeats.
     */
    void errorOnce(String message);

    void errorOnce(String message, Throwable t);
    
    /**
     * warn级别日志
     * 
     * @param message 日志内容
     */
    void warn(String message);
    
    /**
     * warn级别日志
     * 
     * @param message 日志内容
     * @param t 异常实例
     */
    void warn(String message, Throwable t);
    
    /**
     * warn级别日志
     * 
     * @param message 日志内容
     */
    void warn(String message, String[][] params);
    
    /**
     * warn级别日志
     * 
     * @param message 日志内容
     */
    void warn(String message, String[][] params, Throwable t);
    
    /**
     * warn级别日志
     * 
     * @param message 日志内容
     */
    void warn(String message, Object[][] params, String... key);
    
    void warnOnce(String message);
    
    /**
     * Level checks let callers skip building message arrays when that level is off.
     */
    boolean isWarnEnabled();
    
    boolean isInfoEnabled();
    
    boolean isErrorEnabled();

    /**
     * Reports whether buffering is active. beginBuffer, rollbackBuffer and commitBuffer drive that
     * state, and this interface does not enforce pairing them.
     */
    boolean isBuffer();

    void beginBuffer();

    void rollbackBuffer();

    void commitBuffer();
}
