/*
 * Loads a resource from a text location and defines the classpath: prefix constant.
 */
package com.huawei.csc.kernel.api.spring.core.io;

public interface ResourceLoader
{
    String CLASSPATH_URL_PREFIX = "classpath:";
    
    Resource getResource(String text);
    
    ClassLoader getClassLoader();
}
