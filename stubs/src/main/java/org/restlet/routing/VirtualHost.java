/*
 * Stand-in for outside code (Restlet, not served by any registry): a virtual host routing every call to the first
 * attached restlet; with none attached, or once stopped, a call is not found (404).
 */
package org.restlet.routing;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.restlet.Context;
import org.restlet.Request;
import org.restlet.Response;
import org.restlet.Restlet;
import org.restlet.data.Status;

public class VirtualHost extends Restlet
{
    private final List<Restlet> routes = new CopyOnWriteArrayList<Restlet>();

    public VirtualHost(Context context)
    {
        super(context);
    }

    public void attach(Restlet target)
    {
        routes.add(target);
    }

    @Override
    public void handle(Request request, Response response)
    {
        if (!isStarted() || routes.isEmpty())
        {
            response.setStatus(Status.CLIENT_ERROR_NOT_FOUND);
            return;
        }
        routes.get(0).handle(request, response);
    }

    @Override
    public void stop() throws Exception
    {
        for (Restlet route : routes)
        {
            route.stop();
        }
        super.stop();
    }
}
