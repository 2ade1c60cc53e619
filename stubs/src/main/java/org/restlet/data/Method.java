/*
 * Stand-in for outside code (Restlet, not served by any registry): an HTTP method, by its upper-case name.
 */
package org.restlet.data;

import java.util.Locale;

public final class Method
{
    public static final Method GET = new Method("GET");

    public static final Method HEAD = new Method("HEAD");

    public static final Method POST = new Method("POST");

    public static final Method PUT = new Method("PUT");

    public static final Method DELETE = new Method("DELETE");

    private final String name;

    private Method(String name)
    {
        this.name = name;
    }

    public static Method valueOf(String name)
    {
        // Unlike Restlet, which returns its predefined constants such as GET, this stub always
        // builds a new object, so compare with equals.
        return name == null ? null : new Method(name.toUpperCase(Locale.ENGLISH));
    }

    public String getName()
    {
        return name;
    }

    @Override
    public boolean equals(Object o)
    {
        return o instanceof Method && name.equals(((Method) o).name);
    }

    @Override
    public int hashCode()
    {
        return name.hashCode();
    }

    @Override
    public String toString()
    {
        return name;
    }
}
