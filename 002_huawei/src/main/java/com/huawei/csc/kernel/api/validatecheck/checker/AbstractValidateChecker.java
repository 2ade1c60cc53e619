/*
 * Template for validity checkers: isValid fetches a per-thread check object, creating it through
 * reInitValidateObject on first use in that thread, runs the subclass's doCheckIsValid on it,
 * turns any exception into a result via exceptionFilter, and then calls close with the outcome.
 * Subclasses supply the check, the object creation and the close decision; the isCheck flag is
 * only stored and returned here.
 */
package com.huawei.csc.kernel.api.validatecheck.checker;

import com.huawei.csc.kernel.api.log.LogFactory;
import com.huawei.csc.kernel.api.log.debug.DebugLog;
import com.huawei.csc.kernel.api.validatecheck.ValidateCheckConstants;
import com.huawei.csc.kernel.validatecheck.ValidateObjectInfo;

/**
 * 数据源组件抽象类
 */
public abstract class AbstractValidateChecker implements IValidateChecker
{
    
    /**
     * 连接检查使用的日志
     */
    private final static DebugLog DEBUGGER = LogFactory.getDebugLog(ValidateCheckConstants.LOGGER_NAME);
    
    /**
     * 存储面向当前线程继承变量
     */
    private ThreadLocal<Object> threadLocal = new ThreadLocal<Object>();
    
    /**
     * 数据源组件是否能使用
     */
    private boolean isCheck = true;
    
    /**
     * 判断数据源是否有效
     *
     * @param objectInfo
     *            检测对象信息
     * @return 数据源是否有效
     */
    public boolean isValid(ValidateObjectInfo objectInfo)
    {
        // Stays false if the check throws and the filter rejects the exception.
        boolean isOK = false;
        Object t = threadLocal.get();
        
        // 当前线程尚无检测对象时重新初始化
        if (t == null)
        {
            // Stored for this thread so later calls reuse it; if reInitValidateObject returns
            // null, the next call from this thread tries again.
            t = reInitValidateObject(objectInfo);
            threadLocal.set(t);
        }
        
        try
        {
            isOK = doCheckIsValid(objectInfo, t);
        }
        catch (Exception e)
        {
            // With the default exceptionFilter, any exception from the check makes the result
            // false.
            DEBUGGER.error("Failed to check obj. obj  = " + t, e);
            // 对Exception 过滤
            isOK = exceptionFilter(objectInfo.getCheckedKey(), e);
        }
        finally
        {
            try
            {
                // Runs on success and failure alike, so a subclass can release or keep the object
                // based on isOK; errors thrown by close are logged and cannot change the returned
                // result.
                this.close(objectInfo.getCheckedKey(), t, isOK);
            }
            catch (Throwable e)
            {
                DEBUGGER.error(
                        "Exception occurs when call close() method of checker "
                                + objectInfo.getCheckedKey(), e);
            }
        }
        return isOK;
    }
    
    /**
     * 执行校验
     *
     * @param objectInfo
     *            检测信息
     * @param t
     *            数据源信息
     * @return 是否正确
     * @throws Exception
     *             校验失败所抛出的异常
     */
    protected abstract boolean doCheckIsValid(ValidateObjectInfo objectInfo,
            Object t) throws Exception;
    
    /**
     * 实现者通过些方法判断是否需要关闭
     *
     * @param checkedKey
     *            检测对象的唯一标识
     * @param t
     *            数据源信息
     * @param isOK
     *            是否正确
     */
    protected abstract void close(String checkedKey, Object t, boolean isOK);
    
    /**
     * 重新初始化检测对象
     *
     * @param objectInfo
     *            检测对象信息
     * @return 数据源信息
     */
    public abstract Object reInitValidateObject(ValidateObjectInfo objectInfo);
    
    /**
     * 实现者如果不重载此方法，则不对Exception 进行过滤
     *
     * @param checkedKey
     *            检测对象的唯一标识
     * @param e
     *            校验失败所抛出的异常
     * @return 是否正确
     */
    protected boolean exceptionFilter(String checkedKey, Exception e)
    {
        // Returning true here would report the object as valid despite the exception.
        return false;
    }
    
    /**
     * 获取线程安全变量实例
     *
     * @return 线程安全变量
     */
    protected ThreadLocal<Object> getThreadLocal()
    {
        return threadLocal;
    }
    
    /**
     * 设置线程安全变量实例
     *
     * @param threadLocal
     *            线程安全变量
     */
    protected void setThreadLocal(ThreadLocal<Object> threadLocal)
    {
        // Replacing the holder drops every thread's stored object for this checker, so each thread
        // rebuilds its object on its next isValid call.
        this.threadLocal = threadLocal;
    }
    
    /**
     * 获取数据源组件是否能使用
     */
    public boolean isCheck()
    {
        return isCheck;
    }
    
    /**
     * 设置数据源组件是否能使用
     *
     * @param isCheck
     *            数据源组件是否能使用
     */
    public void setIsCheck(boolean isCheck)
    {
        // Only stored here; isValid does not consult this flag.
        this.isCheck = isCheck;
    }
}
