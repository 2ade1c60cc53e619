/*
 * Stand-in for outside code (SOA UniAgent adapter, not served by any registry): holds the UniagentContext of the
 * current thread.
 */
package com.huawei.soa.foundation.uniagent.adapter.perform.context;

public class UniagentThreadContext
{
    private static final ThreadLocal<UniagentContext> CONTEXT = new ThreadLocal<UniagentContext>();

    public static void setUniagentContext(UniagentContext c)
    {
        CONTEXT.set(c);
    }

    public static String getMeasureUnitName()
    {
        UniagentContext c = CONTEXT.get();
        return c == null ? null : c.getMeasureUnitName();
    }

    public static String getModuleCode()
    {
        UniagentContext c = CONTEXT.get();
        return c == null ? null : c.getModuleCode();
    }
}
