/*
 * Static argument checks that throw IllegalArgumentException with a fixed or a given message when
 * a value is null or a condition is false.
 */
package com.huawei.csc.kernel.commons.util;

/**
 * 参数断言，不满足时抛出IllegalArgumentException
 */
public abstract class Assert
{
    public static void notNull(Object object)
    {
        if (null == object)
        {
            throw new IllegalArgumentException("[Assertion failed] - this argument is required; it must not be null");
        }
    }

    public static void isTrue(boolean expression)
    {
        // Delegates with a default message so both overloads throw the same way.
        isTrue(expression, "[Assertion failed] - this expression must be true");
    }

    public static void isTrue(boolean expression, String message)
    {
        if (!expression)
        {
            throw new IllegalArgumentException(message);
        }
    }
}
