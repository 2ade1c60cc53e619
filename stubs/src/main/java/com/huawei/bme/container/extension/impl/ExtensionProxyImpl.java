/*
 * Stand-in for outside code (BME container, not served by any registry): an ExtensionProxy over the
 * ExtensionManager's merged extensions.
 */
package com.huawei.bme.container.extension.impl;

import com.huawei.bme.container.extension.ExtensionManager;
import com.huawei.bme.container.extension.ExtensionProxy;

import java.util.List;
import java.util.Map;

public class ExtensionProxyImpl implements ExtensionProxy
{
    public <K, V> Map<K, V> getMap(String id)
    {
        return ExtensionManager.getInstance().getMap(id);
    }

    public <T> List<T> getList(String id)
    {
        return ExtensionManager.getInstance().getList(id);
    }

    public <T> List<T> getSortedList(String id, boolean desc)
    {
        return ExtensionManager.getInstance().getSortedList(id, desc);
    }
}
