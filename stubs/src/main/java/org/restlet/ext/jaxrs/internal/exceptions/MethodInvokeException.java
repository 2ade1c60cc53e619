/*
 * Stand-in for outside code (Restlet JAX-RS extension, not served by any registry): a resource method could not be invoked.
 */
package org.restlet.ext.jaxrs.internal.exceptions;

public class MethodInvokeException extends Exception
{
    private static final long serialVersionUID = 1L;

    public MethodInvokeException(String message, Throwable cause)
    {
        super(message, cause);
    }
}
