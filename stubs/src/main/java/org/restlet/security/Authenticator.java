/*
 * Stand-in for outside code (Restlet, not served by any registry): a filter that lets an authenticated call on to
 * the next restlet and answers any other with 401.
 */
package org.restlet.security;

import org.restlet.Context;
import org.restlet.Request;
import org.restlet.Response;
import org.restlet.Restlet;
import org.restlet.data.Status;

public abstract class Authenticator extends Restlet
{
    private volatile Restlet next;

    protected Authenticator(Context context)
    {
        super(context);
    }

    public void setNext(Restlet next)
    {
        this.next = next;
    }

    protected abstract boolean authenticate(Request request, Response response);

    @Override
    public void handle(Request request, Response response)
    {
        if (authenticate(request, response))
        {
            next.handle(request, response);
        }
        else
        {
            response.setStatus(new Status(401));
        }
    }
}
