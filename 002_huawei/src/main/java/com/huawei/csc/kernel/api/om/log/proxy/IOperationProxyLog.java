package com.huawei.csc.kernel.api.om.log.proxy;

/**
 * 操作日志代理接口
 * 
 */
public interface IOperationProxyLog
{
    /**
     * debug级别日志
     * 
     * @param errorId 错误编码（为告警保留）
     * @param messages 日志内容
     */
    void debug(long errorId, String moduleCode, String[][] messages);
    
    /**
     * debug级别日志
     * 
     * @param errorId 错误编码（为告警保留）
     * @param messages 日志内容
     * @param operator 操作人
     * @param module 操作模块
     * @param description 描述
     */
    void debug(long errorId, String moduleCode, String[][] messages,
            String operator, String module, String... description);
    
    /**
     * debug级别日志(敏感信息)
     * 
     * @param errorId 错误编码（为告警保留）
     * @param messages 日志内容
     * @param sensitive 是否敏感日志
     */
    void debug(long errorId, String moduleCode, String[][] messages,
            boolean sensitive);
    
    /**
     * debug级别日志(敏感信息)
     * 
     * @param errorId 错误编码（为告警保留）
     * @param messages 日志内容
     * @param sensitive 是否敏感日志
     * @param href 关注点
     */
    void debug(long errorId, String moduleCode, String[][] messages,
            boolean sensitive, String level, String href, String... reason);
    
    /**
     * debug级别日志(敏感信息)
     * 
     * @param errorId 错误编码（为告警保留）
     * @param messages 日志内容
     * @param t 异常实例
     * @param sensitive 是否敏感日志
     */
    void debug(long errorId, String moduleCode, String[][] messages,
            Throwable t, boolean sensitive);
    
    /**
     * debug级别日志(敏感信息)
     * 
     * @param errorId 错误编码（为告警保留）
     * @param messages 日志内容
     * @param t 异常实例
     * @param sensitive 是否敏感日志
     * @param href 关注点
     */
    void debug(long errorId, String moduleCode, String[][] messages,
            Throwable t, boolean sensitive, String level, String href, String... reason);
    
    /**
     * info级别日志
     * 
     * @param errorId 错误编码（为告警保留）
     * @param messages 日志内容
     */
    void info(long errorId, String moduleCode, String[][] messages);
    
    /**
     * info级别日志
     * 
     * @param errorId 错误编码（为告警保留）
     * @param messages 日志内容
     * @param operator 操作人
     * @param module 操作模块
     * @param description 描述
     */
    void info(long errorId, String moduleCode, String[][] messages,
            String operator, String module, String... description);

    /**
     * info级别日志(敏感信息)
     * 
     * @param errorId 错误编码（为告警保留）
     * @param messages 日志内容
     * @param sensitive 是否敏感日志
     */
    void info(long errorId, String moduleCode, String[][] messages,
            boolean sensitive);
    
    /**
     * info级别日志(敏感信息)
     * 
     * @param errorId 错误编码（为告警保留）
     * @param messages 日志内容
     * @param sensitive 是否敏感日志
     * @param href 关注点
     */
    void info(long errorId, String moduleCode, String[][] messages,
            boolean sensitive, String level, String href, String... reason);

    
    /**
     * info级别日志(敏感信息)
     * 
     * @param errorId 错误编码（为告警保留）
     * @param messages 日志内容
     * @param t 异常实例
     * @param sensitive 是否敏感日志
     */
    void info(long errorId, String moduleCode, String[][] messages,
            Throwable t, boolean sensitive);

    /**
     * info级别日志(敏感信息)
     * 
     * @param errorId 错误编码（为告警保留）
     * @param messages 日志内容
     * @param t 异常实例
     * @param sensitive 是否敏感日志
     * @param href 关注点
     */
    void info(long errorId, String moduleCode, String[][] messages,
            Throwable t, boolean sensitive, String level, String href, String... reason);
    
    /**
     * error级别日志
     * 
     * @param errorId 错误编码（为告警保留）
     * @param messages 日志内容
     */
    void error(long errorId, String moduleCode, String[][] messages);
    
    /**
     * error级别日志
     * 
     * @param errorId 错误编码（为告警保留）
     * @param messages 日志内容
     * @param operator 操作人
     * @param module 操作模块
     * @param description 描述
     */
    void error(long errorId, String moduleCode, String[][] messages,
            String operator, String module, String... description);
    
    /**
     * error级别日志(敏感信息)
     * 
     * @param errorId 错误编码（为告警保留）
     * @param messages 日志内容
     * @param sensitive 是否敏感日志
     */
    void error(long errorId, String moduleCode, String[][] messages,
            boolean sensitive);
    
    /**
     * error级别日志(敏感信息)
     * 
     * @param errorId 错误编码（为告警保留）
     * @param messages 日志内容
     * @param sensitive 是否敏感日志
     * @param href 关注点
     */
    void error(long errorId, String moduleCode, String[][] messages,
            boolean sensitive, String level, String href, String... reason);
    
    /**
     * error级别日志(敏感信息)
     * 
     * @param errorId 错误编码（为告警保留）
     * @param messages 日志内容
     * @param t 异常实例
     * @param sensitive 是否敏感日志
     */
    void error(long errorId, String moduleCode, String[][] messages,
            Throwable t, boolean sensitive);
    
    /**
     * error级别日志(敏感信息)
     * 
     * @param errorId 错误编码（为告警保留）
     * @param messages 日志内容
     * @param t 异常实例
     * @param sensitive 是否敏感日志
     * @param href 关注点
     */
    void error(long errorId, String moduleCode, String[][] messages,
            Throwable t, boolean sensitive, String level, String href, String... reason);
    
}
