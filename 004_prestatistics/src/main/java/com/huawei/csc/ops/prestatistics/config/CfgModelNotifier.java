package com.huawei.csc.ops.prestatistics.config;

/**
 * 
 * 配置更新通知接口.
 */
public interface CfgModelNotifier {

	/**
     * 添加监听者.
     * 
     * @param watcher
     *            观察者
     */
    void addListener(CfgModelListener watcher);

    /**
     * 移除监听者.
     * 
     * @param watcher
     *            观察者
     */
    void removeWatcher(CfgModelListener watcher);

    /**
     * 通知监听者.
     */
    void notifyListeners();
}
