/*
 * Stand-in for outside code (BME commons, not served by any registry): the security log on log4j, logger
 * "SecurityLog.<module>". A line is [logID=..][resource=..][operID=..][serialsID=..] then the parameters as
 * [key=value], masked when enc.
 */
package com.huawei.bme.commons.om.log.cbb.impl;

import com.huawei.bme.commons.om.log.SecurityLog;

import org.apache.log4j.Level;

public class SecurityLogImpl extends AbstractBMELog implements SecurityLog
{
    private String operID;

    private String serialsID;

    public SecurityLogImpl(String m)
    {
        super(omLoggerName("SecurityLog", m));
    }

    private void log(int level, long id, String res, String[][] a, Throwable e, boolean enc)
    {
        Level log4jLevel = toLog4j(level);
        if (logger.isEnabledFor(log4jLevel))
        {
            write(log4jLevel, format(fields("logID", id, "resource", res, "operID", operID, "serialsID", serialsID), a,
                    enc), e);
        }
    }

    public void debug(long id, String res, String[][] a, boolean enc)
    {
        log(7, id, res, a, null, enc);
    }

    public void debug(long id, String res, String[][] a, Throwable e, boolean enc)
    {
        log(7, id, res, a, e, enc);
    }

    public void debug(long id, String res, String[][] a)
    {
        log(7, id, res, a, null, false);
    }

    public void info(long id, String res, String[][] a, boolean enc)
    {
        log(6, id, res, a, null, enc);
    }

    public void info(long id, String res, String[][] a, Throwable e, boolean enc)
    {
        log(6, id, res, a, e, enc);
    }

    public void info(long id, String res, String[][] a)
    {
        log(6, id, res, a, null, false);
    }

    public void error(long id, String res, String[][] a, boolean enc)
    {
        log(3, id, res, a, null, enc);
    }

    public void error(long id, String res, String[][] a, Throwable e, boolean enc)
    {
        log(3, id, res, a, e, enc);
    }

    public void error(long id, String res, String[][] a)
    {
        log(3, id, res, a, null, false);
    }

    public void logSecurity(int level, long id, String res, String[][] a)
    {
        log(level, id, res, a, null, false);
    }

    public void logSecurity(int level, long id, String res, String[][] a, boolean enc)
    {
        log(level, id, res, a, null, enc);
    }

    public void logSecurity(int level, long id, String res, String[][] a, Throwable e, boolean enc)
    {
        log(level, id, res, a, e, enc);
    }

    public void setOperID(String operID)
    {
        this.operID = operID;
    }

    public void setSerialsID(String sID)
    {
        serialsID = sID;
    }
}
