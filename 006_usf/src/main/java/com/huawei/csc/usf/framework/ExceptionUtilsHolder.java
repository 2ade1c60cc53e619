package com.huawei.csc.usf.framework;

import com.huawei.csc.usf.framework.exception.ExceptionUtils;
import com.huawei.csc.usf.framework.sr.ServiceType;

/**
 * Gives the exception utilities of a service type; every type uses the same.
 */
public class ExceptionUtilsHolder {

    private static final ExceptionUtils EXCEPTION_UTILS = new ExceptionUtils();

    public static ExceptionUtils getExceptionUtils(ServiceType serviceType) {
        return EXCEPTION_UTILS;
    }
}
