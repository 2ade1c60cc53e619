/*
 * Contract for managing ResourcePatternResolver objects: read the list, register or remove one,
 * set a basic resolver, and clear them. ResolverHolder forwards its calls to it.
 */
package com.huawei.csc.kernel.commons.util;

import com.huawei.csc.kernel.api.spring.core.io.ResourcePatternResolver;

import java.util.List;

public interface IResolverHolder {
    public abstract List<ResourcePatternResolver> getResolver();
    
    public abstract void setResolver(final ResourcePatternResolver resolver);
    
    public abstract void setBasicResolver(final ResourcePatternResolver resolver);
    
    public abstract void removeResolver(final ResourcePatternResolver resolver);
    
    public abstract void clear();
}
