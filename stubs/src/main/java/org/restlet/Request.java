/*
 * Stand-in for outside code (Restlet, not served by any registry): a call's request: method, resource reference,
 * HTTP headers and entity (null without a body).
 */
package org.restlet;

import org.restlet.data.Method;
import org.restlet.data.Reference;
import org.restlet.engine.header.Header;
import org.restlet.representation.Representation;
import org.restlet.util.Series;

public class Request
{
    private final Method method;

    private final Reference resourceRef;

    private final Representation entity;

    private final Series<Header> headers = new Series<Header>();

    public Request(Method method, Reference resourceRef, Representation entity)
    {
        this.method = method;
        this.resourceRef = resourceRef;
        this.entity = entity;
    }

    public Method getMethod()
    {
        return method;
    }

    public Reference getResourceRef()
    {
        return resourceRef;
    }

    public Representation getEntity()
    {
        return entity;
    }

    public Series<Header> getHeaders()
    {
        return headers;
    }
}
