/*
 * Holds one process-wide ResourceResolver in a static field and passes extension requests to it.
 * The field starts as null. getExtendResource dereferences it directly, so setResourceResolver
 * must run first or a NullPointerException follows. The string constants name resource types a
 * caller can pass as resourceType.
 */
package com.huawei.csc.kernel.commons.uconfig.resource.extension;

/**
 * 对资源文件进行定制和加工的组件<br>
 */
public class ResourceExtension
{
    private static ResourceResolver resourceResolver = null;
    public static final String RESOURCE_TYPE_BUSINESS = "business";
    public static final String RESOURCE_TYPE_DOSPSERVICE = "dospservice";
    public static final String RESOURCE_TYPE_LOGICFLOW = "logicflow";
    public static final String RESOURCE_TYPE_ORM = "orm";
    public static final String RESOURCE_TYPE_DAS = "das";
    public static final String RESOURCE_TYPE_DATADICT = "datadict";
    public static final String RESOURCE_TYPE_METADATA = "metadata";
    /**
     * 获取扩展对象资源模块<br>
     *
     * @return 扩展对资源模块
     */
    public static ResourceResolver getResourceResolver()
    {
        return resourceResolver;
    }

    /**
     * 设置扩展资源模块<br>
     *
     * @param resourceResolver 扩展资源模块
     */
    public static void setResourceResolver(final ResourceResolver resourceResolver)
    {
        // Replaces the resolver for every caller in the process, since the field is static.
        ResourceExtension.resourceResolver = resourceResolver;
    }

    public static Object getExtendResource(final String resourceType, final String[] labels,
            final Object originalResource)
    {
        // Type, labels and original resource go through unchanged, and the resolver's result is
        // returned as is.
        return resourceResolver.getExtendResource(resourceType, labels, originalResource);

    }

}
