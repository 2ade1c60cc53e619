package com.huawei.csc.remoting.common.util;

/**
 * This util class will be useful in performing cast on generic objects
 * 
 */
public class CastUtil
{

    /**
     * The cast is unchecked, so a type mismatch surfaces as ClassCastException where the caller
     * uses the result, not here.
     */
    @SuppressWarnings("unchecked")
    public static <T> T cast(Object t)
    {
        return (T) t;
    }

}
