/*
 * Pairs the object a request is invoked on with its ResourceClass; in gateway RPC calls the object
 * is the RPC resource and the class is null.
 */
package com.huawei.csc.usf.restful;

/**
 * 根资源类的一个对象及其资源类；网关RPC资源的调用中为该RPC资源，无资源类
 */
public class ResourceObject {

    private final Object jaxRsObject;

    private final ResourceClass resourceClass;

    public ResourceObject(Object jaxRsObject, ResourceClass resourceClass) {
        this.jaxRsObject = jaxRsObject;
        this.resourceClass = resourceClass;
    }

    public Object getJaxRsObject() {
        return jaxRsObject;
    }

    public ResourceClass getResourceClass() {
        return resourceClass;
    }
}
