/*
 * Resolves single locations and location patterns with a Spring ResourcePatternResolver, then
 * converts each result into the kernel API's Resource type through SpringAdapterUtil. A
 * PathMatchingResourcePatternResolver is used unless a non-null resolver is supplied.
 * getInnerResolver exposes the underlying Spring resolver for callers that need it directly.
 */
package com.huawei.csc.foundation.adapter.spring;

import com.huawei.csc.foundation.adapter.util.SpringAdapterUtil;
import com.huawei.csc.kernel.api.spring.core.io.Resource;
import com.huawei.csc.kernel.api.spring.core.io.ResourcePatternResolver;

import java.io.IOException;

import org.springframework.core.io.support.PathMatchingResourcePatternResolver;

/**
 * DefaultResourcePatternResolverImpl
 */
public class DefaultResourcePatternResolverImpl implements ResourcePatternResolver {
    /**
     * bme的资源模式的解析器
     */
    private org.springframework.core.io.support.ResourcePatternResolver resolver = new PathMatchingResourcePatternResolver();

    /**
     * DefaultResourcePatternResolver的构造函数
     * 
     * @param inres
     *            bme资源模式的解析器
     */
    public DefaultResourcePatternResolverImpl(
            org.springframework.core.io.support.ResourcePatternResolver inres) {
        // A null argument keeps the default path-matching resolver, so the resolver field is never
        // null.
        if (inres != null) {
            resolver = inres;
        }
    }

    /**
     * 获取资源的转换
     * 
     * @param location
     *            一般为路径
     * @return csc的资源
     */
    @Override
    public Resource getResource(String location) {
        org.springframework.core.io.Resource res = resolver
                .getResource(location);
        return SpringAdapterUtil.convertBME2CSC(res);
    }

    /**
     * 获取类加载器
     * 
     * @return 类加载器
     */
    @Override
    public ClassLoader getClassLoader() {
        return resolver.getClassLoader();
    }

    /**
     * 获取资源集的转换
     * 
     * @param locationPattern
     *            一般为路径
     * @return csc资源数组
     * @throws IOException
     *             IO异常
     */
    @Override
    public Resource[] getResources(String locationPattern)
            throws IOException {
        // A pattern such as a wildcard class path location may match several resources or none;
        // the whole array is converted in a single call.
        org.springframework.core.io.Resource[] res = resolver
                .getResources(locationPattern);
        return SpringAdapterUtil.convertBME2CSC(res);

    }

    /**
     * 获取内部的解析器
     * 
     * @return bme 资源模式解析器
     */
    public org.springframework.core.io.support.ResourcePatternResolver getInnerResolver() {
        return resolver;
    }

}
