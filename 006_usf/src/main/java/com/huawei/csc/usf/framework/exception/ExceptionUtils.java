package com.huawei.csc.usf.framework.exception;

/**
 * The framework's errors of a service call.
 */
public class ExceptionUtils {

    /** @param args the service and the operation */
    public USFException pojoOperationNotFound(Object[] args) {
        return new USFException("405180101", args);
    }

    /** @param args the service */
    public USFException noProviderAddress(Object[] args) {
        return new USFException("405180102", args);
    }
}
