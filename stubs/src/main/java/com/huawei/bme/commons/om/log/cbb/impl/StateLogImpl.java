/*
 * Stand-in for outside code (BME commons, not served by any registry): the state log on log4j, logger
 * "StateLog.<module>". A line is the text then the parameters as [key=value]. Between beginBuffer and
 * commitBuffer the lines of the thread are held and written on commit, dropped on rollback; fillDebugLog writes
 * the held lines to the module's debug logger too. errorOnce/warnOnce write a text once per logger.
 */
package com.huawei.bme.commons.om.log.cbb.impl;

import com.huawei.bme.commons.om.log.StateLog;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class StateLogImpl extends AbstractBMELog implements StateLog
{
    private static final ThreadLocal<List<HeldLine>> BUFFER = new ThreadLocal<List<HeldLine>>();

    private static final Set<String> WRITTEN_ONCE = ConcurrentHashMap.newKeySet();

    private final String module;

    public StateLogImpl(String module)
    {
        super(omLoggerName("StateLog", module));
        this.module = module;
    }

    private void log(Level level, String message, Object[][] params, Throwable e, String... format)
    {
        List<HeldLine> buffer = BUFFER.get();
        if (null != buffer)
        {
            buffer.add(new HeldLine(this, level, format(message, params, false, format), e));
        }
        else if (logger.isEnabledFor(level))
        {
            write(level, format(message, params, false, format), e);
        }
    }

    private void logOnce(Level level, String message, Throwable e)
    {
        if (WRITTEN_ONCE.add(logger.getName() + '\n' + level + '\n' + message))
        {
            log(level, message, null, e);
        }
    }

    public void errorOnce(String message)
    {
        logOnce(Level.ERROR, message, null);
    }

    public void errorOnce(String message, Throwable e)
    {
        logOnce(Level.ERROR, message, e);
    }

    public void warnOnce(String message)
    {
        logOnce(Level.WARN, message, null);
    }

    public void error(String message)
    {
        log(Level.ERROR, message, null, null);
    }

    public void error(String message, Throwable e)
    {
        log(Level.ERROR, message, null, e);
    }

    public void error(String message, String[][] params)
    {
        log(Level.ERROR, message, params, null);
    }

    public void error(String message, String[][] params, Throwable e)
    {
        log(Level.ERROR, message, params, e);
    }

    public void error(String message, Object[][] params, String... format)
    {
        log(Level.ERROR, message, params, null, format);
    }

    public void error(String message, Object[][] params, Throwable e, String... format)
    {
        log(Level.ERROR, message, params, e, format);
    }

    public void info(String message)
    {
        log(Level.INFO, message, null, null);
    }

    public void info(String message, String[][] params)
    {
        log(Level.INFO, message, params, null);
    }

    public void info(String message, Object[][] params, String... format)
    {
        log(Level.INFO, message, params, null, format);
    }

    public void info(String message, String[][] params, Throwable e)
    {
        log(Level.INFO, message, params, e);
    }

    public void info(String message, Throwable e)
    {
        log(Level.INFO, message, null, e);
    }

    public void warn(String message)
    {
        log(Level.WARN, message, null, null);
    }

    public void warn(String message, String[][] params)
    {
        log(Level.WARN, message, params, null);
    }

    public void warn(String message, Throwable e)
    {
        log(Level.WARN, message, null, e);
    }

    public void warn(String message, String[][] params, Throwable e)
    {
        log(Level.WARN, message, params, e);
    }

    public void warn(String message, Object[][] params, String... format)
    {
        log(Level.WARN, message, params, null, format);
    }

    public boolean isBuffer()
    {
        return null != BUFFER.get();
    }

    public void beginBuffer()
    {
        if (null == BUFFER.get())
        {
            BUFFER.set(new ArrayList<HeldLine>());
        }
    }

    public void rollbackBuffer()
    {
        BUFFER.remove();
    }

    public void commitBuffer()
    {
        List<HeldLine> buffer = BUFFER.get();
        BUFFER.remove();
        if (null != buffer)
        {
            for (HeldLine line : buffer)
            {
                line.log.write(line.level, line.text, line.cause);
            }
        }
    }

    public void fillDebugLog()
    {
        List<HeldLine> buffer = BUFFER.get();
        if (null != buffer)
        {
            for (HeldLine line : buffer)
            {
                Logger debugLogger = Logger.getLogger(null == line.log.module ? "" : line.log.module);
                if (debugLogger.isEnabledFor(line.level))
                {
                    debugLogger.log(line.level, line.text, line.cause);
                }
            }
        }
    }

    /**
     * a line held by the buffer of a thread
     */
    private static final class HeldLine
    {
        private final StateLogImpl log;

        private final Level level;

        private final String text;

        private final Throwable cause;

        private HeldLine(StateLogImpl log, Level level, String text, Throwable cause)
        {
            this.log = log;
            this.level = level;
            this.text = text;
            this.cause = cause;
        }
    }
}
