/*
 * Stand-in for outside code (Restlet, not served by any registry): a named value (parameter, header).
 */
package org.restlet.util;

public interface NamedValue<V>
{
    String getName();

    V getValue();
}
