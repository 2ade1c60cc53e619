/*
 * Stand-in for outside code (Restlet, not served by any registry): a named parameter of a form or query.
 */
package org.restlet.data;

import org.restlet.util.NamedValue;

public class Parameter implements NamedValue<String>
{
    private final String name;

    private final String value;

    public Parameter(String name, String value)
    {
        this.name = name;
        this.value = value;
    }

    public String getName()
    {
        return name;
    }

    public String getValue()
    {
        return value;
    }
}
