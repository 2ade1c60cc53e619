/*
 * Stand-in for outside code (BME commons, not served by any registry): the operation log, written through log4j
 * by {@link com.huawei.bme.commons.om.log.cbb.impl.OperationLogImpl} to the logger "OperationLog.<module>".
 */
package com.huawei.bme.commons.om.log;

import com.huawei.bme.commons.om.log.cbb.BMEAppender;

public interface OperationLog
{
    void logOperation(int level, long actionResult, String operID, String[][] appInfo);

    void logOperation(int level, long actionResult, String operID, String[][] appInfo, String operName, String objType, String... objID);

    void logOperation(int level, long actionResult, String operID, String[][] appInfo, boolean isEncrypt);

    void logOperation(int level, long actionResult, String operID, String[][] appInfo, boolean isEncrypt, String operName, String objType, String... objID);

    void logOperation(int level, long actionResult, String operID, String[][] appInfo, Throwable e, boolean isEncrypt);

    void logOperation(int level, long actionResult, String operID, String[][] appInfo, Throwable e, boolean isEncrypt, String operName, String objType, String... objID);

    void debug(String message);

    void debug(String message, Throwable t);

    boolean isDebugEnable();

    void setSerialsID(String sID);

    void setOperID(String operID);

    void setClientIP(String clientIP);

    void setLevel(int level);

    int getLevel();

    boolean isInfoEnabled();

    boolean isErrorEnabled();

    void debug(long actionResult, String operID, String[][] appInfo);

    void debug(long actionResult, String operID, String[][] appInfo, String operName, String objType, String... objID);

    void debug(long actionResult, String operID, String[][] appInfo, boolean isEncrypt);

    void debug(long actionResult, String operID, String[][] appInfo, boolean isEncrypt, String operName, String objType, String... objID);

    void debug(long actionResult, String operID, String[][] appInfo, Throwable e, boolean isEncrypt);

    void debug(long actionResult, String operID, String[][] appInfo, Throwable e, boolean isEncrypt, String operName, String objType, String... objID);

    void info(long actionResult, String operID, String[][] appInfo);

    void info(long actionResult, String operID, String[][] appInfo, String operName, String objType, String... objID);

    void info(long actionResult, String operID, String[][] appInfo, boolean isEncrypt);

    void info(long actionResult, String operID, String[][] appInfo, boolean isEncrypt, String operName, String objType, String... objID);

    void info(long actionResult, String operID, String[][] appInfo, Throwable e, boolean isEncrypt);

    void info(long actionResult, String operID, String[][] appInfo, Throwable e, boolean isEncrypt, String operName, String objType, String... objID);

    void error(long actionResult, String operID, String[][] appInfo);

    void error(long actionResult, String operID, String[][] appInfo, String operName, String objType, String... objID);

    void error(long actionResult, String operID, String[][] appInfo, boolean isEncrypt);

    void error(long actionResult, String operID, String[][] appInfo, boolean isEncrypt, String operName, String objType, String... objID);

    void error(long actionResult, String operID, String[][] appInfo, Throwable e, boolean isEncrypt);

    void error(long actionResult, String operID, String[][] appInfo, Throwable e, boolean isEncrypt, String operName, String objType, String... objID);

    void setAppender(BMEAppender appender);
}
