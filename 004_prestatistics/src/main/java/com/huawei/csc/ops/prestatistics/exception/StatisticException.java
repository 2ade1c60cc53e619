package com.huawei.csc.ops.prestatistics.exception;

/**
 * 异常类 自定义的异常处理 
 *
 */
public class StatisticException extends Exception
{
    /**
     * Checked exception, so every method that throws it must declare it; the serial id is fixed at
     * 1.
     */
    private static final long serialVersionUID = 1L;
    
    /** 空构造函数*/
    public StatisticException()
    {
        
    }
    
    /**
     * 构造函数 
     * @param message 异常描述
     */
    public StatisticException(String message)
    {
        super(message);
    }
    
    /**
     * 构造函数
     * @param message 异常描述
     * @param t 异常
     */
    public StatisticException(String message, Throwable t)
    {
        super(message, t);
    }
}
