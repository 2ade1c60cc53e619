/*
 * Stand-in for outside code (BME commons, not served by any registry): the runtime log, written through log4j
 * by {@link com.huawei.bme.commons.om.log.cbb.impl.RuntimeLogImpl} to the logger "RuntimeLog.<module>".
 */
package com.huawei.bme.commons.om.log;

import com.huawei.bme.commons.om.log.cbb.BMEAppender;

public interface RuntimeLog
{
    void debug(long id, String[][] params, boolean enc);

    void debug(long id, String[][] params, Throwable e, boolean enc);

    void debug(long id, String[][] params);

    void info(long id, String[][] params, boolean enc);

    void info(long id, String[][] params, Throwable e, boolean enc);

    void info(long id, String[][] params);

    void notice(long id, String[][] params, boolean enc);

    void notice(long id, String[][] params, Throwable e, boolean enc);

    void notice(long id, String[][] params);

    void warn(long id, String[][] params, boolean enc);

    void warn(long id, String[][] params, Throwable e, boolean enc);

    void warn(long id, String[][] params);

    void error(long id, String[][] params, boolean enc);

    void error(long id, String[][] params, Throwable e, boolean enc);

    void error(long id, String[][] params);

    void critical(long id, String[][] params, boolean enc);

    void critical(long id, String[][] params, Throwable e, boolean enc);

    void critical(long id, String[][] params);

    void alert(long id, String[][] params, boolean enc);

    void alert(long id, String[][] params, Throwable e, boolean enc);

    void alert(long id, String[][] params);

    void emergency(long id, String[][] params, boolean enc);

    void emergency(long id, String[][] params, Throwable e, boolean enc);

    void emergency(long id, String[][] params);

    void logRuntime(int level, long id, String[][] params);

    void logRuntime(int level, long id, String[][] params, boolean enc);

    void logRuntime(int level, long id, String[][] params, Throwable e, boolean enc);

    void debug(String message);

    void debug(String message, Throwable e);

    boolean isDebugEnable();

    boolean isEmergencyEnabled();

    boolean isAlertEnabled();

    boolean isCriticalEnabled();

    boolean isWarnEnabled();

    boolean isNoticeEnabled();

    void setSerialsID(String sID);

    void setLevel(int level);

    int getLevel();

    boolean isDebugEnabled();

    boolean isInfoEnabled();

    boolean isErrorEnabled();

    void setAppender(BMEAppender appender);
}
