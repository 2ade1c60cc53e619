package com.huawei.csc.remoting.common.exception;

/**
 * Checked subtype of RemotingException; when catching both, put the catch for this type before the
 * base type.
 */
public class UnBindException extends RemotingException {
    /**
     * Field SerialVeriosnUID
     */
    private static final long serialVersionUID = 1L;

    /**
     * The Instance of UnBindException with a detail message.
     * 
     * @param message
     *            The detail message.
     * @param throwable
     *            The throwable
     */
    public UnBindException(final String message, Throwable throwable) {
        super(message, throwable);
    }

    /**
     * The Instance of UnBindException with a detail message.
     * 
     * @param message
     *            The detail message.
     */
    public UnBindException(final String message) {
        super(message);
    }
}
