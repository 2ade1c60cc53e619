package com.huawei.csc.kernel.commons.uconfig.resource.extension;

/**
 * 扩展资源<br>
 */
public interface ResourceResolver
{
    /**
     * 根据类型和标签返回/加工扩展资源<br>
     */
    public abstract Object getExtendResource(final String resourceType,
            final String[] labels, final Object resource);
}
