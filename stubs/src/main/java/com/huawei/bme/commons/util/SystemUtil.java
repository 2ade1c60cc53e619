/*
 * Stand-in for outside code (BME commons, not served by any registry): system settings. Holds whether the debug
 * log records the caller's location.
 */
package com.huawei.bme.commons.util;

public final class SystemUtil
{
    private static volatile boolean recLocalInfo;

    private SystemUtil()
    {
    }

    public static boolean isRecLocalInfo()
    {
        return recLocalInfo;
    }

    public static void setRecLocalInfo(boolean b)
    {
        recLocalInfo = b;
    }
}
