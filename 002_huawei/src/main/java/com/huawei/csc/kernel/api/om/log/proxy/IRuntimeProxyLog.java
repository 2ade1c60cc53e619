package com.huawei.csc.kernel.api.om.log.proxy;

/**
 * 运行日志代理接口
 * 
 */
public interface IRuntimeProxyLog
{
    /**
     * debug级别日志
     * 
     * @param errorId 错误编码（为告警保留）
     * @param messages 日志内容
     * @param sensitive 是否敏感日志
     */
    void debug(long errorId, String[][] messages, boolean sensitive);
    
    /**
     * debug级别日志
     * 
     * @param errorId 错误编码（为告警保留）
     * @param messages 日志内容
     * @param t 异常实例
     * @param sensitive 是否敏感日志
     */
    void debug(long errorId, String[][] messages, Throwable t, boolean sensitive);
    
    /**
     * debug级别日志
     * 
     * @param errorId 错误编码（为告警保留）
     * @param messages 日志内容
     */
    void debug(long errorId, String[][] messages);
    
    /**
     * info级别日志
     * 
     * @param errorId 错误编码（为告警保留）
     * @param messages 日志内容
     * @param sensitive 是否敏感日志
     */
    void info(long errorId, String[][] messages, boolean sensitive);
    
    /**
     * info级别日志
     * 
     * @param errorId 错误编码（为告警保留）
     * @param messages 日志内容
     * @param t 异常实例
     * @param sensitive 是否敏感日志
     */
    void info(long errorId, String[][] messages, Throwable t,
            boolean sensitive);
    
    /**
     * info级别日志
     * 
     * @param errorId 错误编码（为告警保留）
     * @param messages 日志内容
     */
    void info(long errorId, String[][] messages);
    
    /**
     * notice级别日志
     * 
     * @param errorId 错误编码（为告警保留）
     * @param messages 日志内容
     * @param sensitive 是否敏感日志
     */
    void notice(long errorId, String[][] messages, boolean sensitive);
    
    /**
     * notice级别日志
     * 
     * @param errorId 错误编码（为告警保留）
     * @param messages 日志内容
     * @param t 异常实例
     * @param sensitive 是否敏感日志
     */
    void notice(long errorId, String[][] messages, Throwable t,
            boolean sensitive);
    
    /**
     * notice级别日志
     * 
     * @param errorId 错误编码（为告警保留）
     * @param messages 日志内容
     */
    void notice(long errorId, String[][] messages);
    
    /**
     * warn级别日志
     * 
     * @param errorId 错误编码（为告警保留）
     * @param messages 日志内容
     * @param sensitive 是否敏感日志
     */
    void warn(long errorId, String[][] messages, boolean sensitive);
    
    /**
     * warn级别日志
     * 
     * @param errorId 错误编码（为告警保留）
     * @param messages 日志内容
     * @param t 异常实例
     * @param sensitive 是否敏感日志
     */
    void warn(long errorId, String[][] messages, Throwable t, boolean sensitive);
    
    /**
     * warn级别日志
     * 
     * @param errorId 错误编码（为告警保留）
     * @param messages 日志内容
     */
    void warn(long errorId, String[][] messages);
    
    /**
     * error级别日志
     * 
     * @param errorId 错误编码（为告警保留）
     * @param messages 日志内容
     * @param sensitive 是否敏感日志
     */
    void error(long errorId, String[][] messages, boolean sensitive);
    
    /**
     * error级别日志
     * 
     * @param errorId 错误编码（为告警保留）
     * @param messages 日志内容
     * @param t 异常实例
     * @param sensitive 是否敏感日志
     */
    void error(long errorId, String[][] messages, Throwable t, boolean sensitive);
    
    /**
     * error级别日志
     * 
     * @param errorId 错误编码（为告警保留）
     * @param messages 日志内容
     */
    void error(long errorId, String[][] messages);
    
    /**
     * critical级别日志
     * 
     * @param errorId 错误编码（为告警保留）
     * @param messages 日志内容
     * @param sensitive 是否敏感日志
     */
    void critical(long errorId, String[][] messages, boolean sensitive);
    
    /**
     * critical级别日志
     * 
     * @param errorId 错误编码（为告警保留）
     * @param messages 日志内容
     * @param t 异常实例
     * @param sensitive 是否敏感日志
     */
    void critical(long errorId, String[][] messages, Throwable t,
            boolean sensitive);
    
    /**
     * critical级别日志
     * 
     * @param errorId 错误编码（为告警保留）
     * @param messages 日志内容
     */
    void critical(long errorId, String[][] messages);
    
    /**
     * alert级别日志
     * 
     * @param errorId 错误编码（为告警保留）
     * @param messages 日志内容
     * @param sensitive 是否敏感日志
     */
    void alert(long errorId, String[][] messages, boolean sensitive);
    
    /**
     * alert级别日志
     * 
     * @param errorId 错误编码（为告警保留）
     * @param messages 日志内容
     * @param t 异常实例
     * @param sensitive 是否敏感日志
     */
    void alert(long errorId, String[][] messages, Throwable t, boolean sensitive);
    
    /**
     * alert级别日志
     * 
     * @param errorId 错误编码（为告警保留）
     * @param messages 日志内容
     */
    void alert(long errorId, String[][] messages);
    
    /**
     * emergency级别日志
     * 
     * @param errorId 错误编码（为告警保留）
     * @param messages 日志内容
     * @param sensitive 是否敏感日志
     */
    void emergency(long errorId, String[][] messages, boolean sensitive);
    
    /**
     * emergency级别日志
     * 
     * @param errorId 错误编码（为告警保留）
     * @param messages 日志内容
     * @param t 异常实例
     * @param sensitive 是否敏感日志
     */
    void emergency(long errorId, String[][] messages, Throwable t,
            boolean sensitive);
    
    /**
     * emergency级别日志
     * 
     * @param errorId 错误编码（为告警保留）
     * @param messages 日志内容
     */
    void emergency(long errorId, String[][] messages);
    
}
