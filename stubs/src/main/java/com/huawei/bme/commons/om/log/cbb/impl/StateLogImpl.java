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

    public StateLogImpl(String m)
    {
        super(omLoggerName("StateLog", m));
        module = m;
    }

    private void log(Level level, String t, Object[][] a, Throwable e, String... format)
    {
        List<HeldLine> buffer = BUFFER.get();
        if (null != buffer)
        {
            buffer.add(new HeldLine(this, level, format(t, a, false, format), e));
        }
        else if (logger.isEnabledFor(level))
        {
            write(level, format(t, a, false, format), e);
        }
    }

    private void logOnce(Level level, String t, Throwable e)
    {
        if (WRITTEN_ONCE.add(logger.getName() + '\n' + level + '\n' + t))
        {
            log(level, t, null, e);
        }
    }

    public void errorOnce(String t)
    {
        logOnce(Level.ERROR, t, null);
    }

    public void errorOnce(String t, Throwable e)
    {
        logOnce(Level.ERROR, t, e);
    }

    public void warnOnce(String t)
    {
        logOnce(Level.WARN, t, null);
    }

    public void error(String t)
    {
        log(Level.ERROR, t, null, null);
    }

    public void error(String t, Throwable e)
    {
        log(Level.ERROR, t, null, e);
    }

    public void error(String t, String[][] a)
    {
        log(Level.ERROR, t, a, null);
    }

    public void error(String t, String[][] a, Throwable e)
    {
        log(Level.ERROR, t, a, e);
    }

    public void error(String t, Object[][] a, String... format)
    {
        log(Level.ERROR, t, a, null, format);
    }

    public void error(String t, Object[][] a, Throwable e, String... format)
    {
        log(Level.ERROR, t, a, e, format);
    }

    public void info(String t)
    {
        log(Level.INFO, t, null, null);
    }

    public void info(String t, String[][] a)
    {
        log(Level.INFO, t, a, null);
    }

    public void info(String t, Object[][] a, String... format)
    {
        log(Level.INFO, t, a, null, format);
    }

    public void info(String t, String[][] a, Throwable e)
    {
        log(Level.INFO, t, a, e);
    }

    public void info(String t, Throwable e)
    {
        log(Level.INFO, t, null, e);
    }

    public void warn(String t)
    {
        log(Level.WARN, t, null, null);
    }

    public void warn(String t, String[][] a)
    {
        log(Level.WARN, t, a, null);
    }

    public void warn(String t, Throwable e)
    {
        log(Level.WARN, t, null, e);
    }

    public void warn(String t, String[][] a, Throwable e)
    {
        log(Level.WARN, t, a, e);
    }

    public void warn(String t, Object[][] a, String... format)
    {
        log(Level.WARN, t, a, null, format);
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
