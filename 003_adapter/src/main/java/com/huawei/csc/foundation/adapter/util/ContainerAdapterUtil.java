/*
 * Converts a container context holder in either direction by wrapping it in the matching adapter,
 * ContextHolderBMEAdapter or ContextHolderCSCAdapter, with null mapped to null.
 */
package com.huawei.csc.foundation.adapter.util;

import com.huawei.bme.container.control.IContextHolder;
import com.huawei.csc.foundation.adapter.container.control.ContextHolderBMEAdapter;
import com.huawei.csc.foundation.adapter.container.control.ContextHolderCSCAdapter;

public class ContainerAdapterUtil {
    /**
     * Each call builds a new wrapper, so two calls with the same holder return two distinct
     * objects.
     */
    public static IContextHolder convertCSC2BME(
            final com.huawei.csc.container.api.IContextHolder contextHolder) {
        if (null == contextHolder) {
            return null;
        }

        return new ContextHolderBMEAdapter(contextHolder);
    }

    public static com.huawei.csc.container.api.IContextHolder convertBME2CSC(
            final IContextHolder contextHolder) {
        if (null == contextHolder) {
            return null;
        }

        return new ContextHolderCSCAdapter(contextHolder);
    }
}
