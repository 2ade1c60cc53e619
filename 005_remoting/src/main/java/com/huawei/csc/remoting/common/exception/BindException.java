package com.huawei.csc.remoting.common.exception;

/**
 * Checked exception; because it extends RemotingException, any handler that catches the base type
 * also catches this one.
 */
public class BindException extends RemotingException {
    /**
     * Field SerialVeriosnUID
     */
    private static final long serialVersionUID = 1L;

    /**
     * The Instance of BindException with a detail message.
     * 
     * @param message
     *            The detail message.
     * @param throwable
     *            The throwable
     */
    public BindException(final String message, Throwable throwable) {
        super(message, throwable);
    }

    /**
     * The Instance of BindException with a detail message.
     * 
     * @param message
     *            The detail message.
     */
    public BindException(final String message) {
        super(message);
    }
}
