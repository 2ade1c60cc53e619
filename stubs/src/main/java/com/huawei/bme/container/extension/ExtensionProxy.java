/*
 * Stand-in for outside code (BME container, not served by any registry): looks extensions up by proxy id.
 */
package com.huawei.bme.container.extension;

import java.util.List;
import java.util.Map;

public interface ExtensionProxy
{
    <K, V> Map<K, V> getMap(String id);

    <T> List<T> getList(String id);

    <T> List<T> getSortedList(String id, boolean desc);
}
