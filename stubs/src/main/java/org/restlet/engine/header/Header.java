/*
 * Stand-in for outside code (Restlet, not served by any registry): an HTTP header, a named parameter (as in
 * Restlet 2.0, where headers were parameters).
 */
package org.restlet.engine.header;

import org.restlet.data.Parameter;

public class Header extends Parameter
{
    public Header(String name, String value)
    {
        super(name, value);
    }
}
