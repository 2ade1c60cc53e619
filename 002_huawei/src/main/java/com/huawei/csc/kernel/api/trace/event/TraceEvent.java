package com.huawei.csc.kernel.api.trace.event;

/**
 * TraceEvent接口类<br>
 * 
 */
public interface TraceEvent {

    /**
     * 在Level大于8的磁道中，用到了"AsyncTraceLink@"前缀的属性，用于表示异步的父子关联，只支持在实时流中。
     */
    public static final String ASYNC_TRACELINK_PREFIX = "AsyncTraceLink@";

    /**
     * trace 单条数据的前缀<br>
     */
    public static final String FQCN = "com.huawei.bme";

    /**
     * 设置Trace事件属性<br>
     * 
     * @param propertyName
     *            String 属性名称<br>
     * @param propertyData
     *            String 属性内容<br>
     */
    public abstract void setProperty(String propertyName, String propertyData);

    /**
     * 获取Trace事件属性<br>
     * 
     * @param propertyName
     *            String 属性名称<br>
     * @return String 属性内容<br>
     */
    public abstract String getProperty(String propertyName);

    /**
     * Trace一条TraceEvent。<br>
     */
    public abstract void trace();
}
