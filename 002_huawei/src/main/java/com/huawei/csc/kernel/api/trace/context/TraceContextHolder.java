/*
 * Gives static access to the current TraceContext by delegating to a TCHolderFactory that
 * InstanceLoader supplies once at class load.
 */
package com.huawei.csc.kernel.api.trace.context;

import com.huawei.csc.kernel.api.InstanceLoader;

/**
 * Trace跟踪上下文holder
 * 
 */
public class TraceContextHolder
{
    private static TCHolderFactory tcHolderFactory = InstanceLoader.loader(TCHolderFactory.class);
    
    /**
    * get TraceContext context
    * 
    * @return
    */
   public static TraceContext getDataContext()
   {
       // Callers get null when no factory was loaded.
       if (tcHolderFactory == null)
       {
           return null;
       }
       return tcHolderFactory.getDataContext();
   }
}
