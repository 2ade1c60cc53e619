/*
 * Stand-in for outside code (Restlet, not served by any registry): a call's response: status (200 until set)
 * and entity.
 */
package org.restlet;

import org.restlet.data.Status;
import org.restlet.representation.Representation;

public class Response
{
    private final Request request;

    private Status status = Status.SUCCESS_OK;

    private Representation entity;

    public Response(Request request)
    {
        this.request = request;
    }

    public Request getRequest()
    {
        return request;
    }

    public Status getStatus()
    {
        return status;
    }

    public void setStatus(Status status)
    {
        this.status = status;
    }

    public Representation getEntity()
    {
        return entity;
    }

    public void setEntity(Representation entity)
    {
        this.entity = entity;
    }
}
