/*
 * Stand-in for outside code (BME commons, not served by any registry): argument assertions.
 */
package com.huawei.bme.commons.util;

public final class Assert
{
    private Assert()
    {
    }

    /**
     * Throws IllegalArgumentException when the argument is null.
     */
    public static void notNull(Object object)
    {
        if (null == object)
        {
            throw new IllegalArgumentException("[Assertion failed] - this argument is required; it must not be null");
        }
    }
}
