package com.huawei.csc.remoting.common.exception;

/**
 * Checked subtype of RemotingException; a catch of RemotingException also receives this exception.
 */
public class InvalidArgumentException extends RemotingException {
    
    /**
     * Field SerialVeriosnUID
     */
    private static final long serialVersionUID = 1L;
    
    /**
     * This constructor accepts a message as a parameter and passes it to the superclass so that it is preserved in the exception.
     * 
     * @param exceptionMessage      The detail message of exception.
     */
    public InvalidArgumentException(final String exceptionMessage) {
        super(exceptionMessage);
    }
    
    /**
     * This constructor accepts a message as a parameter and passes it to the superclass so that it is preserved in the exception.
     * 
     * @param exceptionMessage      The detail message of exception.
     * @param throwable             the throwable error (null is allowed)
     */
    public InvalidArgumentException(final String exceptionMessage, Throwable throwable) {
        // The cause may be null, in which case getCause returns null.
        super(exceptionMessage, throwable);
    }
}
