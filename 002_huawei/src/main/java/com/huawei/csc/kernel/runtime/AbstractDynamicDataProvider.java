/*
 * Template for data providers. The public load, unLoad and refresh methods call the subclass hook,
 * then publish a DataProviderChangeEvent of the matching type to registered listeners. The class
 * also holds a rank used by compareTo for ordering and an optional parser for subclasses. Equality
 * is object identity, so listener checks and manager maps treat each instance as distinct.
 */
package com.huawei.csc.kernel.runtime;

import com.huawei.csc.kernel.api.log.LogFactory;
import com.huawei.csc.kernel.api.log.debug.DebugLog;

import java.util.ArrayList;
import java.util.List;

/**
 * 抽象动态数据提供者
 *
 */
public abstract class AbstractDynamicDataProvider implements
        DynamicDataProvider {
    private static final DebugLog DEBUGGER = LogFactory
            .getDebugLog(AbstractDynamicDataProvider.class);

    /**
     * An unsynchronized list; publishEvent iterates over a copy of it.
     */
    private List<DataProviderListener> listeners = new ArrayList<DataProviderListener>();

    /**
     * Defaults to 0; lower ranks sort first through compareTo.
     */
    private int rank = 0;

    private DynamicDataParser dataParser = null;

    /**
     * 卸载
     *
     * <ul>
     * <li>调用子类{@link #doUnLoad()}卸载数据</li>
     * <li>{@inheritDoc}</li>
     * </ul>
     *
     * @see DynamicDataProvider#unLoad()
     */
    @Override
    public void unLoad() {
        // 卸载
        doUnLoad();
        // 发布事件
        publishEvent(new DataProviderChangeEvent(
                DynamicDataProvider.UNLOAED, null, this));
    }
    /**
     * 增量卸载
     *
     * <ul>
     * <li>调用子类{@link #doUnLoad(Object)}卸载数据</li>
     * <li>{@inheritDoc}</li>
     * </ul>
     *
     * @see DynamicDataProvider#unLoad(java.lang.Object)
     */
    
    @Override
    public void unLoad(Object dataOrigin) {
        // Loads the incremental data before unloading so the event carries what is being removed.
        // It calls doLoad directly, not load, so no INCREMENT_LOADED event re-caches that data.
        Object object = doLoad(dataOrigin);
        // 卸载
        doUnLoad(dataOrigin);
        // 发布事件
        publishEvent(new DataProviderChangeEvent(
                DynamicDataProvider.INCREMENT_UNLOAD, object, this));
    }

    /**
     * 具体卸载
     * @param dataOrigin 数据源
     */
    public abstract void doUnLoad(Object dataOrigin);

    /**
     * 卸载
     */
    public abstract void doUnLoad();

    /**
     * 加载
     *
     * <ul>
     * <li>调用子类{@link #doLoad()}加载数据</li>
     * <li>{@inheritDoc}</li>
     * </ul>
     *
     * @see DynamicDataProvider#load()
     */
    @Override
    public Object load() {
        // The event is published only after doLoad returns; if doLoad throws, no event is
        // published.
        Object object = doLoad();
        // 发布事件
        publishEvent(new DataProviderChangeEvent(DynamicDataProvider.LOADED,
                object, this));

        return object;
    }

    /**
     * 加载
     * @return 加载数据
     */
    public abstract Object doLoad();

    /**
     * 增量加载
     *
     * <ul>
     * <li>调用子类{@link #doLoad(Object)}加载数据</li>
     * <li>{@inheritDoc}</li>
     * </ul>
     *
     * @see DynamicDataProvider#load(java.lang.Object)
     */
    @Override
    public Object load(Object dataOrigin) {
        // The INCREMENT_LOADED event carries the loaded data, which AbstractDynamicDataManager
        // puts straight into its cache.
        Object object = doLoad(dataOrigin);
        // 发布事件
        publishEvent(new DataProviderChangeEvent(
                DynamicDataProvider.INCREMENT_LOADED, object, this));

        return object;
    }

    /**
     * 增量加载
     * @param dataOrigin 数据源
     * @return 加载数据
     */
    public abstract Object doLoad(Object dataOrigin);

    /**
     * 刷新
     *
     * <ul>
     * <li>调用子类{@link #doRefresh()}刷新数据</li>
     * <li>{@inheritDoc}</li>
     * </ul>
     *
     * @see DynamicDataProvider#refresh()
     */
    @Override
    public void refresh() {
        // The REFRESH event carries no data; listeners must reload on their own.
        doRefresh();
        // 发布事件
        publishEvent(new DataProviderChangeEvent(DynamicDataProvider.REFRESH,
                null, this));
    }

    /**
     * 刷新
     */
    public abstract void doRefresh();

    /**
     * 发布事件
     *
     * @param event 发布事件
     */
    protected void publishEvent(DataProviderChangeEvent event) {
        // 遍历每个监听类的副本，监听者可能在处理事件时移除自身；错误则跳过，下一个
        for (DataProviderListener listener : new ArrayList<DataProviderListener>(listeners)) {
            // Any Throwable from a listener, including Errors, is logged, and the remaining
            // listeners are still notified.
            try {
                listener.providerChange(event);
            } catch (Throwable tw) {
                if (DEBUGGER.isErrorEnable()) {
                    DEBUGGER.error("Publish event error."
                            + "Listener class is :"
                            + listener.getClass().getName(), tw);
                }
            }
        }
    }

    /**
     * 添加监听
     */
    @Override
    public void addDataProviderListener(DataProviderListener listener) {
        // Duplicates are detected with equals, so registering the same listener twice has no
        // effect.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    /**
     * 删除监听
     */
    @Override
    public void removeDataProviderListener(DataProviderListener listener) {
        listeners.remove(listener);
    }

    /**
     * 获取优先级
     *
     * @see com.huawei.csc.kernel.runtime.DynamicDataProvider#getRank()
     */
    @Override
    public int getRank() {
        return rank;
    }

    /**
     * 设置优先级
     *
     * @see com.huawei.csc.kernel.runtime.DynamicDataProvider#setRank(int)
     */
    @Override
    public void setRank(int rank) {
        this.rank = rank;
    }

    /**
     * 获取数据解析器
     *
     * @return the dataParser
     */
    public DynamicDataParser getDataParser() {
        return dataParser;
    }

    /**
     * 设置数据解析器
     *
     * @see com.huawei.csc.kernel.runtime.DynamicDataProvider#setDataParser(com.huawei.csc.kernel.runtime.DynamicDataParser)
     */
    @Override
    public void setDataParser(DynamicDataParser dataParser) {
        this.dataParser = dataParser;
    }

    @Override
    public int compareTo(DynamicDataProvider o) {
        // The result is negative when this rank is lower. For example, rank 1 against rank 5 gives
        // -4, so ascending sorts put rank 1 first.
        return getRank() - o.getRank();
    }

    @Override
    public int hashCode() {
        // Kept as identity hashing, consistent with equals below.
        return super.hashCode();
    }

    @Override
    public boolean equals(Object obj) {

        // Identity equality, so two providers with equal rank and parser are still distinct map
        // keys and list entries.
        return super.equals(obj);
    }
}
