/*
 * Stand-in for outside code (BME commons, not served by any registry): the runtime log on log4j, logger
 * "RuntimeLog.<module>". Levels emergency, alert and critical are log4j FATAL, notice is INFO. A line is
 * [logID=..][serialsID=..] then the parameters as [key=value], masked when enc.
 */
package com.huawei.bme.commons.om.log.cbb.impl;

import com.huawei.bme.commons.om.log.RuntimeLog;

import org.apache.log4j.Level;

public class RuntimeLogImpl extends AbstractBMELog implements RuntimeLog
{
    private String serialsID;

    public RuntimeLogImpl(String module)
    {
        super(omLoggerName("RuntimeLog", module));
    }

    private void log(int level, long id, String[][] params, Throwable e, boolean enc)
    {
        Level log4jLevel = toLog4j(level);
        if (logger.isEnabledFor(log4jLevel))
        {
            write(log4jLevel, format(fields("logID", id, "serialsID", serialsID), params, enc), e);
        }
    }

    public void debug(long id, String[][] params, boolean enc)
    {
        log(7, id, params, null, enc);
    }

    public void debug(long id, String[][] params, Throwable e, boolean enc)
    {
        log(7, id, params, e, enc);
    }

    public void debug(long id, String[][] params)
    {
        log(7, id, params, null, false);
    }

    public void info(long id, String[][] params, boolean enc)
    {
        log(6, id, params, null, enc);
    }

    public void info(long id, String[][] params, Throwable e, boolean enc)
    {
        log(6, id, params, e, enc);
    }

    public void info(long id, String[][] params)
    {
        log(6, id, params, null, false);
    }

    public void notice(long id, String[][] params, boolean enc)
    {
        log(5, id, params, null, enc);
    }

    public void notice(long id, String[][] params, Throwable e, boolean enc)
    {
        log(5, id, params, e, enc);
    }

    public void notice(long id, String[][] params)
    {
        log(5, id, params, null, false);
    }

    public void warn(long id, String[][] params, boolean enc)
    {
        log(4, id, params, null, enc);
    }

    public void warn(long id, String[][] params, Throwable e, boolean enc)
    {
        log(4, id, params, e, enc);
    }

    public void warn(long id, String[][] params)
    {
        log(4, id, params, null, false);
    }

    public void error(long id, String[][] params, boolean enc)
    {
        log(3, id, params, null, enc);
    }

    public void error(long id, String[][] params, Throwable e, boolean enc)
    {
        log(3, id, params, e, enc);
    }

    public void error(long id, String[][] params)
    {
        log(3, id, params, null, false);
    }

    public void critical(long id, String[][] params, boolean enc)
    {
        log(2, id, params, null, enc);
    }

    public void critical(long id, String[][] params, Throwable e, boolean enc)
    {
        log(2, id, params, e, enc);
    }

    public void critical(long id, String[][] params)
    {
        log(2, id, params, null, false);
    }

    public void alert(long id, String[][] params, boolean enc)
    {
        log(1, id, params, null, enc);
    }

    public void alert(long id, String[][] params, Throwable e, boolean enc)
    {
        log(1, id, params, e, enc);
    }

    public void alert(long id, String[][] params)
    {
        log(1, id, params, null, false);
    }

    public void emergency(long id, String[][] params, boolean enc)
    {
        log(0, id, params, null, enc);
    }

    public void emergency(long id, String[][] params, Throwable e, boolean enc)
    {
        log(0, id, params, e, enc);
    }

    public void emergency(long id, String[][] params)
    {
        log(0, id, params, null, false);
    }

    public void logRuntime(int level, long id, String[][] params)
    {
        log(level, id, params, null, false);
    }

    public void logRuntime(int level, long id, String[][] params, boolean enc)
    {
        log(level, id, params, null, enc);
    }

    public void logRuntime(int level, long id, String[][] params, Throwable e, boolean enc)
    {
        log(level, id, params, e, enc);
    }

    public boolean isEmergencyEnabled()
    {
        return logger.isEnabledFor(Level.FATAL);
    }

    public boolean isAlertEnabled()
    {
        return logger.isEnabledFor(Level.FATAL);
    }

    public boolean isCriticalEnabled()
    {
        return logger.isEnabledFor(Level.FATAL);
    }

    public boolean isNoticeEnabled()
    {
        return logger.isInfoEnabled();
    }

    public void setSerialsID(String sID)
    {
        serialsID = sID;
    }
}
