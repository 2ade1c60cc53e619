/*
 * Stand-in for outside code (Restlet, not served by any registry): an application; a call goes to its inbound root,
 * created on the first call by createInboundRoot().
 */
package org.restlet;

import org.restlet.service.MetadataService;

public class Application extends Restlet
{
    private final MetadataService metadataService = new MetadataService();

    private volatile Restlet inboundRoot;

    public Application(Context context)
    {
        super(context);
    }

    public MetadataService getMetadataService()
    {
        return metadataService;
    }

    public Restlet createInboundRoot()
    {
        return null;
    }

    @Override
    public void handle(Request request, Response response)
    {
        Restlet root = inboundRoot;
        if (root == null)
        {
            synchronized (this)
            {
                if (inboundRoot == null)
                {
                    inboundRoot = createInboundRoot();
                }
                root = inboundRoot;
            }
        }
        if (root == null)
        {
            response.setStatus(org.restlet.data.Status.CLIENT_ERROR_NOT_FOUND);
            return;
        }
        root.handle(request, response);
    }
}
