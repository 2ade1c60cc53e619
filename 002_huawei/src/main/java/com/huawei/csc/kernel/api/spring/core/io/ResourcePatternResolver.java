/*
 * Extends ResourceLoader to resolve a location pattern, marked by the classpath*: prefix, into
 * several resources.
 */
package com.huawei.csc.kernel.api.spring.core.io;

import java.io.IOException;

public interface ResourcePatternResolver extends ResourceLoader
{
    String CLASSPATH_ALL_URL_PREFIX = "classpath*:";
    
    Resource[] getResources(String locationPattern)
            throws IOException;
    
}
