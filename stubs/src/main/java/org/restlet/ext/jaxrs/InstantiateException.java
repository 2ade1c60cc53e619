/*
 * Stand-in for outside code (Restlet JAX-RS extension, not served by any registry): a resource object could not be
 * created.
 */
package org.restlet.ext.jaxrs;

public class InstantiateException extends Exception
{
    private static final long serialVersionUID = 1L;

    public InstantiateException(String message, Throwable cause)
    {
        super(message, cause);
    }
}
