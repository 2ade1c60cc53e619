/*
 * Extends lookup by extension ID with merging of given extension maps and lists for an ID, plus
 * clearing of cached maps or lists for one ID or for all IDs.
 */
package com.huawei.csc.container.extension;

import java.util.List;
import java.util.Map;

/**
 * 扩展管理：合并扩展信息并缓存
 */
public interface IExtensionManager extends ExtensionProxy
{
    <K, V> Map<K, V> mergerExtensionMap(String proxyID, Map<K, V> extInfo, boolean force);

    <T> List<T> mergetExtensionList(String proxyID, List<T> extInfo, boolean force);

    void clearMapCache(String proxyID);

    void clearListCache(String proxyID);

    void clear();
}
