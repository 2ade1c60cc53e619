package com.huawei.csc.kernel.runtime;

/**
 * 数据加载器
 *
 */
public interface DynamicDataProvider extends Comparable<DynamicDataProvider> {

    /**
     * 装载
     */
    int LOADED = 1;

    /**
     * 增量加载
     */
    int INCREMENT_LOADED = 2;

    /**
     * 更新
     */
    int REFRESH = 4;

    /**
     * 增量卸载
     */
    int INCREMENT_UNLOAD = 8;

    /**
     * 卸载
     */
    int UNLOAED = 16;

    /**
     * 加载资源（例如spring文件）
     * @return 加载到内存中的对象
     */
    Object load();

    /**
     * 加载资源（例如spring文件）
     * @param dataOrigin 数据源
     * @return 加载到内存中的对象
     */
    Object load(Object dataOrigin);

    /**
     * 增量卸载资源（例如spring文件）
     * @param dataOrigin 数据源
     */

    void unLoad(Object dataOrigin);

    /**
     * 卸载资源（例如spring文件）
     */
    void unLoad();

    /**
     * 刷新
     */
    void refresh();

    /**
     * 获取优先级,优先级越低，优先级越高
     * @return 优先级
     */
    int getRank();

    /**
     * 设置优先级,优先级越低，优先级越高
     *
     * @param rank 优先级
     */
    void setRank(int rank);

    /**
     * 设置数据解析器
     *
     * @param dataParser 数据解析器
     */
    void setDataParser(DynamicDataParser dataParser);

    /**
     * 添加数据提供者监听
     *
     * @param listener 数据提供者监听
     */
    void addDataProviderListener(DataProviderListener listener);

    /**
     * 删除数据提供者监听
     *
     * @param listener 数据提供者监听
     */
    void removeDataProviderListener(DataProviderListener listener);

}
