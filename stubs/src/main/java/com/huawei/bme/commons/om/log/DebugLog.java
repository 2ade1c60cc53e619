/*
 * Stand-in for outside code (BME commons, not served by any registry): the debug log, written through log4j by
 * {@link com.huawei.bme.commons.om.log.cbb.impl.DebugLogImpl}. Parameters are pairs {key, value}; the last
 * String argument is reserved.
 */
package com.huawei.bme.commons.om.log;

public interface DebugLog
{
    void debug(String m);
    void debug(String m, String[][] p);
    void debug(String m, Throwable t);
    void debug(String m, String[][] p, Throwable t);
    void debug(String m, String r);
    void debug(String m, String[][] p, String r);
    void debug(String m, Throwable t, String r);
    void debug(String m, String[][] p, Throwable t, String r);

    void info(String m);
    void info(String m, String[][] p);
    void info(String m, Throwable t);
    void info(String m, String[][] p, Throwable t);
    void info(String m, String r);
    void info(String m, String[][] p, String r);
    void info(String m, Throwable t, String r);
    void info(String m, String[][] p, Throwable t, String r);

    void error(String m);
    void error(String m, String[][] p);
    void error(String m, Throwable t);
    void error(String m, String[][] p, Throwable t);
    void error(String m, String r);
    void error(String m, String[][] p, String r);
    void error(String m, Throwable t, String r);
    void error(String m, String[][] p, Throwable t, String r);

    void warn(String m);
    void warn(String m, String[][] p);
    void warn(String m, Throwable t);
    void warn(String m, String[][] p, Throwable t);
    void warn(String m, String r);
    void warn(String m, String[][] p, String r);
    void warn(String m, Throwable t, String r);
    void warn(String m, String[][] p, Throwable t, String r);

    void fatal(String m);
    void fatal(String m, String[][] p);
    void fatal(String m, Throwable t);
    void fatal(String m, String[][] p, Throwable t);
    void fatal(String m, String r);
    void fatal(String m, String[][] p, String r);
    void fatal(String m, Throwable t, String r);
    void fatal(String m, String[][] p, Throwable t, String r);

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
