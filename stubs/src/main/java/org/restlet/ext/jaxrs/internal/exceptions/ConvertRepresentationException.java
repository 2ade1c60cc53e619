/*
 * Stand-in for outside code (Restlet JAX-RS extension, not served by any registry): an entity or parameter could not be converted to the Java type asked for.
 */
package org.restlet.ext.jaxrs.internal.exceptions;

public class ConvertRepresentationException extends Exception
{
    private static final long serialVersionUID = 1L;

    public ConvertRepresentationException(String message, Throwable cause)
    {
        super(message, cause);
    }
}
