/*
 * Stand-in for outside code (BME, not served by any registry): holds one data context per thread, created on
 * first use, never null.
 */
package com.huawei.bme.context;

import com.huawei.bme.context.impl.DataContextImpl;

public final class DataContextHolder
{
    private static final ThreadLocal<DataContext> CONTEXT = new ThreadLocal<DataContext>()
    {
        @Override
        protected DataContext initialValue()
        {
            return new DataContextImpl();
        }
    };

    private DataContextHolder()
    {
    }

    public static DataContext getDataContext()
    {
        return CONTEXT.get();
    }
}
