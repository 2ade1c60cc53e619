package com.huawei.csc.kernel.runtime;

import java.util.Iterator;
import java.util.List;

/**
 * 数据管理
 *
 */
public interface DynamicDataManager {
    /**
     * 调用数据提供者接口加载数据
     */
    void loadData();

    /**
     * 调用给定的数据加载器加载数据
     *
     * @param provider 数据提供者
     */
    void loadData(DynamicDataProvider provider);

    /**
     * 根据数据提供者迭代器加载数据
     * @param providers 数据提供者
     */
    @SuppressWarnings("rawtypes")
    void loadData(Iterator<DynamicDataProvider> providers);

    /**
     * 将加载到的数据放入缓存
     *
     * 这个方法不应该由子类直接调用
     * @param object 通过动态数据提供者加载的数据,类型一般为String Stream
     */
    void putData2Cache(Object object);

    /**
     * 合并数据
     *  @param providers 数据提供者
     */
    @SuppressWarnings("rawtypes")
    Object mergeData(Iterator<DynamicDataProvider> providers);

    /**
     * 清空数据
     */
    void unLoad();

    /**
     * 重新加载数据
     *
     */
    void reloadData();

    /**
     * 重新加载给定的数据提供者所提供的数据
     *
     * @param provider 数据提供者
     */
    void reloadData(DynamicDataProvider provider);

    /**
     * 清除本地缓存
     *
     */
    void clear();

    /**
     * 清除给定数据提供者的缓存
     *
     * @param provider 数据提供者
     */
    void clear(DynamicDataProvider provider);

    /**
     * 为DynamicDataManager设置数据提供者，如果一个DynamicDataProvider
     * 已经添加，则不会再添加
     *
     * @param providers 数据提供者列表
     */
    void setDataProviders(List<DynamicDataProvider> providers);
    
    /**
     * 为DynamicDataManager设置数据提供者，如果一个DynamicDataProvider
     * 已经添加，则不会再添加
     *
     * @param provider 数据提供者
     */
    void addDataProvider(DynamicDataProvider provider);
    
    /**
     * 移除DynamicDataProvider
     * @param provider 数据提供者
     */
    void removeDataProvider(DynamicDataProvider provider);
}
