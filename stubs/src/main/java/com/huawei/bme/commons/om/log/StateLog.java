/*
 * Stand-in for outside code (BME commons, not served by any registry): the state log, written through log4j
 * by {@link com.huawei.bme.commons.om.log.cbb.impl.StateLogImpl} to the logger "StateLog.<module>".
 */
package com.huawei.bme.commons.om.log;

import com.huawei.bme.commons.om.log.cbb.BMEAppender;

public interface StateLog
{
    void errorOnce(String message);

    void errorOnce(String message, Throwable e);

    void warnOnce(String message);

    void error(String message);

    void error(String message, Throwable e);

    void error(String message, String[][] params);

    void error(String message, String[][] params, Throwable e);

    void error(String message, Object[][] params, String... format);

    void error(String message, Object[][] params, Throwable e, String... format);

    void info(String message);

    void info(String message, String[][] params);

    void info(String message, Object[][] params, String... format);

    void info(String message, String[][] params, Throwable e);

    void info(String message, Throwable e);

    void warn(String message);

    void warn(String message, String[][] params);

    void warn(String message, Throwable e);

    void warn(String message, String[][] params, Throwable e);

    void warn(String message, Object[][] params, String... format);

    boolean isWarnEnabled();

    boolean isInfoEnabled();

    boolean isErrorEnabled();

    boolean isBuffer();

    void beginBuffer();

    void rollbackBuffer();

    void commitBuffer();

    void fillDebugLog();

    void setLevel(int level);

    int getLevel();

    void setAppender(BMEAppender appender);
}
