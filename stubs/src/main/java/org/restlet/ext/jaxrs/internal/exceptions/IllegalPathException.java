/*
 * Stand-in for outside code (Restlet JAX-RS extension, not served by any registry): a @Path template is not valid.
 */
package org.restlet.ext.jaxrs.internal.exceptions;

public class IllegalPathException extends Exception
{
    private static final long serialVersionUID = 1L;

    public IllegalPathException(String message, Throwable cause)
    {
        super(message, cause);
    }
}
