/*
 * Stand-in for outside code (BME commons, not served by any registry): the message-trace log on log4j, logger
 * "MsgTraceLog.<module>". A line is the message then [gTraceID=..][actionID=..][appFlag=..][bizTraceID=..].
 */
package com.huawei.bme.commons.om.log.cbb.impl;

import com.huawei.bme.commons.om.log.MsgTraceLog;

import org.apache.log4j.Level;

public class MsgTraceLogImpl extends AbstractBMELog implements MsgTraceLog
{
    public MsgTraceLogImpl(String module)
    {
        super(omLoggerName("MsgTraceLog", module));
    }

    private void log(Level level, String gTraceID, int actionID, String appFlag, String bizTraceID, String message,
            Throwable t)
    {
        if (logger.isEnabledFor(level))
        {
            write(level, format(message, new Object[][] {{"gTraceID", gTraceID}, {"actionID", actionID},
                {"appFlag", appFlag}, {"bizTraceID", bizTraceID}}, false), t);
        }
    }

    public void debug(String gTraceID, int actionID, String appFlag, String bizTraceID, String message)
    {
        log(Level.DEBUG, gTraceID, actionID, appFlag, bizTraceID, message, null);
    }

    public void debug(String gTraceID, int actionID, String appFlag, String bizTraceID, String message, Throwable t)
    {
        log(Level.DEBUG, gTraceID, actionID, appFlag, bizTraceID, message, t);
    }

    public void info(String gTraceID, int actionID, String appFlag, String bizTraceID, String message)
    {
        log(Level.INFO, gTraceID, actionID, appFlag, bizTraceID, message, null);
    }

    public void info(String gTraceID, int actionID, String appFlag, String bizTraceID, String message, Throwable t)
    {
        log(Level.INFO, gTraceID, actionID, appFlag, bizTraceID, message, t);
    }

    public void error(String gTraceID, int actionID, String appFlag, String bizTraceID, String message)
    {
        log(Level.ERROR, gTraceID, actionID, appFlag, bizTraceID, message, null);
    }

    public void error(String gTraceID, int actionID, String appFlag, String bizTraceID, String message, Throwable t)
    {
        log(Level.ERROR, gTraceID, actionID, appFlag, bizTraceID, message, t);
    }
}
