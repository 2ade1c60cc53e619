/*
 * Stand-in for outside code (Restlet JAX-RS extension, not served by any registry): an error of the implementation
 * itself (unchecked).
 */
package org.restlet.ext.jaxrs.internal.exceptions;

public class ImplementationException extends RuntimeException
{
    private static final long serialVersionUID = 1L;

    public ImplementationException(String message, Throwable cause)
    {
        super(message, cause);
    }
}
