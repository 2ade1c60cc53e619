/*
 * Stand-in for outside code (SOA UniAgent adapter, not served by any registry): holds the UniagentContext of the
 * current thread.
 */
package com.huawei.soa.foundation.uniagent.adapter.perform.context;

public class UniagentThreadContext
{
    private static final ThreadLocal<UniagentContext> CONTEXT = new ThreadLocal<UniagentContext>();

    public static void setUniagentContext(UniagentContext context)
    {
        CONTEXT.set(context);
    }

    public static String getMeasureUnitName()
    {
        UniagentContext context = CONTEXT.get();
        return context == null ? null : context.getMeasureUnitName();
    }

    public static String getModuleCode()
    {
        UniagentContext context = CONTEXT.get();
        return context == null ? null : context.getModuleCode();
    }
}
