/*
 * Stand-in for outside code (Restlet, not served by any registry): a component with its context and the default
 * virtual host to which applications are attached; stopping it stops the host.
 */
package org.restlet;

import org.restlet.routing.VirtualHost;

public class Component extends Restlet
{
    private final VirtualHost defaultHost;

    public Component()
    {
        super(new Context());
        defaultHost = new VirtualHost(getContext());
    }

    public VirtualHost getDefaultHost()
    {
        return defaultHost;
    }

    @Override
    public void handle(Request request, Response response)
    {
        defaultHost.handle(request, response);
    }

    @Override
    public void stop() throws Exception
    {
        defaultHost.stop();
        super.stop();
    }
}
