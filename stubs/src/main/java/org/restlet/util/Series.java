/*
 * Stand-in for outside code (Restlet, not served by any registry): an ordered list of named values that may
 * repeat a name; getFirst finds the first entry of a name.
 */
package org.restlet.util;

import java.util.ArrayList;

public class Series<T extends NamedValue<String>> extends ArrayList<T>
{
    private static final long serialVersionUID = 1L;

    public T getFirst(String name)
    {
        return getFirst(name, false);
    }

    public T getFirst(String name, boolean ignoreCase)
    {
        for (T entry : this)
        {
            if (ignoreCase ? entry.getName().equalsIgnoreCase(name) : entry.getName().equals(name))
            {
                return entry;
            }
        }
        return null;
    }
}
