/*
 * Contract for turning location strings or path patterns into URLs or Resource objects, and for
 * converting Resources into URLs. ResourceResolverUtil forwards each of its static calls to an
 * implementation of it.
 */
package com.huawei.csc.kernel.commons.util;

import com.huawei.csc.kernel.api.spring.core.io.Resource;
import com.huawei.csc.kernel.api.spring.core.io.ResourcePatternResolver;

import java.io.IOException;
import java.net.URL;
import java.util.List;

/**
 * 资源处理工具的接口<br>
 * 
 */
public interface IResourceResolverUtil 
{

    /**
     * 将位置描述的路径转化为<code>URL</code>
     * 
     * @param locationPattern 待转换的路径
     * @return <code>URL</code>的数组
     */
    public abstract URL[] getResources(final String locationPattern);

    /**
     * Same input as getResources(String), but returns Resource objects rather than URLs.
     */
    public abstract Resource[] getFullResources(final String locationPattern);

    /**
     * This is the only method here that declares IOException, so callers must handle it.
     */
    public abstract List<URL> getURLListFromResources(final Resource[] resources) throws IOException;

    /**
     * 将<code>Resource</code>转换成<code>URL</code>
     * 
     * @param res 待转换的<code>Resource</code>
     * @return 转换后的<code>URL</code>
     */
    public abstract URL getURLFromeResFile(final Resource res);

    public abstract URL getResource(final String location);

    public abstract Resource getFullResource(final String location);

    public abstract URL[] getResources(final String[] pathPatterns);

    public abstract Resource[] getFullResources(final String[] pathPatterns);

    /**
     * Builds a pattern resolver bound to the given class loader.
     */
    public abstract ResourcePatternResolver createPathMatchingResourcePatternResolver(
            final ClassLoader loader);
}
