/*
 * Adds a name and an owning resource class to a path-matchable element.
 */
package com.huawei.csc.usf.restful;

public interface ResourceMethodOrLocator extends
        RrcOrRml {

    String getName();

    ResourceClass getResourceClass();
    
    @Override
    PathRegExp getPathRegExp();

}
