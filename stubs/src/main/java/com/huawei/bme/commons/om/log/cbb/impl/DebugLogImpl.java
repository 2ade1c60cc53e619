/*
 * Stand-in for outside code (BME commons, not served by any registry): the debug log on log4j. The logger is
 * named after the class or module; parameters are written as [key=value]; the reserved String argument is not
 * written; with SystemUtil.isRecLocalInfo() each line ends with the caller's location. A thread that matched
 * problem-trace log tasks (TraceMgr.commit) also writes its lines, at every level, to those tasks' logs.
 */
package com.huawei.bme.commons.om.log.cbb.impl;

import com.huawei.bme.commons.util.SystemUtil;
import com.huawei.bme.commons.util.debug.DebugLogPTrace;
import com.huawei.bme.commons.util.debug.InitLog4j;
import com.huawei.bme.commons.util.trace.TraceMgr;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class DebugLogImpl extends AbstractBMELog implements DebugLogPTrace
{
    private static final Set<String> LOG_METHODS = new HashSet<String>(Arrays.asList("debug", "info", "warn",
            "error", "fatal", "trace"));

    public DebugLogImpl(Class<?> clazz)
    {
        super(clazz.getName());
    }

    public DebugLogImpl(String module)
    {
        super(module);
    }

    private void log(Level level, String message, String[][] params, Throwable t)
    {
        List<Logger> taskLoggers = TraceMgr.getTaskLoggers();
        if (!logger.isEnabledFor(level) && taskLoggers.isEmpty())
        {
            return;
        }
        String line = format(message, params, false);
        if (SystemUtil.isRecLocalInfo())
        {
            line = line + " - at " + caller();
        }
        write(level, line, t);
        for (Logger taskLogger : taskLoggers)
        {
            taskLogger.log(DebugLogImpl.class.getName(), level, line, t);
        }
    }

    /**
     * @return the first stack frame outside the BME logs and the log methods that hand on to them
     */
    private static String caller()
    {
        for (StackTraceElement frame : new Throwable().getStackTrace())
        {
            if (!frame.getClassName().startsWith("com.huawei.bme.commons.") && !LOG_METHODS.contains(frame.getMethodName()))
            {
                return frame.toString();
            }
        }
        return "";
    }

    public void debug(String message)
    {
        log(Level.DEBUG, message, null, null);
    }

    public void debug(String message, String[][] params)
    {
        log(Level.DEBUG, message, params, null);
    }

    public void debug(String message, Throwable t)
    {
        log(Level.DEBUG, message, null, t);
    }

    public void debug(String message, String[][] params, Throwable t)
    {
        log(Level.DEBUG, message, params, t);
    }

    public void debug(String message, String reserved)
    {
        log(Level.DEBUG, message, null, null);
    }

    public void debug(String message, String[][] params, String reserved)
    {
        log(Level.DEBUG, message, params, null);
    }

    public void debug(String message, Throwable t, String reserved)
    {
        log(Level.DEBUG, message, null, t);
    }

    public void debug(String message, String[][] params, Throwable t, String reserved)
    {
        log(Level.DEBUG, message, params, t);
    }

    public void info(String message)
    {
        log(Level.INFO, message, null, null);
    }

    public void info(String message, String[][] params)
    {
        log(Level.INFO, message, params, null);
    }

    public void info(String message, Throwable t)
    {
        log(Level.INFO, message, null, t);
    }

    public void info(String message, String[][] params, Throwable t)
    {
        log(Level.INFO, message, params, t);
    }

    public void info(String message, String reserved)
    {
        log(Level.INFO, message, null, null);
    }

    public void info(String message, String[][] params, String reserved)
    {
        log(Level.INFO, message, params, null);
    }

    public void info(String message, Throwable t, String reserved)
    {
        log(Level.INFO, message, null, t);
    }

    public void info(String message, String[][] params, Throwable t, String reserved)
    {
        log(Level.INFO, message, params, t);
    }

    public void warn(String message)
    {
        log(Level.WARN, message, null, null);
    }

    public void warn(String message, String[][] params)
    {
        log(Level.WARN, message, params, null);
    }

    public void warn(String message, Throwable t)
    {
        log(Level.WARN, message, null, t);
    }

    public void warn(String message, String[][] params, Throwable t)
    {
        log(Level.WARN, message, params, t);
    }

    public void warn(String message, String reserved)
    {
        log(Level.WARN, message, null, null);
    }

    public void warn(String message, String[][] params, String reserved)
    {
        log(Level.WARN, message, params, null);
    }

    public void warn(String message, Throwable t, String reserved)
    {
        log(Level.WARN, message, null, t);
    }

    public void warn(String message, String[][] params, Throwable t, String reserved)
    {
        log(Level.WARN, message, params, t);
    }

    public void error(String message)
    {
        log(Level.ERROR, message, null, null);
    }

    public void error(String message, String[][] params)
    {
        log(Level.ERROR, message, params, null);
    }

    public void error(String message, Throwable t)
    {
        log(Level.ERROR, message, null, t);
    }

    public void error(String message, String[][] params, Throwable t)
    {
        log(Level.ERROR, message, params, t);
    }

    public void error(String message, String reserved)
    {
        log(Level.ERROR, message, null, null);
    }

    public void error(String message, String[][] params, String reserved)
    {
        log(Level.ERROR, message, params, null);
    }

    public void error(String message, Throwable t, String reserved)
    {
        log(Level.ERROR, message, null, t);
    }

    public void error(String message, String[][] params, Throwable t, String reserved)
    {
        log(Level.ERROR, message, params, t);
    }

    public void fatal(String message)
    {
        log(Level.FATAL, message, null, null);
    }

    public void fatal(String message, String[][] params)
    {
        log(Level.FATAL, message, params, null);
    }

    public void fatal(String message, Throwable t)
    {
        log(Level.FATAL, message, null, t);
    }

    public void fatal(String message, String[][] params, Throwable t)
    {
        log(Level.FATAL, message, params, t);
    }

    public void fatal(String message, String reserved)
    {
        log(Level.FATAL, message, null, null);
    }

    public void fatal(String message, String[][] params, String reserved)
    {
        log(Level.FATAL, message, params, null);
    }

    public void fatal(String message, Throwable t, String reserved)
    {
        log(Level.FATAL, message, null, t);
    }

    public void fatal(String message, String[][] params, Throwable t, String reserved)
    {
        log(Level.FATAL, message, params, t);
    }

    public void trace(String message)
    {
        log(Level.TRACE, message, null, null);
    }

    public void trace(String message, String[][] params)
    {
        log(Level.TRACE, message, params, null);
    }

    public void trace(String message, Throwable t)
    {
        log(Level.TRACE, message, null, t);
    }

    public void trace(String message, String[][] params, Throwable t)
    {
        log(Level.TRACE, message, params, t);
    }

    public void trace(String message, String reserved)
    {
        log(Level.TRACE, message, null, null);
    }

    public void trace(String message, String[][] params, String reserved)
    {
        log(Level.TRACE, message, params, null);
    }

    public void trace(String message, Throwable t, String reserved)
    {
        log(Level.TRACE, message, null, t);
    }

    public void trace(String message, String[][] params, Throwable t, String reserved)
    {
        log(Level.TRACE, message, params, t);
    }

    public boolean isInfoEnable()
    {
        return logger.isInfoEnabled();
    }

    public boolean isErrorEnable()
    {
        return logger.isEnabledFor(Level.ERROR);
    }

    public boolean isWarnEnable()
    {
        return logger.isEnabledFor(Level.WARN);
    }

    public boolean isTraceEnable()
    {
        return logger.isTraceEnabled();
    }

    public boolean isFatalEnable()
    {
        return logger.isEnabledFor(Level.FATAL);
    }

    public boolean isTraceDebugEnable()
    {
        return logger.isTraceEnabled() || !TraceMgr.getTaskLoggers().isEmpty();
    }

    public void reLoadLog4jXml()
    {
        InitLog4j.reLoadLog4jXml();
    }

    public void setRecLocalInfo(boolean flag)
    {
        SystemUtil.setRecLocalInfo(flag);
    }
}
