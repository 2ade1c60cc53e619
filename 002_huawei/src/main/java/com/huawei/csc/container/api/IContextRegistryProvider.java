/*
 * Keeps context holders per bundle symbolic name, plus one set and read without a name, with
 * removal and clearing.
 */
package com.huawei.csc.container.api;

/**
 * 容器上下文注册表的实现接口
 */
public interface IContextRegistryProvider
{
    void setContextHolder(String bundleSymbolicName, IContextHolder contextHolder);

    void setContextHolder(IContextHolder contextHolder);

    void removeContextHolder(String bundleSymbolicName);

    void clear();

    IContextHolder getContextHolder(String bundleSymbolicName);

    IContextHolder getContextHolder();
}
