/*
 * Implements the CSC context registry provider on top of the static BME ContextRegistry. Holders
 * passed in are converted to BME holders by ContainerAdapterUtil before being stored, and holders
 * read back are converted to CSC holders. Removal and clearing need no conversion because they
 * take only a bundle name or nothing.
 */
package com.huawei.csc.foundation.adapter.container.control;

import com.huawei.bme.container.control.ContextRegistry;
import com.huawei.csc.container.api.IContextHolder;
import com.huawei.csc.container.api.IContextRegistryProvider;
import com.huawei.csc.foundation.adapter.util.ContainerAdapterUtil;

public class ContextRegistyProviderImpl implements IContextRegistryProvider {
    public void setContextHolder(String bundleSymbolicName,
                                 IContextHolder contextHolder) {

        ContextRegistry.setContextHolder(bundleSymbolicName, ContainerAdapterUtil.convertCSC2BME(contextHolder));
    }

    public void setContextHolder(IContextHolder contextHolder) {

        ContextRegistry.setContextHolder(ContainerAdapterUtil.convertCSC2BME(contextHolder));
    }

    public void removeContextHolder(String bundleSymbolicName) {

        ContextRegistry.removeContextHolder(bundleSymbolicName);
    }

    public void clear() {

        ContextRegistry.clear();
    }

    public IContextHolder getContextHolder(String bundleSymbolicName) {

        // Conversion is applied to whatever the registry returns for the name, including when
        // nothing is registered under it.
        return ContainerAdapterUtil.convertBME2CSC(ContextRegistry.getContextHolder(bundleSymbolicName));
    }

    public IContextHolder getContextHolder() {

        return ContainerAdapterUtil.convertBME2CSC(ContextRegistry.getContextHolder());
    }
}
