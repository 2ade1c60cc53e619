package com.huawei.csc.usf.restful;

/**
 * 根资源类的一个对象及其资源类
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
