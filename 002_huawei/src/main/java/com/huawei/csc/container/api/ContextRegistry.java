/*
 * Static access point that forwards the context holder lookup to a provider loaded once, when the
 * class is initialized.
 */
package com.huawei.csc.container.api;

import com.huawei.csc.kernel.api.InstanceLoader;

/**
 * 容器上下文注册表
 */
public class ContextRegistry
{
    private static IContextRegistryProvider provider = InstanceLoader.loader(IContextRegistryProvider.class);

    public static IContextHolder getContextHolder()
    {
        return provider.getContextHolder();
    }
}
