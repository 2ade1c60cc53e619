package com.huawei.csc.kernel.commons.concurrent;

/**
 * <p>
 * 线程池返回结果处理接口。<br/>
 * </p>
 *
 * @param <V>
 *           业务层的返回类型
 */
public interface ResultHandler<V>
{
    /**
     * <p>
     * 执行线程池之前调用，可以做一些初始化处理或环境准备。<br/>
     * </p>
     *
     */
    void beforeExecute();
    
    /**
     * <p>
     * 返回结果处理。<br/>
     * </p>
     *
     * @param result
     *            任务线程返回的结果
     * @return 是否继续处理线程池中其它的结果
     */
    boolean handle(V result);
    
    /**
     * Handle the exception occurred when tasks executed.
     * 
     * @param ex The caused exception.
     * @return return false if you want to cancel all remaining tasks, true otherwise.
     */
    boolean exceptionHandle(Throwable ex);
    
    /**
     * <p>
     * 执行线程池之后调用，可以做一些清理操作。<br/>
     * </p>
     *
     */
    void afterExecuted();
}
