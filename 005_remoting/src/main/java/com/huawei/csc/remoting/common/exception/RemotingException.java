package com.huawei.csc.remoting.common.exception;

/**
 * Checked base for the remoting exceptions here, except IllegalConnectionStateException, which
 * extends RuntimeException instead.
 */
public class RemotingException extends Exception {
    /**
     * Field SerialVeriosnUID
     */
    private static final long serialVersionUID = 1L;

    /**
     * The Instance of RemotingException with a detail message.
     * 
     * @param message
     *            The detail message.
     * @param throwable
     *            The throwable
     */
    public RemotingException(final String message, Throwable throwable) {
        super(message, throwable);
    }

    /**
     * The Instance of RemotingException with a detail message.
     * 
     * @param message
     *            The detail message.
     */
    public RemotingException(final String message) {
        super(message);
    }
}
