/*
 * Holds the PathRegExp given at construction; it never changes, and subclasses expose it through
 * getPathRegExp.
 */
package com.huawei.csc.usf.restful;

/**
 * 带路径模板的JAX-RS包装类（资源类、资源方法、网关资源）的基类
 */
public abstract class AbstractJaxRsWrapper {

    private final PathRegExp pathRegExp;

    protected AbstractJaxRsWrapper(PathRegExp pathRegExp) {
        this.pathRegExp = pathRegExp;
    }

    public PathRegExp getPathRegExp() {
        return pathRegExp;
    }
}
