/*
 * Declares one accessor that returns an implementer's PathRegExp.
 */
package com.huawei.csc.usf.restful;

public interface RrcOrRml {
    public PathRegExp getPathRegExp();
}
