/*
 * Stand-in for outside code (Restlet, not served by any registry): the context of a component or application,
 * holding its java.util.logging logger; a child context logs to a child logger.
 */
package org.restlet;

import java.util.logging.Logger;

public class Context
{
    private final Logger logger;

    public Context()
    {
        this(Logger.getLogger("org.restlet"));
    }

    private Context(Logger logger)
    {
        this.logger = logger;
    }

    public Logger getLogger()
    {
        return logger;
    }

    public Context createChildContext()
    {
        return new Context(Logger.getLogger(logger.getName() + ".child"));
    }
}
