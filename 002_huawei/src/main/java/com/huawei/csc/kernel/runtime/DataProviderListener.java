package com.huawei.csc.kernel.runtime;

import java.util.EventListener;

/**
 * 数据提供者监听
 * <ul>
 * <li>缺省实现：
 * <ul>
 * <li>离线,移除提供者，清除数据</li>
 * <li>在线,重新将所有提供者数据加载</li>
 * <li>增量加载
 * </ul>
 */
public interface DataProviderListener extends EventListener {
    /**
     * 当数据提供者产生事件时触发，事件的类型包括
     * <pre>
     * {@link DynamicDataProvider#LOADED},
     * {@link DynamicDataProvider#INCREMENT_LOADED},
     * {@link DynamicDataProvider#REFRESH},
     * {@link DynamicDataProvider#INCREMENT_UNLOAD},
     * {@link DynamicDataProvider#UNLOAED}
     * </pre>
     *
     * @param event 数据提供者变更事件
     */
    void providerChange(DataProviderChangeEvent event);
}
