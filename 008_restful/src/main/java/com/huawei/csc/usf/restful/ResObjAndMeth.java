/*
 * Fixed holder for one resolved request target: resource object, resource method, service name and
 * method definition, set once and only read afterward.
 */
package com.huawei.csc.usf.restful;

public class ResObjAndMeth {
    private ResourceObject resourceObject;
    private ResourceMethod resourceMethod;
    private String serviceName;
    private MethodDefinition method;
    
    /**
     * Package-private, so only classes in this package can create one; all fields are assigned
     * here and have no setters.
     */
    ResObjAndMeth(ResourceObject resourceObject, ResourceMethod resourceMethod,
            String serviceName, MethodDefinition method,Object[] pathParameterValues) {
        this.resourceObject = resourceObject;
        this.resourceMethod = resourceMethod;
        this.serviceName = serviceName;
        this.method = method;
    }

    public ResourceObject getResourceObject() {
        return resourceObject;
    }

    public ResourceMethod getResourceMethod() {
        return resourceMethod;
    }

    public String getServiceName() {
        return serviceName;
    }

    public MethodDefinition getMethod() {
        return method;
    }
}
