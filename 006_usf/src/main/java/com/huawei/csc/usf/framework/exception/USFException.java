package com.huawei.csc.usf.framework.exception;

import com.huawei.bme.commons.exception.BMEException;

/**
 * An error of the USF framework (unchecked), with its code; its text comes from the message bundle
 * ({@code <code>.desc} with the arguments).
 */
public class USFException extends BMEException {

    private static final long serialVersionUID = 1L;

    public USFException(String exceptionCode) {
        super(exceptionCode);
    }

    public USFException(String exceptionCode, Object[] exceptionArgs) {
        super(exceptionCode, exceptionArgs);
    }

    public USFException(String exceptionCode, Object[] exceptionArgs, Throwable cause) {
        super(exceptionCode, exceptionArgs, cause);
    }
}
