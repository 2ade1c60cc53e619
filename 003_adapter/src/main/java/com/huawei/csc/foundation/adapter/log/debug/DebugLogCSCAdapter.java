/*
 * Lets kernel code log through the kernel DebugLogPTrace interface while a bme.commons debug log
 * does the work. Each constructor settles which bme.commons logger sits in innerDebugLog. Every
 * other method passes its arguments to the same-named method on that logger and returns its
 * result, adding no filtering or formatting. The level checks, setLevel, getLevel, reLoadLog4jXml
 * and setRecLocalInfo therefore read and change the wrapped logger's state, which the adapter does
 * not keep itself.
 */
package com.huawei.csc.foundation.adapter.log.debug;

import com.huawei.bme.commons.util.debug.LogFactory;
import com.huawei.csc.kernel.api.log.debug.DebugLogPTrace;

/**
 * 运行日志接口调试BME的接口适配器
 * 
 * 
 */
public class DebugLogCSCAdapter implements DebugLogPTrace
{
    /**
     * BME的运行日志接口实现
     */
    private com.huawei.bme.commons.util.debug.DebugLogPTrace innerDebugLog = (com.huawei.bme.commons.util.debug.DebugLogPTrace)LogFactory.getDebugLog(DebugLogCSCAdapter.class);

    /**
     * @see com.huawei.bme.commons.util.debug.LogFactory#getDebugLog(java.lang.String)
     * 根据传入的模块名创建实现
     * @param modulName 模块名
     */
    public DebugLogCSCAdapter(String modulName)
    {
        // The factory result is cast to the bme.commons DebugLogPTrace type. If LogFactory returns
        // some other DebugLog implementation for this name, construction fails here with a
        // ClassCastException. This replaces the logger the field initializer created for
        // DebugLogCSCAdapter.class.
        innerDebugLog = (com.huawei.bme.commons.util.debug.DebugLogPTrace)LogFactory.getDebugLog(modulName);
    }

    /**
     * @see com.huawei.bme.commons.util.debug.LogFactory#getDebugLog(java.lang.Class)
     * @param clazz 类
     */
    public DebugLogCSCAdapter(Class<?> clazz)
    {
        // Same lookup keyed by class instead of name, and the cast places the same requirement on
        // what LogFactory returns.
        innerDebugLog = (com.huawei.bme.commons.util.debug.DebugLogPTrace)LogFactory.getDebugLog(clazz);
    }

    /**
     * 获取运行日志接口实现的构造方法
     * @param debugLog 接口实现
     */
    public DebugLogCSCAdapter(com.huawei.bme.commons.util.debug.DebugLogPTrace debugLog)
    {
        // With null, the field keeps the logger the initializer made for DebugLogCSCAdapter.class.
        // The first call then goes to that logger instead of raising a NullPointerException.
        if (null != debugLog)
        {
            this.innerDebugLog = debugLog;
        }
    }

    /**
     * {@inheritDoc}
     */
    public void debug(String message)
    {
        // The eight debug overloads cover every mix of a message with an optional String[][]
        // paraParm, Throwable and aID, always in that argument order. The info, error, warn, fatal
        // and trace groups follow the same pattern. Each overload forwards to the exactly matching
        // overload with the same arguments.
        innerDebugLog.debug(message);
    }

    /**
     * {@inheritDoc}
     */
    public void debug(String message, String[][] paraParm)
    {
        // paraParm is handed over as the same array reference, and how its rows are used is up to
        // the wrapped logger.
        innerDebugLog.debug(message, paraParm);
    }

    /**
     * {@inheritDoc}
     */
    public void debug(String message, Throwable throwable)
    {
        // No null check is made on throwable here, so whatever the wrapped overload does with a
        // null throwable applies.
        innerDebugLog.debug(message, throwable);
    }

    /**
     * {@inheritDoc}
     */
    public void debug(String message, String[][] paraParm, Throwable throwable)
    {
        innerDebugLog.debug(message, paraParm, throwable);
    }

    /**
     * {@inheritDoc}
     */
    public void debug(String message, String aID)
    {
        // This two-String overload differs from debug(String, String[][]) and debug(String,
        // Throwable) only by static type. A call with a literal null second argument therefore
        // needs a cast to compile.
        innerDebugLog.debug(message, aID);
    }

    /**
     * {@inheritDoc}
     */
    public void debug(String message, String[][] paraParm, String aID)
    {
        innerDebugLog.debug(message, paraParm, aID);
    }

    /**
     * {@inheritDoc}
     */
    public void debug(String message, Throwable throwable, String aID)
    {
        innerDebugLog.debug(message, throwable, aID);
    }

    /**
     * {@inheritDoc}
     */
    public void debug(String message, String[][] paraParm, Throwable throwable, String aID)
    {
        innerDebugLog.debug(message, paraParm, throwable, aID);
    }

    /**
     * {@inheritDoc}
     */
    public void info(String message)
    {
        // Callers that build costly messages can check isInfoEnable first, because this method
        // does no such check itself.
        innerDebugLog.info(message);
    }

    /**
     * {@inheritDoc}
     */
    public void info(String message, String[][] paraParm)
    {
        innerDebugLog.info(message, paraParm);
    }

    /**
     * {@inheritDoc}
     */
    public void info(String message, Throwable throwable)
    {
        innerDebugLog.info(message, throwable);
    }

    /**
     * {@inheritDoc}
     */
    public void info(String message, String[][] paraParm, Throwable throwable)
    {
        innerDebugLog.info(message, paraParm, throwable);
    }

    /**
     * {@inheritDoc}
     */
    public void info(String message, String aID)
    {
        innerDebugLog.info(message, aID);
    }

    /**
     * {@inheritDoc}
     */
    public void info(String message, String[][] paraParm, String aID)
    {
        innerDebugLog.info(message, paraParm, aID);
    }

    /**
     * {@inheritDoc}
     */
    public void info(String message, Throwable throwable, String aID)
    {
        innerDebugLog.info(message, throwable, aID);
    }

    /**
     * {@inheritDoc}
     */
    public void info(String message, String[][] paraParm, Throwable throwable, String aID)
    {
        innerDebugLog.info(message, paraParm, throwable, aID);
    }

    /**
     * {@inheritDoc}
     */
    public void error(String message)
    {
        // The error overloads mirror the debug set one for one. The adapter adds no level check of
        // its own, so any filtering is the wrapped logger's.
        innerDebugLog.error(message);
    }

    /**
     * {@inheritDoc}
     */
    public void error(String message, String[][] paraParm)
    {
        innerDebugLog.error(message, paraParm);
    }

    /**
     * {@inheritDoc}
     */
    public void error(String message, Throwable throwable)
    {
        innerDebugLog.error(message, throwable);
    }

    /**
     * {@inheritDoc}
     */
    public void error(String message, String[][] paraParm, Throwable throwable)
    {
        innerDebugLog.error(message, paraParm, throwable);
    }

    /**
     * {@inheritDoc}
     */
    public void error(String message, String aID)
    {
        innerDebugLog.error(message, aID);
    }

    /**
     * {@inheritDoc}
     */
    public void error(String message, String[][] paraParm, String aID)
    {
        innerDebugLog.error(message, paraParm, aID);
    }

    /**
     * {@inheritDoc}
     */
    public void error(String message, Throwable throwable, String aID)
    {
        innerDebugLog.error(message, throwable, aID);
    }

    /**
     * {@inheritDoc}
     */
    public void error(String message, String[][] paraParm, Throwable throwable, String aID)
    {
        innerDebugLog.error(message, paraParm, throwable, aID);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void warn(String message)
    {
        // This is one of only two methods marked @Override, next to isWarnEnable. The annotation
        // makes the compiler confirm that warn(String) is declared by the kernel interface; the
        // unmarked methods get no such check.
        innerDebugLog.warn(message);
    }

    /**
     * {@inheritDoc}
     */
    public void warn(String message, String[][] paraParm)
    {
        innerDebugLog.warn(message, paraParm);
    }

    /**
     * {@inheritDoc}
     */
    public void warn(String message, Throwable throwable)
    {
        innerDebugLog.warn(message, throwable);
    }

    /**
     * {@inheritDoc}
     */
    public void warn(String message, String[][] paraParm, Throwable throwable)
    {
        innerDebugLog.warn(message, paraParm, throwable);
    }

    /**
     * {@inheritDoc}
     */
    public void warn(String message, String aID)
    {
        innerDebugLog.warn(message, aID);
    }

    /**
     * {@inheritDoc}
     */
    public void warn(String message, String[][] paraParm, String aID)
    {
        innerDebugLog.warn(message, paraParm, aID);
    }

    /**
     * {@inheritDoc}
     */
    public void warn(String message, Throwable throwable, String aID)
    {
        innerDebugLog.warn(message, throwable, aID);
    }

    /**
     * {@inheritDoc}
     */
    public void warn(String message, String[][] paraParm, Throwable throwable, String aID)
    {
        innerDebugLog.warn(message, paraParm, throwable, aID);
    }

    /**
     * {@inheritDoc}
     */
    public void fatal(String message)
    {
        // The fatal overloads forward like the others, and nothing in the adapter stops or alters
        // the program after the call.
        innerDebugLog.fatal(message);
    }

    /**
     * {@inheritDoc}
     */
    public void fatal(String message, String[][] paraParm)
    {
        innerDebugLog.fatal(message, paraParm);
    }

    /**
     * {@inheritDoc}
     */
    public void fatal(String message, Throwable throwable)
    {
        innerDebugLog.fatal(message, throwable);
    }

    /**
     * {@inheritDoc}
     */
    public void fatal(String message, String[][] paraParm, Throwable throwable)
    {
        innerDebugLog.fatal(message, paraParm, throwable);
    }

    /**
     * {@inheritDoc}
     */
    public void fatal(String message, String aID)
    {
        innerDebugLog.fatal(message, aID);
    }

    /**
     * {@inheritDoc}
     */
    public void fatal(String message, String[][] paraParm, String aID)
    {
        innerDebugLog.fatal(message, paraParm, aID);
    }

    /**
     * {@inheritDoc}
     */
    public void fatal(String message, Throwable throwable, String aID)
    {
        innerDebugLog.fatal(message, throwable, aID);
    }

    /**
     * {@inheritDoc}
     */
    public void fatal(String message, String[][] paraParm, Throwable throwable, String aID)
    {
        innerDebugLog.fatal(message, paraParm, throwable, aID);
    }

    /**
     * {@inheritDoc}
     */
    public boolean isDebugEnable()
    {
        // The enable checks are not cached here; each call asks the wrapped logger again.
        return innerDebugLog.isDebugEnable();
    }

    /**
     * {@inheritDoc}
     */
    public boolean isInfoEnable()
    {
        return innerDebugLog.isInfoEnable();
    }

    /**
     * {@inheritDoc}
     */
    public boolean isErrorEnable()
    {
        return innerDebugLog.isErrorEnable();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean isWarnEnable()
    {
        return innerDebugLog.isWarnEnable();
    }

    /**
     * {@inheritDoc}
     */
    public boolean isTraceDebugEnable()
    {
        // isTraceDebugEnable and isTraceEnable are two separate queries on the wrapped logger, and
        // the adapter does not derive one from the other.
        return innerDebugLog.isTraceDebugEnable();
    }

    /**
     * {@inheritDoc}
     */
    public boolean isTraceEnable()
    {
        return innerDebugLog.isTraceEnable();
    }

    /**
     * {@inheritDoc}
     */
    public boolean isFatalEnable()
    {
        return innerDebugLog.isFatalEnable();
    }

    /**
     * {@inheritDoc}
     */
    public void reLoadLog4jXml()
    {
        // Forwards the reload request to this wrapped logger. DebugLogFactoryImpl.reLoadLog4jXml
        // reaches InitLog4j.reLoadLog4jXml directly instead, without any logger instance.
        innerDebugLog.reLoadLog4jXml();
    }

    /**
     * {@inheritDoc}
     */
    public void setRecLocalInfo(boolean aRecLocalInfo)
    {
        // Passes the flag to this logger only, whereas DebugLogFactoryImpl.setRecLocalInfo hands
        // it to SystemUtil.
        innerDebugLog.setRecLocalInfo(aRecLocalInfo);
    }

    /**
     * {@inheritDoc}
     */
    public void setLevel(int level)
    {
        // The int level is forwarded without checks. The meaning and valid range of level values
        // belong to the wrapped logger, and getLevel reads the value back from it.
        innerDebugLog.setLevel(level);
    }

    /**
     * {@inheritDoc}
     */
    public int getLevel()
    {
        return innerDebugLog.getLevel();
    }

    /**
     * {@inheritDoc}
     */
    public void trace(String message)
    {
        // The trace overloads complete the six message groups and use the same argument order as
        // the rest.
        innerDebugLog.trace(message);
    }

    /**
     * {@inheritDoc}
     */
    public void trace(String message, String[][] paraParm)
    {
        innerDebugLog.trace(message, paraParm);
    }

    /**
     * {@inheritDoc}
     */
    public void trace(String message, Throwable throwable)
    {
        innerDebugLog.trace(message, throwable);
    }

    /**
     * {@inheritDoc}
     */
    public void trace(String message, String[][] paraParm, Throwable throwable)
    {
        innerDebugLog.trace(message, paraParm, throwable);
    }

    /**
     * {@inheritDoc}
     */
    public void trace(String message, String aID)
    {
        innerDebugLog.trace(message, aID);
    }

    /**
     * {@inheritDoc}
     */
    public void trace(String message, String[][] paraParm, String aID)
    {
        innerDebugLog.trace(message, paraParm, aID);
    }

    /**
     * {@inheritDoc}
     */
    public void trace(String message, Throwable throwable, String aID)
    {
        innerDebugLog.trace(message, throwable, aID);
    }

    /**
     * {@inheritDoc}
     */
    public void trace(String message, String[][] paraParm, Throwable throwable, String aID)
    {
        innerDebugLog.trace(message, paraParm, throwable, aID);
    }
}
