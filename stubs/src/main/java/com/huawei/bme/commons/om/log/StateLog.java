/*
 * Stand-in for outside code (BME commons, not served by any registry): the state log, written through log4j
 * by {@link com.huawei.bme.commons.om.log.cbb.impl.StateLogImpl} to the logger "StateLog.<module>".
 */
package com.huawei.bme.commons.om.log;

import com.huawei.bme.commons.om.log.cbb.BMEAppender;

public interface StateLog
{
    void errorOnce(String t);

    void errorOnce(String t, Throwable e);

    void warnOnce(String t);

    void error(String t);

    void error(String t, Throwable e);

    void error(String t, String[][] a);

    void error(String t, String[][] a, Throwable e);

    void error(String t, Object[][] a, String... format);

    void error(String t, Object[][] a, Throwable e, String... format);

    void info(String t);

    void info(String t, String[][] a);

    void info(String t, Object[][] a, String... format);

    void info(String t, String[][] a, Throwable e);

    void info(String t, Throwable e);

    void warn(String t);

    void warn(String t, String[][] a);

    void warn(String t, Throwable e);

    void warn(String t, String[][] a, Throwable e);

    void warn(String t, Object[][] a, String... format);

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

    void setAppender(BMEAppender a);
}
