/*
 * Stand-in for outside code (Restlet JAX-RS extension, not served by any registry): the call context of the
 * current thread.
 */
package org.restlet.ext.jaxrs.internal.core;

public class ThreadLocalizedContext
{
    private final ThreadLocal<CallContext> callContexts = new ThreadLocal<CallContext>();

    public CallContext get()
    {
        return callContexts.get();
    }

    public void set(CallContext callContext)
    {
        callContexts.set(callContext);
    }

    public void remove()
    {
        callContexts.remove();
    }
}
