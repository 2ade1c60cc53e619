/*
 * Unchecked exception carrying only a message, so callers need not declare or catch it.
 */
package com.huawei.csc.remoting.common.exception;

public class IllegalConnectionStateException extends RuntimeException {

    private static final long serialVersionUID = 8078916328998765523L;

    public IllegalConnectionStateException(String message) {
        super(message);
    }

}
