/*
 * Exposes a BME OperationLog through the CSC IOperationLog interface by forwarding each call to
 * one wrapped instance. The logOperation overloads take an explicit int level, while the debug,
 * info and error families fix the level by name. Both groups come in variants that add a boolean
 * encryption flag, a Throwable, and an operation name, object type and varargs object IDs. The
 * setters for serials ID, operator ID and client IP also go to the wrapped log, and this class
 * stores none of them. addAppender accepts only a BMEAppender and ignores anything else.
 */
package com.huawei.csc.foundation.adapter.om.log;

import com.huawei.bme.commons.om.log.OperationLog;
import com.huawei.bme.commons.om.log.cbb.BMEAppender;
import com.huawei.bme.commons.om.log.cbb.impl.OperationLogImpl;
import com.huawei.csc.kernel.api.om.log.IOperationLog;

/**
 * 新对外接口<br/>
 * 封装给外部的接口<br/>
 *
 */
public class OperationLogCSCAdapter implements IOperationLog
{
    /**
     * This fallback is constructed before the constructor body runs and stays in place only when
     * the constructor receives null.
     */
    private OperationLog operationLog = new OperationLogImpl("");

    /**
     * Because null is replaced by the default, operationLog is never null and none of the
     * forwarding methods check it.
     */
    public OperationLogCSCAdapter(OperationLog operationLog)
    {
        if (operationLog != null)
        {
            this.operationLog = operationLog;
        }
    }

    @Override
    public void logOperation(int level, long actionResult, String operID,
            String[][] appInfo)
    {
        operationLog.logOperation(level, actionResult, operID, appInfo);
    }

    /**
     * objID is varargs, and passing it on as an array keeps the caller's values in order. For
     * example, a call with objID "a","b" reaches the wrapped log as a two-element array, and a
     * call with no IDs reaches it as an empty array.
     */
    @Override
    public void logOperation(int level, long actionResult, String operID,
            String[][] appInfo, String operName, String objType,
            String... objID)
    {
        operationLog.logOperation(level,
                actionResult,
                operID,
                appInfo,
                operName,
                objType,
                objID);
    }

    /**
     * The encryption flag is a boolean in this interface, unlike the String flag used by the debug
     * log adapter; it is forwarded untouched.
     */
    @Override
    public void logOperation(int level, long actionResult, String operID,
            String[][] appInfo, boolean isEncrypt)
    {
        operationLog.logOperation(level, actionResult, operID, appInfo, isEncrypt);
    }

    @Override
    public void logOperation(int level, long actionResult, String operID,
            String[][] appInfo, boolean isEncrypt, String operName,
            String objType, String... objID)
    {
        operationLog.logOperation(level,
                actionResult,
                operID,
                appInfo,
                isEncrypt,
                operName,
                objType,
                objID);
    }

    @Override
    public void logOperation(int level, long actionResult, String operID,
            String[][] appInfo, Throwable e, boolean isEncrypt)
    {
        operationLog.logOperation(level, actionResult, operID, appInfo, e, isEncrypt);
    }

    @Override
    public void logOperation(int level, long actionResult, String operID,
            String[][] appInfo, Throwable e, boolean isEncrypt,
            String operName, String objType, String... objID)
    {
        // In every overload that takes both, the Throwable comes before isEncrypt, and forwarding
        // keeps that order.
        operationLog.logOperation(level,
                actionResult,
                operID,
                appInfo,
                e,
                isEncrypt,
                operName,
                objType,
                objID);
    }

    /**
     * These plain-message debug calls carry no actionResult or operID and go to the wrapped log's
     * message-only overloads.
     */
    @Override
    public void debug(String message)
    {
        operationLog.debug(message);
    }

    @Override
    public void debug(String message, Throwable t)
    {
        operationLog.debug(message, t);
    }

    @Override
    public boolean isDebugEnable()
    {
        return operationLog.isDebugEnable();
    }

    /**
     * The adapter keeps no copy of the value; it is handed straight to the wrapped log.
     */
    @Override
    public void setSerialsID(String sID)
    {
        operationLog.setSerialsID(sID);
    }

    @Override
    public void setOperID(String operID)
    {
        operationLog.setOperID(operID);
    }

    @Override
    public void setClientIP(String clientIP)
    {
        operationLog.setClientIP(clientIP);
    }

    /**
     * The level is passed through without a range check, so getLevel returns whatever the wrapped
     * log recorded for it.
     */
    @Override
    public void setLevel(int level)
    {
        operationLog.setLevel(level);
    }

    @Override
    public int getLevel()
    {
        return operationLog.getLevel();
    }

    /**
     * This answers through the wrapped log's isDebugEnable, the same call isDebugEnable uses
     * above, so both methods read the same setting.
     */
    @Override
    public boolean isDebugEnabled()
    {
        return operationLog.isDebugEnable();
    }

    @Override
    public boolean isInfoEnabled()
    {
        return operationLog.isInfoEnabled();
    }

    @Override
    public boolean isErrorEnabled()
    {
        return operationLog.isErrorEnabled();
    }

    /**
     * The level-named debug family, and the info and error families below, mirror the six
     * logOperation shapes minus the level argument, which the method name supplies instead.
     */
    @Override
    public void debug(long actionResult, String operID, String[][] appInfo)
    {
        operationLog.debug(actionResult, operID, appInfo);
    }

    @Override
    public void debug(long actionResult, String operID, String[][] appInfo,
            String operName, String objType, String... objID)
    {
        operationLog.debug(actionResult,
                operID,
                appInfo,
                operName,
                objType,
                objID);
    }

    @Override
    public void debug(long actionResult, String operID, String[][] appInfo,
            boolean isEncrypt)
    {
        operationLog.debug(actionResult, operID, appInfo, isEncrypt);
    }

    @Override
    public void debug(long actionResult, String operID, String[][] appInfo,
            boolean isEncrypt, String operName, String objType,
            String... objID)
    {
        operationLog.debug(actionResult,
                operID,
                appInfo,
                isEncrypt,
                operName,
                objType,
                objID);
    }

    @Override
    public void debug(long actionResult, String operID, String[][] appInfo,
            Throwable e, boolean isEncrypt)
    {
        operationLog.debug(actionResult, operID, appInfo, e, isEncrypt);
    }

    @Override
    public void debug(long actionResult, String operID, String[][] appInfo,
            Throwable e, boolean isEncrypt, String operName, String objType,
            String... objID)
    {
        operationLog.debug(actionResult,
                operID,
                appInfo,
                e,
                isEncrypt,
                operName,
                objType,
                objID);
    }

    /**
     * Same six shapes as debug, forwarded to the wrapped log's info overloads with the arguments
     * in the same order.
     */
    @Override
    public void info(long actionResult, String operID, String[][] appInfo)
    {
        operationLog.info(actionResult, operID, appInfo);
    }

    @Override
    public void info(long actionResult, String operID, String[][] appInfo,
            String operName, String objType, String... objID)
    {
        operationLog.info(actionResult, operID, appInfo, operName, objType, objID);
    }

    @Override
    public void info(long actionResult, String operID, String[][] appInfo,
            boolean isEncrypt)
    {
        operationLog.info(actionResult, operID, appInfo, isEncrypt);
    }

    @Override
    public void info(long actionResult, String operID, String[][] appInfo,
            boolean isEncrypt, String operName, String objType,
            String... objID)
    {
        operationLog.info(actionResult,
                operID,
                appInfo,
                isEncrypt,
                operName,
                objType,
                objID);
    }

    @Override
    public void info(long actionResult, String operID, String[][] appInfo,
            Throwable e, boolean isEncrypt)
    {
        operationLog.info(actionResult, operID, appInfo, e, isEncrypt);
    }

    @Override
    public void info(long actionResult, String operID, String[][] appInfo,
            Throwable e, boolean isEncrypt, String operName, String objType,
            String... objID)
    {
        operationLog.info(actionResult,
                operID,
                appInfo,
                e,
                isEncrypt,
                operName,
                objType,
                objID);
    }

    /**
     * Same six shapes again, forwarded to the wrapped log's error overloads; there is no warn or
     * fatal family here.
     */
    @Override
    public void error(long actionResult, String operID, String[][] appInfo)
    {
        operationLog.error(actionResult, operID, appInfo);
    }

    @Override
    public void error(long actionResult, String operID, String[][] appInfo,
            String operName, String objType, String... objID)
    {
        operationLog.error(actionResult, operID, appInfo, operName, objType, objID);
    }

    @Override
    public void error(long actionResult, String operID, String[][] appInfo,
            boolean isEncrypt)
    {
        operationLog.error(actionResult, operID, appInfo, isEncrypt);
    }

    @Override
    public void error(long actionResult, String operID, String[][] appInfo,
            boolean isEncrypt, String operName, String objType,
            String... objID)
    {
        operationLog.error(actionResult,
                operID,
                appInfo,
                isEncrypt,
                operName,
                objType,
                objID);
    }

    @Override
    public void error(long actionResult, String operID, String[][] appInfo,
            Throwable e, boolean isEncrypt)
    {
        operationLog.error(actionResult, operID, appInfo, e, isEncrypt);
    }

    @Override
    public void error(long actionResult, String operID, String[][] appInfo,
            Throwable e, boolean isEncrypt, String operName, String objType,
            String... objID)
    {
        operationLog.error(actionResult,
                operID,
                appInfo,
                e,
                isEncrypt,
                operName,
                objType,
                objID);
    }

	/**
	 * Works like addAppender in the trace adapter. A null or non-BMEAppender object returns
	 * quietly; for example, passing a plain Object makes no call on the wrapped log.
	 */
	@Override
	public void addAppender(Object appender) {

		// The explicit null return comes first. Because instanceof is also false for null, either
		// check alone would skip a null argument.
		if(appender ==null){
			return;
		}

		if(appender instanceof BMEAppender)
		{
			operationLog.setAppender((BMEAppender) appender);
		}
		
	}
}
