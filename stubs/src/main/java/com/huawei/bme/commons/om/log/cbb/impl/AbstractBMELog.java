/*
 * Stand-in for outside code (BME commons, not served by any registry): what the BME logs share. Each log
 * writes through one log4j logger; levels are those of com.huawei.csc.kernel.api.log.util.LogLevel;
 * parameters {key, value} are written as [key=value] after the text, values masked when the call flags it.
 */
package com.huawei.bme.commons.om.log.cbb.impl;

import com.huawei.bme.commons.om.log.cbb.BMEAppender;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public abstract class AbstractBMELog
{
    /**
     * written instead of a parameter value when the call asks for masking
     */
    public static final String MASK = "******";

    private static final String FQCN = AbstractBMELog.class.getName();

    protected final Logger logger;

    protected AbstractBMELog(String loggerName)
    {
        logger = Logger.getLogger(null == loggerName ? "" : loggerName);
    }

    /**
     * @param kind the OM log kind, e.g. "OperationLog"
     * @param module the module name
     * @return the logger name of the kind for the module: "kind.module", or "kind" for no module
     */
    protected static String omLoggerName(String kind, String module)
    {
        return null == module || module.length() == 0 ? kind : kind + '.' + module;
    }

    /**
     * @param level 0 emergency, 1 alert, 2 critical, 3 error, 4 warning, 5 notice, 6 info, 7 debug, 9 trace
     * @return the log4j level, OFF for any other value
     */
    protected static Level toLog4j(int level)
    {
        switch (level)
        {
            case 0:
            case 1:
            case 2:
                return Level.FATAL;
            case 3:
                return Level.ERROR;
            case 4:
                return Level.WARN;
            case 5:
            case 6:
                return Level.INFO;
            case 7:
                return Level.DEBUG;
            case 9:
                return Level.TRACE;
            default:
                return Level.OFF;
        }
    }

    /**
     * @param text the text of the line
     * @param params pairs {key, value}
     * @param mask whether the values are written as {@link #MASK}
     * @param formats java.util.Formatter patterns for the values by position (none, or null, for a plain value)
     * @return "text [key=value][key=value]"
     */
    protected static String format(String text, Object[][] params, boolean mask, String... formats)
    {
        StringBuilder line = new StringBuilder(null == text ? "" : text);
        if (null == params)
        {
            return line.toString();
        }
        int textLength = line.length();
        for (int i = 0; i < params.length; i++)
        {
            if (null == params[i] || 0 == params[i].length)
            {
                continue;
            }
            Object value = params[i].length > 1 ? params[i][1] : null;
            if (mask)
            {
                value = MASK;
            }
            else if (null != value && null != formats && i < formats.length && null != formats[i])
            {
                value = String.format(formats[i], value);
            }
            if (textLength > 0 && line.length() == textLength)
            {
                line.append(' ');
            }
            line.append('[').append(params[i][0]).append('=').append(value).append(']');
        }
        return line.toString();
    }

    /**
     * @param keyValues key, value, key, value, ...
     * @return "[key=value]" for each value that is not null
     */
    protected static String fields(Object... keyValues)
    {
        StringBuilder line = new StringBuilder();
        for (int i = 0; i + 1 < keyValues.length; i += 2)
        {
            if (null != keyValues[i + 1])
            {
                line.append('[').append(keyValues[i]).append('=').append(keyValues[i + 1]).append(']');
            }
        }
        return line.toString();
    }

    protected void write(Level level, String line, Throwable t)
    {
        if (Level.OFF != level && logger.isEnabledFor(level))
        {
            logger.log(FQCN, level, line, t);
        }
    }

    public void setLevel(int level)
    {
        logger.setLevel(toLog4j(level));
    }

    /**
     * @return the LogLevel value of the effective level (fatal gives critical, off gives 8)
     */
    public int getLevel()
    {
        int level = logger.getEffectiveLevel().toInt();
        if (level >= Level.OFF_INT)
        {
            return 8;
        }
        if (level >= Level.FATAL_INT)
        {
            return 2;
        }
        if (level >= Level.ERROR_INT)
        {
            return 3;
        }
        if (level >= Level.WARN_INT)
        {
            return 4;
        }
        if (level >= Level.INFO_INT)
        {
            return 6;
        }
        return level >= Level.DEBUG_INT ? 7 : 9;
    }

    public boolean isDebugEnabled()
    {
        return logger.isDebugEnabled();
    }

    public boolean isInfoEnabled()
    {
        return logger.isInfoEnabled();
    }

    public boolean isWarnEnabled()
    {
        return logger.isEnabledFor(Level.WARN);
    }

    public boolean isErrorEnabled()
    {
        return logger.isEnabledFor(Level.ERROR);
    }

    /**
     * Writes a plain debug line (the debug log writes its own, with parameters and trace tasks).
     * @param message the text
     */
    public void debug(String message)
    {
        write(Level.DEBUG, message, null);
    }

    public void debug(String message, Throwable e)
    {
        write(Level.DEBUG, message, e);
    }

    public boolean isDebugEnable()
    {
        return logger.isDebugEnabled();
    }

    /**
     * Adds the appender to the logger of this log.
     * @param appender the appender
     */
    public void setAppender(BMEAppender appender)
    {
        logger.addAppender(appender);
    }
}
