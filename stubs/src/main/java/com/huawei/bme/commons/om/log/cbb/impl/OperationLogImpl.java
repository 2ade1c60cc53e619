/*
 * Stand-in for outside code (BME commons, not served by any registry): the operation log on log4j, logger
 * "OperationLog.<module>". A line is [operID=..][actionResult=..] with the operation name, object type and ids,
 * serial id and client IP when given, then the application info as [key=value], masked when isEncrypt.
 */
package com.huawei.bme.commons.om.log.cbb.impl;

import com.huawei.bme.commons.om.log.OperationLog;

import org.apache.log4j.Level;

public class OperationLogImpl extends AbstractBMELog implements OperationLog
{
    private String serialsID;

    private String operID;

    private String clientIP;

    public OperationLogImpl(String module)
    {
        super(omLoggerName("OperationLog", module));
    }

    private void log(Level level, long actionResult, String operID, String[][] appInfo, Throwable e,
            boolean isEncrypt, String operName, String objType, String[] objID)
    {
        if (!logger.isEnabledFor(level))
        {
            return;
        }
        String objIDs = null == objID || 0 == objID.length ? null : String.join(",", objID);
        String head = fields("operID", null == operID ? this.operID : operID, "actionResult", actionResult,
                "operName", operName, "objType", objType, "objID", objIDs, "serialsID", serialsID, "clientIP", clientIP);
        write(level, format(head, appInfo, isEncrypt), e);
    }

    public void logOperation(int level, long actionResult, String operID, String[][] appInfo)
    {
        log(toLog4j(level), actionResult, operID, appInfo, null, false, null, null, null);
    }

    public void logOperation(int level, long actionResult, String operID, String[][] appInfo, String operName, String objType, String... objID)
    {
        log(toLog4j(level), actionResult, operID, appInfo, null, false, operName, objType, objID);
    }

    public void logOperation(int level, long actionResult, String operID, String[][] appInfo, boolean isEncrypt)
    {
        log(toLog4j(level), actionResult, operID, appInfo, null, isEncrypt, null, null, null);
    }

    public void logOperation(int level, long actionResult, String operID, String[][] appInfo, boolean isEncrypt, String operName, String objType, String... objID)
    {
        log(toLog4j(level), actionResult, operID, appInfo, null, isEncrypt, operName, objType, objID);
    }

    public void logOperation(int level, long actionResult, String operID, String[][] appInfo, Throwable e, boolean isEncrypt)
    {
        log(toLog4j(level), actionResult, operID, appInfo, e, isEncrypt, null, null, null);
    }

    public void logOperation(int level, long actionResult, String operID, String[][] appInfo, Throwable e, boolean isEncrypt, String operName, String objType, String... objID)
    {
        log(toLog4j(level), actionResult, operID, appInfo, e, isEncrypt, operName, objType, objID);
    }

    public void debug(long actionResult, String operID, String[][] appInfo)
    {
        log(Level.DEBUG, actionResult, operID, appInfo, null, false, null, null, null);
    }

    public void debug(long actionResult, String operID, String[][] appInfo, String operName, String objType, String... objID)
    {
        log(Level.DEBUG, actionResult, operID, appInfo, null, false, operName, objType, objID);
    }

    public void debug(long actionResult, String operID, String[][] appInfo, boolean isEncrypt)
    {
        log(Level.DEBUG, actionResult, operID, appInfo, null, isEncrypt, null, null, null);
    }

    public void debug(long actionResult, String operID, String[][] appInfo, boolean isEncrypt, String operName, String objType, String... objID)
    {
        log(Level.DEBUG, actionResult, operID, appInfo, null, isEncrypt, operName, objType, objID);
    }

    public void debug(long actionResult, String operID, String[][] appInfo, Throwable e, boolean isEncrypt)
    {
        log(Level.DEBUG, actionResult, operID, appInfo, e, isEncrypt, null, null, null);
    }

    public void debug(long actionResult, String operID, String[][] appInfo, Throwable e, boolean isEncrypt, String operName, String objType, String... objID)
    {
        log(Level.DEBUG, actionResult, operID, appInfo, e, isEncrypt, operName, objType, objID);
    }

    public void info(long actionResult, String operID, String[][] appInfo)
    {
        log(Level.INFO, actionResult, operID, appInfo, null, false, null, null, null);
    }

    public void info(long actionResult, String operID, String[][] appInfo, String operName, String objType, String... objID)
    {
        log(Level.INFO, actionResult, operID, appInfo, null, false, operName, objType, objID);
    }

    public void info(long actionResult, String operID, String[][] appInfo, boolean isEncrypt)
    {
        log(Level.INFO, actionResult, operID, appInfo, null, isEncrypt, null, null, null);
    }

    public void info(long actionResult, String operID, String[][] appInfo, boolean isEncrypt, String operName, String objType, String... objID)
    {
        log(Level.INFO, actionResult, operID, appInfo, null, isEncrypt, operName, objType, objID);
    }

    public void info(long actionResult, String operID, String[][] appInfo, Throwable e, boolean isEncrypt)
    {
        log(Level.INFO, actionResult, operID, appInfo, e, isEncrypt, null, null, null);
    }

    public void info(long actionResult, String operID, String[][] appInfo, Throwable e, boolean isEncrypt, String operName, String objType, String... objID)
    {
        log(Level.INFO, actionResult, operID, appInfo, e, isEncrypt, operName, objType, objID);
    }

    public void error(long actionResult, String operID, String[][] appInfo)
    {
        log(Level.ERROR, actionResult, operID, appInfo, null, false, null, null, null);
    }

    public void error(long actionResult, String operID, String[][] appInfo, String operName, String objType, String... objID)
    {
        log(Level.ERROR, actionResult, operID, appInfo, null, false, operName, objType, objID);
    }

    public void error(long actionResult, String operID, String[][] appInfo, boolean isEncrypt)
    {
        log(Level.ERROR, actionResult, operID, appInfo, null, isEncrypt, null, null, null);
    }

    public void error(long actionResult, String operID, String[][] appInfo, boolean isEncrypt, String operName, String objType, String... objID)
    {
        log(Level.ERROR, actionResult, operID, appInfo, null, isEncrypt, operName, objType, objID);
    }

    public void error(long actionResult, String operID, String[][] appInfo, Throwable e, boolean isEncrypt)
    {
        log(Level.ERROR, actionResult, operID, appInfo, e, isEncrypt, null, null, null);
    }

    public void error(long actionResult, String operID, String[][] appInfo, Throwable e, boolean isEncrypt, String operName, String objType, String... objID)
    {
        log(Level.ERROR, actionResult, operID, appInfo, e, isEncrypt, operName, objType, objID);
    }

    public void setSerialsID(String sID)
    {
        serialsID = sID;
    }

    public void setOperID(String operID)
    {
        this.operID = operID;
    }

    public void setClientIP(String clientIP)
    {
        this.clientIP = clientIP;
    }
}
