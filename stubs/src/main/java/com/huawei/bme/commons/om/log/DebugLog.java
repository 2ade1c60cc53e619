/*
 * Stand-in for outside code (BME commons, not served by any registry): the debug log, written through log4j by
 * {@link com.huawei.bme.commons.om.log.cbb.impl.DebugLogImpl}. Parameters are pairs {key, value}; the last
 * String argument is reserved.
 */
package com.huawei.bme.commons.om.log;

public interface DebugLog
{
    void debug(String message);
    void debug(String message, String[][] params);
    void debug(String message, Throwable t);
    void debug(String message, String[][] params, Throwable t);
    void debug(String message, String reserved);
    void debug(String message, String[][] params, String reserved);
    void debug(String message, Throwable t, String reserved);
    void debug(String message, String[][] params, Throwable t, String reserved);

    void info(String message);
    void info(String message, String[][] params);
    void info(String message, Throwable t);
    void info(String message, String[][] params, Throwable t);
    void info(String message, String reserved);
    void info(String message, String[][] params, String reserved);
    void info(String message, Throwable t, String reserved);
    void info(String message, String[][] params, Throwable t, String reserved);

    void error(String message);
    void error(String message, String[][] params);
    void error(String message, Throwable t);
    void error(String message, String[][] params, Throwable t);
    void error(String message, String reserved);
    void error(String message, String[][] params, String reserved);
    void error(String message, Throwable t, String reserved);
    void error(String message, String[][] params, Throwable t, String reserved);

    void warn(String message);
    void warn(String message, String[][] params);
    void warn(String message, Throwable t);
    void warn(String message, String[][] params, Throwable t);
    void warn(String message, String reserved);
    void warn(String message, String[][] params, String reserved);
    void warn(String message, Throwable t, String reserved);
    void warn(String message, String[][] params, Throwable t, String reserved);

    void fatal(String message);
    void fatal(String message, String[][] params);
    void fatal(String message, Throwable t);
    void fatal(String message, String[][] params, Throwable t);
    void fatal(String message, String reserved);
    void fatal(String message, String[][] params, String reserved);
    void fatal(String message, Throwable t, String reserved);
    void fatal(String message, String[][] params, Throwable t, String reserved);

    boolean isDebugEnable();

    boolean isInfoEnable();

    boolean isErrorEnable();

    boolean isWarnEnable();

    boolean isTraceEnable();

    boolean isFatalEnable();

    /**
     * @param level a level of com.huawei.csc.kernel.api.log.util.LogLevel (0 emergency .. 7 debug, 9 trace)
     */
    void setLevel(int level);

    int getLevel();
}
