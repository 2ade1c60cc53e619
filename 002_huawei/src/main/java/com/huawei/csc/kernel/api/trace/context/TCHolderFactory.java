package com.huawei.csc.kernel.api.trace.context;

/**
 * Trace追踪跟踪上下文holder
 * 
 */
public interface TCHolderFactory
{
    /**
     * get TraceContext context
     * 
     * @return
     */
    public TraceContext getDataContext();
}
