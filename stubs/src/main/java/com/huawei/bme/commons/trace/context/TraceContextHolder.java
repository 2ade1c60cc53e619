/*
 * Stand-in for outside code (BME commons, not served by any registry): holds one trace context per thread.
 */
package com.huawei.bme.commons.trace.context;

import com.huawei.bme.commons.trace.context.impl.TraceContextImpl;

public final class TraceContextHolder
{
    private static final ThreadLocal<TraceContext> CONTEXT = new ThreadLocal<TraceContext>()
    {
        @Override
        protected TraceContext initialValue()
        {
            return new TraceContextImpl();
        }
    };

    private TraceContextHolder()
    {
    }

    /**
     * @return the calling thread's trace context, never null
     */
    public static TraceContext getDataContext()
    {
        return CONTEXT.get();
    }
}
