/*
 * Stand-in for outside code (Restlet, not served by any registry): the base of everything that handles a call,
 * with its context and a java.util.logging logger; started until stopped.
 */
package org.restlet;

import java.util.logging.Logger;

public abstract class Restlet
{
    private final Context context;

    private volatile boolean started = true;

    protected Restlet()
    {
        this(null);
    }

    protected Restlet(Context context)
    {
        this.context = context;
    }

    public Context getContext()
    {
        return context;
    }

    public Logger getLogger()
    {
        return context != null ? context.getLogger() : Logger.getLogger(getClass().getName());
    }

    public boolean isStarted()
    {
        return started;
    }

    public void stop() throws Exception
    {
        started = false;
    }

    /**
     * Handles the call: sets the response's status and entity.
     */
    public abstract void handle(Request request, Response response);
}
