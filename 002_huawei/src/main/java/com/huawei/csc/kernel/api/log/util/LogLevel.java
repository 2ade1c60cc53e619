/*
 * Integer log level constants, running from EMERGENCY at 0 to DEBUG at 7, then INVALIDLEVEL at 8
 * and TRACE at 9.
 */
package com.huawei.csc.kernel.api.log.util;

public abstract interface LogLevel
{
    public static final int EMERGENCY = 0;
    public static final int ALERT = 1;
    public static final int CRITICAL = 2;
    public static final int ERROR = 3;
    public static final int WARNING = 4;
    public static final int NOTICE = 5;
    public static final int INFO = 6;
    public static final int DEBUG = 7;
    public static final int INVALIDLEVEL = 8;
    public static final int TRACE = 9;
}
