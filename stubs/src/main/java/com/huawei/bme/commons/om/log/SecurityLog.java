/*
 * Stand-in for outside code (BME commons, not served by any registry): the security log, written through log4j
 * by {@link com.huawei.bme.commons.om.log.cbb.impl.SecurityLogImpl} to the logger "SecurityLog.<module>".
 */
package com.huawei.bme.commons.om.log;

import com.huawei.bme.commons.om.log.cbb.BMEAppender;

public interface SecurityLog
{
    void debug(long id, String res, String[][] params, boolean enc);

    void debug(long id, String res, String[][] params, Throwable e, boolean enc);

    void debug(long id, String res, String[][] params);

    void info(long id, String res, String[][] params, boolean enc);

    void info(long id, String res, String[][] params, Throwable e, boolean enc);

    void info(long id, String res, String[][] params);

    void error(long id, String res, String[][] params, boolean enc);

    void error(long id, String res, String[][] params, Throwable e, boolean enc);

    void error(long id, String res, String[][] params);

    void logSecurity(int level, long id, String res, String[][] params);

    void logSecurity(int level, long id, String res, String[][] params, boolean enc);

    void logSecurity(int level, long id, String res, String[][] params, Throwable e, boolean enc);

    void debug(String message);

    void debug(String message, Throwable e);

    boolean isDebugEnable();

    void setOperID(String operID);

    void setSerialsID(String sID);

    void setLevel(int level);

    int getLevel();

    boolean isDebugEnabled();

    boolean isInfoEnabled();

    boolean isErrorEnabled();

    void setAppender(BMEAppender appender);
}
