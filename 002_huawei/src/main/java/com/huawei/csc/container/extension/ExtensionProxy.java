package com.huawei.csc.container.extension;

import java.util.List;
import java.util.Map;

/**
 * 按扩展点ID查找扩展信息
 */
public interface ExtensionProxy
{
    <K, V> Map<K, V> getMap(String proxyID);

    <T> List<T> getList(String proxyID);

    <T> List<T> getSortedList(String proxyID, boolean isDesc);
}
