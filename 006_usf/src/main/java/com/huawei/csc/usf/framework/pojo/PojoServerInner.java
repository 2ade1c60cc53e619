package com.huawei.csc.usf.framework.pojo;

import com.huawei.csc.usf.framework.ExceptionUtilsHolder;
import com.huawei.csc.usf.framework.sr.ServiceType;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * A provider of the application: the service's name, interface and protocol, and the object implementing it.
 * Defined as a Spring bean (properties serviceName, intf, ref, protocol).
 */
public class PojoServerInner extends PojoServiceInner {

    private Class<?> intf;

    private Object ref;

    public Class<?> getIntf() {
        return intf;
    }

    public void setIntf(Class<?> intf) {
        this.intf = intf;
        // Also records the interface name in the definition; a null intf throws
        // NullPointerException here.
        serviceDefinition.setServiceInterface(intf.getName());
    }

    public void setRef(Object ref) {
        this.ref = ref;
    }

    /**
     * Calls the operation (the interface's method of that name taking that many arguments) on the implementation.
     * 
     * @throws InvocationTargetException the implementation threw
     */
    public Object invoke(String operation, Object[] args) throws InvocationTargetException, IllegalAccessException {
        // Null args count as no arguments, and Method.invoke accepts null for a method without
        // parameters.
        int count = args == null ? 0 : args.length;
        // Matches by name and argument count only. Among overloads with the same count, the first
        // in getMethods() order is called, and that order is unspecified.
        for (Method method : intf.getMethods()) {
            if (method.getName().equals(operation) && method.getParameterTypes().length == count) {
                return method.invoke(ref, args);
            }
        }
        // No match: the service name and the operation go into the error.
        throw ExceptionUtilsHolder.getExceptionUtils(ServiceType.USF).pojoOperationNotFound(
                new Object[] {getServiceName(), operation});
    }
}
