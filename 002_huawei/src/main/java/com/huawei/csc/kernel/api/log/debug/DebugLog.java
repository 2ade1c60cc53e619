/*
 * Declares a leveled logging contract with five write levels: debug, info, error, warn and fatal.
 * Each level comes in the same eight overload shapes, built from an optional String[][] params
 * table, an optional Throwable and an optional trailing reserve string. Six enable checks and an
 * integer level setter and getter sit beside the writers, and the contract itself does not tie the
 * level int to the checks.
 */
package com.huawei.csc.kernel.api.log.debug;

/**
 *@category 日志管理接口类，提供debug、info、error、warn、fatal五种等级的日志记录接口
 */
public interface DebugLog
{
    void debug(String msg);

    /**
     * A bare null as the second argument fits the String[][], Throwable and String overloads alike
     * and fails to compile, so callers must cast it to pick one.
     */
    void debug(String msg, String[][] params);

    void debug(String msg, Throwable t);

    void debug(String msg, String[][] params, Throwable t);

    /**
     * The reserve string is always the last parameter, which keeps this two-String form apart from
     * the one taking a params table.
     */
    void debug(String msg, String reserve);

    void debug(String msg, String[][] params, String reserve);

    void debug(String msg, Throwable t, String reserve);

    void debug(String msg, String[][] params, Throwable t, String reserve);

    void info(String msg);

    void info(String msg, String[][] params);

    void info(String msg, Throwable t);

    void info(String msg, String[][] params, Throwable t);

    void info(String msg, String reserve);

    void info(String msg, String[][] params, String reserve);

    void info(String msg, Throwable t, String reserve);

    void info(String msg, String[][] params, Throwable t, String reserve);

    void error(String msg);

    void error(String msg, String[][] params);

    void error(String msg, Throwable t);

    void error(String msg, String[][] params, Throwable t);

    void error(String msg, String reserve);

    void error(String msg, String[][] params, String reserve);

    void error(String msg, Throwable t, String reserve);

    void error(String msg, String[][] params, Throwable t, String reserve);

    void warn(String msg);

    void warn(String msg, String[][] params);

    void warn(String msg, Throwable t);

    void warn(String msg, String[][] params, Throwable t);

    void warn(String msg, String reserve);

    void warn(String msg, String[][] params, String reserve);

    void warn(String msg, Throwable t, String reserve);

    void warn(String msg, String[][] params, Throwable t, String reserve);

    void fatal(String msg);

    void fatal(String msg, String[][] params);

    void fatal(String msg, Throwable t);

    void fatal(String msg, String[][] params, Throwable t);

    void fatal(String msg, String reserve);

    void fatal(String msg, String[][] params, String reserve);

    void fatal(String msg, Throwable t, String reserve);

    void fatal(String msg, String[][] params, Throwable t, String reserve);

    boolean isDebugEnable();

    boolean isInfoEnable();

    boolean isErrorEnable();

    boolean isWarnEnable();

    /**
     * isTraceEnable has no matching write method in this interface; the trace writers are declared
     * only in DebugLogPTrace.
     */
    boolean isTraceEnable();

    boolean isFatalEnable();

    void setLevel(int level);

    int getLevel();
}
