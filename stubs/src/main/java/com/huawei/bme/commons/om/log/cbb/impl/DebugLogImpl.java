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

    public DebugLogImpl(Class<?> c)
    {
        super(c.getName());
    }

    public DebugLogImpl(String m)
    {
        super(m);
    }

    private void log(Level level, String m, String[][] p, Throwable t)
    {
        List<Logger> taskLoggers = TraceMgr.getTaskLoggers();
        if (!logger.isEnabledFor(level) && taskLoggers.isEmpty())
        {
            return;
        }
        String line = format(m, p, false);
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
        for (StackTraceElement e : new Throwable().getStackTrace())
        {
            if (!e.getClassName().startsWith("com.huawei.bme.commons.") && !LOG_METHODS.contains(e.getMethodName()))
            {
                return e.toString();
            }
        }
        return "";
    }

    public void debug(String m)
    {
        log(Level.DEBUG, m, null, null);
    }

    public void debug(String m, String[][] p)
    {
        log(Level.DEBUG, m, p, null);
    }

    public void debug(String m, Throwable t)
    {
        log(Level.DEBUG, m, null, t);
    }

    public void debug(String m, String[][] p, Throwable t)
    {
        log(Level.DEBUG, m, p, t);
    }

    public void debug(String m, String r)
    {
        log(Level.DEBUG, m, null, null);
    }

    public void debug(String m, String[][] p, String r)
    {
        log(Level.DEBUG, m, p, null);
    }

    public void debug(String m, Throwable t, String r)
    {
        log(Level.DEBUG, m, null, t);
    }

    public void debug(String m, String[][] p, Throwable t, String r)
    {
        log(Level.DEBUG, m, p, t);
    }

    public void info(String m)
    {
        log(Level.INFO, m, null, null);
    }

    public void info(String m, String[][] p)
    {
        log(Level.INFO, m, p, null);
    }

    public void info(String m, Throwable t)
    {
        log(Level.INFO, m, null, t);
    }

    public void info(String m, String[][] p, Throwable t)
    {
        log(Level.INFO, m, p, t);
    }

    public void info(String m, String r)
    {
        log(Level.INFO, m, null, null);
    }

    public void info(String m, String[][] p, String r)
    {
        log(Level.INFO, m, p, null);
    }

    public void info(String m, Throwable t, String r)
    {
        log(Level.INFO, m, null, t);
    }

    public void info(String m, String[][] p, Throwable t, String r)
    {
        log(Level.INFO, m, p, t);
    }

    public void warn(String m)
    {
        log(Level.WARN, m, null, null);
    }

    public void warn(String m, String[][] p)
    {
        log(Level.WARN, m, p, null);
    }

    public void warn(String m, Throwable t)
    {
        log(Level.WARN, m, null, t);
    }

    public void warn(String m, String[][] p, Throwable t)
    {
        log(Level.WARN, m, p, t);
    }

    public void warn(String m, String r)
    {
        log(Level.WARN, m, null, null);
    }

    public void warn(String m, String[][] p, String r)
    {
        log(Level.WARN, m, p, null);
    }

    public void warn(String m, Throwable t, String r)
    {
        log(Level.WARN, m, null, t);
    }

    public void warn(String m, String[][] p, Throwable t, String r)
    {
        log(Level.WARN, m, p, t);
    }

    public void error(String m)
    {
        log(Level.ERROR, m, null, null);
    }

    public void error(String m, String[][] p)
    {
        log(Level.ERROR, m, p, null);
    }

    public void error(String m, Throwable t)
    {
        log(Level.ERROR, m, null, t);
    }

    public void error(String m, String[][] p, Throwable t)
    {
        log(Level.ERROR, m, p, t);
    }

    public void error(String m, String r)
    {
        log(Level.ERROR, m, null, null);
    }

    public void error(String m, String[][] p, String r)
    {
        log(Level.ERROR, m, p, null);
    }

    public void error(String m, Throwable t, String r)
    {
        log(Level.ERROR, m, null, t);
    }

    public void error(String m, String[][] p, Throwable t, String r)
    {
        log(Level.ERROR, m, p, t);
    }

    public void fatal(String m)
    {
        log(Level.FATAL, m, null, null);
    }

    public void fatal(String m, String[][] p)
    {
        log(Level.FATAL, m, p, null);
    }

    public void fatal(String m, Throwable t)
    {
        log(Level.FATAL, m, null, t);
    }

    public void fatal(String m, String[][] p, Throwable t)
    {
        log(Level.FATAL, m, p, t);
    }

    public void fatal(String m, String r)
    {
        log(Level.FATAL, m, null, null);
    }

    public void fatal(String m, String[][] p, String r)
    {
        log(Level.FATAL, m, p, null);
    }

    public void fatal(String m, Throwable t, String r)
    {
        log(Level.FATAL, m, null, t);
    }

    public void fatal(String m, String[][] p, Throwable t, String r)
    {
        log(Level.FATAL, m, p, t);
    }

    public void trace(String m)
    {
        log(Level.TRACE, m, null, null);
    }

    public void trace(String m, String[][] p)
    {
        log(Level.TRACE, m, p, null);
    }

    public void trace(String m, Throwable t)
    {
        log(Level.TRACE, m, null, t);
    }

    public void trace(String m, String[][] p, Throwable t)
    {
        log(Level.TRACE, m, p, t);
    }

    public void trace(String m, String r)
    {
        log(Level.TRACE, m, null, null);
    }

    public void trace(String m, String[][] p, String r)
    {
        log(Level.TRACE, m, p, null);
    }

    public void trace(String m, Throwable t, String r)
    {
        log(Level.TRACE, m, null, t);
    }

    public void trace(String m, String[][] p, Throwable t, String r)
    {
        log(Level.TRACE, m, p, t);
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

    public void setRecLocalInfo(boolean b)
    {
        SystemUtil.setRecLocalInfo(b);
    }
}
