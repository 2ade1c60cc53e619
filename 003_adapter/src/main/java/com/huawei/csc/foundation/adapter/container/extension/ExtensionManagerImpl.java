/*
 * Implements the CSC extension manager by forwarding each call to the BME ExtensionManager
 * obtained through getInstance. Map and list lookups, merges and cache clearing all pass their
 * arguments through unchanged, so results, merge rules and caching behaviour are those of the BME
 * manager. No state is kept here beyond the reference to that manager.
 */
package com.huawei.csc.foundation.adapter.container.extension;

import com.huawei.bme.container.extension.ExtensionManager;
import com.huawei.csc.container.extension.IExtensionManager;

import java.util.List;
import java.util.Map;

public class ExtensionManagerImpl implements IExtensionManager {

    /**
     * Fetched once when the object is built, not on each call.
     */
    private ExtensionManager innerExtensionManger = ExtensionManager.getInstance();

    public <K, V> Map<K, V> getMap(String proxyId) {

        return innerExtensionManger.getMap(proxyId);
    }

    public <T> List<T> getList(String proxyId) {

        return innerExtensionManger.getList(proxyId);
    }

    public <T> List<T> getSortedList(String proxyId, boolean isDsc) {

        return innerExtensionManger.getSortedList(proxyId, isDsc);
    }

    public <K, V> Map<K, V> mergerExtensionMap(String proxyID, Map<K, V> extInfo, boolean force) {

        return innerExtensionManger.mergerExtensionMap(proxyID, extInfo, force);
    }

    public <T> List<T> mergetExtensionList(String proxyID, List<T> extInfo, boolean force) {

        return innerExtensionManger.mergetExtensionList(proxyID, extInfo, force);
    }

    public void clearMapCache(String proxyID) {

        innerExtensionManger.clearMapCache(proxyID);
    }

    public void clearListCache(String proxyID) {

        innerExtensionManger.clearListCache(proxyID);
    }


    public void clear() {
        innerExtensionManger.clear();
    }
}
