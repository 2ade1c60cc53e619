package com.huawei.csc.kernel.runtime;

import java.util.EventObject;

/**
 *
 * 数据提供者变更事件
 *
 */
public class DataProviderChangeEvent extends EventObject {
    
    private static final long serialVersionUID = 8901661463790812243L;

    private int eventType = 0;

    private Object data = null;

    /**
     * 构造方法
     *
     * @param eventType 事件类型
     * @param data 数据
     * @param dataProvider 数据提供者
     */

    public DataProviderChangeEvent(int eventType, Object data,
            DynamicDataProvider dataProvider) {
        // EventObject rejects a null source with IllegalArgumentException, so dataProvider must
        // not be null.
        super(dataProvider);
        this.eventType = eventType;
        // Data is null for REFRESH and UNLOAED events.
        this.data = data;
    }

    /**
     * {@inheritDoc}
     *
     * @see java.util.EventObject#getSource()
     */
    public DynamicDataProvider getSource() {
        // The only constructor takes a DynamicDataProvider, so this cast always holds.
        // EventObject's source is transient, so a deserialized event returns null.
        return (DynamicDataProvider) super.getSource();
    }

    /**
     * 获取事件类型
     *
     * @return 事件类型
     */
    public int getEventType() {
        return eventType;
    }

    /**
     * 获取数据
     *
     * @return 数据
     */
    public Object getData() {
        return data;
    }
}
