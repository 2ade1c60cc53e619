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

    public SecurityLogImpl(String module)
    {
        super(omLoggerName("SecurityLog", module));
    }

    private void log(int level, long id, String res, String[][] params, Throwable e, boolean enc)
    {
        Level log4jLevel = toLog4j(level);
        if (logger.isEnabledFor(log4jLevel))
        {
            write(log4jLevel, format(fields("logID", id, "resource", res, "operID", operID, "serialsID", serialsID), params,
                    enc), e);
        }
    }

    public void debug(long id, String res, String[][] params, boolean enc)
    {
        log(7, id, res, params, null, enc);
    }

    public void debug(long id, String res, String[][] params, Throwable e, boolean enc)
    {
        log(7, id, res, params, e, enc);
    }

    public void debug(long id, String res, String[][] params)
    {
        log(7, id, res, params, null, false);
    }

    public void info(long id, String res, String[][] params, boolean enc)
    {
        log(6, id, res, params, null, enc);
    }

    public void info(long id, String res, String[][] params, Throwable e, boolean enc)
    {
        log(6, id, res, params, e, enc);
    }

    public void info(long id, String res, String[][] params)
    {
        log(6, id, res, params, null, false);
    }

    public void error(long id, String res, String[][] params, boolean enc)
    {
        log(3, id, res, params, null, enc);
    }

    public void error(long id, String res, String[][] params, Throwable e, boolean enc)
    {
        log(3, id, res, params, e, enc);
    }

    public void error(long id, String res, String[][] params)
    {
        log(3, id, res, params, null, false);
    }

    public void logSecurity(int level, long id, String res, String[][] params)
    {
        log(level, id, res, params, null, false);
    }

    public void logSecurity(int level, long id, String res, String[][] params, boolean enc)
    {
        log(level, id, res, params, null, enc);
    }

    public void logSecurity(int level, long id, String res, String[][] params, Throwable e, boolean enc)
    {
        log(level, id, res, params, e, enc);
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
