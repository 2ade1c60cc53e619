/*
 * Base for managers that merge data from several DynamicDataProvider objects into a cache and
 * follow provider events. The manager registers itself as a listener on each provider it holds.
 * Provider load, refresh and unload events reach providerChange, which caches, reloads or clears.
 * Loading sorts providers by rank, merges their data with mergeData and stores the result with
 * putData2Cache; subclasses implement those two methods and doClear.
 */
package com.huawei.csc.kernel.runtime;

import com.huawei.csc.kernel.api.log.LogFactory;
import com.huawei.csc.kernel.api.log.debug.DebugLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 抽象数据管理类
 *
 */
public abstract class AbstractDynamicDataManager implements DynamicDataManager,
        DataProviderListener {
    private static final DebugLog DEBUGGER = LogFactory
            .getDebugLog(AbstractDynamicDataManager.class);

    /**
     * 数据提供者集合
     */
    private Map<DynamicDataProvider, Boolean> providers = new ConcurrentHashMap<DynamicDataProvider, Boolean>();

    /**
     * 增加数据提供者
     *
     * @param provider 数据提供者
     */
    @Override
    public void addDataProvider(DynamicDataProvider provider) {
        // A provider already present is ignored, so this manager is added as its listener only
        // once.
        if (!providers.containsKey(provider)) {
            provider.addDataProviderListener(this);
            providers.put(provider, Boolean.FALSE);
        }
    }

    /**
     * 删除数据提供者
     *
     * @param provider 数据提供者
     */
    @Override
    public void removeDataProvider(DynamicDataProvider provider) {
        provider.removeDataProviderListener(this);
        providers.remove(provider);
    }

    /**
     * 清除本地缓存
     * 默认为空实现，子类可视需要扩展
     */
    @Override
    public void clear() {

    }

    /**
     * 设置数据提供者集合
     *
     * @param providers 数据提供者集合，为null时移除所有已有的数据提供者
     */
    @Override
    public void setDataProviders(List<DynamicDataProvider> providers) {
        if (null == providers) {
            // Removing entries while iterating is allowed by the ConcurrentHashMap key view.
            for (DynamicDataProvider provider : this.providers.keySet()) {
                removeDataProvider(provider);
            }
        } else {
            for (DynamicDataProvider provider : providers) {
                // Unlike addDataProvider there is no presence check, so re-adding a provider
                // resets its flag to FALSE. Providers missing from the list stay registered.
                provider.addDataProviderListener(this);
                this.providers.put(provider, Boolean.FALSE);
            }
        }
    }
    /**
     * 当数据提供者产生事件时触发，事件的类型包括
     * <pre>
     * {@link DynamicDataProvider#LOADED},
     * {@link DynamicDataProvider#INCREMENT_LOADED},
     * {@link DynamicDataProvider#REFRESH},
     * {@link DynamicDataProvider#INCREMENT_UNLOAD},
     * {@link DynamicDataProvider#UNLOAED}
     * </pre>
     * 缺省实现：
     * <ul>
     * <li>离线,移除提供者，清除数据</li>
     * <li>在线,重新将所有提供者数据加载</li>
     * <li>增量加载,将数据放入缓存</li>
     * </ul>
     *
     * @see com.huawei.csc.kernel.runtime.DataProviderListener#providerChange
     *      (com.huawei.csc.kernel.runtime.DataProviderChangeEvent)
     */
    @Override
    public void providerChange(DataProviderChangeEvent event) {
        int eventType = event.getEventType();
        DynamicDataProvider provider = event.getSource();
        Object data = event.getData();
        switch (eventType) {
            case DynamicDataProvider.LOADED:
                // Every call to a provider's load() publishes LOADED, so the loads inside
                // reloadData and clear also mark providers TRUE.
                providers.put(provider, Boolean.TRUE);
                break;
            case DynamicDataProvider.INCREMENT_LOADED:
                // Incremental data goes straight to the cache without being merged with other
                // providers.
                putData2Cache(data);
                break;
            case DynamicDataProvider.REFRESH:
                // A refresh from any one provider reloads the data of all providers.
                reloadData();
                break;
            case DynamicDataProvider.INCREMENT_UNLOAD:
                // The event's data is the incremental data captured by the provider before
                // unloading, and it drives what doClear removes.
                removeDataProvider(provider);
                doClear(provider, data);
                break;
            case DynamicDataProvider.UNLOAED:
                // Removing first matters: clear(provider) calls provider.load(). Because this
                // manager is no longer a listener, the LOADED event from that load cannot put the
                // provider back into the map.
                removeDataProvider(provider);
                clear(provider);
                break;
            default:
                break;
        }
    }

    /**
     * 重新装载给定数据提供者的数据，并将加载的数据放入缓存
     */
    @Override
    public void reloadData(DynamicDataProvider provider) {
        // The provider's data is cached alone, without being merged with other providers' data.
        putData2Cache(provider.load());
    }

    /**
     * 获得数据提供者
     *
     * @return 数据提供者
     */
    protected Map<DynamicDataProvider, Boolean> getDataProviders() {
        return providers;
    }

    /**
     * 加载数据
     *
     * <ul>
     * <li>根据数据加载顺序,将数据提供者的数据加载至缓存中</li>
     * </ul>
     */
    @Override
    public void loadData() {
        loadData(getDataProviders().keySet().iterator());
    }

    /**
     * 清除给定数据提供者的缓存
     */
    @Override
    public void clear(DynamicDataProvider provider) {
        // Loads the provider's data again to learn what to remove from the cache. This load also
        // publishes LOADED to the provider's listeners.
        Object object = provider.load();
        doClear(provider, object);
    }

    /**
     * 将指定提供者中加载的数据从缓存中清除
     *
     * @param provider 数据提供者
     * @param object 需要清除缓存中的数据
     */
    public abstract void doClear(DynamicDataProvider provider, Object object);
    
    /**
     * 加载指定数据提供者
     *
     * @param provider 数据提供者
     */
    @Override
    public void loadData(DynamicDataProvider provider) {
        // Wraps the single provider so it follows the same sort-and-merge path as a full load.
        List<DynamicDataProvider> providers = new ArrayList<DynamicDataProvider>(
                1);
        providers.add(provider);
        loadData(providers.iterator());
    }

    /**
     * 根据迭代器加载数据
     *
     * 排序规则如下：
     * <ul>
     * <li>由优先级顺序排列DynamicDataProvider</li>
     * <li>按优先级顺序合并数据并放入缓存</li>
     * </ul>
     */

    @Override
    public void loadData(Iterator<DynamicDataProvider> providers) {
        List<DynamicDataProvider> list = new ArrayList<DynamicDataProvider>();

        // 将迭代器的数据提供者加入到列表中
        while (providers.hasNext()) {
            DynamicDataProvider provdier = providers.next();
            list.add(provdier);
        }
        // 排序
        Collections.sort(list);
        doLoadDataByRank(list.iterator());
    }

    /**
     * 加载数据
     *
     * @param providers 数据提供者迭代器
     */
    protected void doLoadDataByRank(Iterator<DynamicDataProvider> providers) {
        putData2Cache(mergeData(providers));
    }

    @Override
    public void unLoad() {
        try {
            // A failing clear is only logged, so listeners are still detached and the map is still
            // emptied.
            clear();
        } catch (Throwable tx) {
            DEBUGGER.error("Cache clean failed.", tx);
        }
        for (DynamicDataProvider provider : providers.keySet()) {
            provider.removeDataProviderListener(this);
        }

        providers.clear();
    }

    /**
     * 预加载数据
     *
     * <ul>
     * <li>获取当前所有的数据提供者</li>
     * <li>根据数据提供者加载数据，失败后会调用清除缓存方法</li>
     * <li>将加载的数据放入缓存中</li>
     * </ul>
     */
    @Override
    public void reloadData() {
        Map<DynamicDataProvider, Object> dataMap = new HashMap<DynamicDataProvider, Object>(
                getDataProviders().size());
        boolean preLoadOK = true;
        // Loads every provider first as a trial, and each successful load publishes LOADED.
        for (DynamicDataProvider provider : getDataProviders().keySet()) {
            try {
                dataMap.put(provider, provider.load());
            } catch (Throwable tw) {
                preLoadOK = false;
                if (DEBUGGER.isErrorEnable()) {
                    DEBUGGER.error("Load data by provider error,"
                            + "provider is:" + provider, tw);
                }
            }
        }
        // If any provider failed, only the data of the providers that succeeded is cleared and
        // loaded again. Failed providers stay registered but are left out of this load.
        if (!preLoadOK) {
            for (Map.Entry<DynamicDataProvider, Object> entry : dataMap.entrySet()) {
                doClear(entry.getKey(), entry.getValue());
            }
            loadData(dataMap.keySet().iterator());
            return;
        }

        // If every provider succeeded, the trial data is discarded. The whole cache is cleared,
        // and all providers are loaded through the sorted merge path.
        clear();
        loadData();
    }
}
