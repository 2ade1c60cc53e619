/*
 * Implements the CSC ExtensionProxy by forwarding map, list and sorted-list lookups to a BME
 * ExtensionProxyImpl created for each instance of this class, passing the proxy ID and sort
 * direction through unchanged.
 */
package com.huawei.csc.foundation.adapter.container.extension;

import com.huawei.csc.container.extension.ExtensionProxy;

import java.util.List;
import java.util.Map;

public class ExtensionProxyImpl implements ExtensionProxy {

    private com.huawei.bme.container.extension.ExtensionProxy innerExtensionProxy = new com.huawei.bme.container.extension.impl.ExtensionProxyImpl();

    public <K, V> Map<K, V> getMap(String proxyID) {

        return innerExtensionProxy.getMap(proxyID);
    }

    public <T> List<T> getList(String proxyID) {

        return innerExtensionProxy.getList(proxyID);
    }

    public <T> List<T> getSortedList(String proxyID, boolean isDesc) {

        return innerExtensionProxy.getSortedList(proxyID, isDesc);
    }

}
