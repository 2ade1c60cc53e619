/*
 * Stand-in for outside code (Restlet JAX-RS extension, not served by any registry): reads a query or form string
 * "a=1&b=2" into a form; the values stay encoded, a name without '=' has the value "".
 */
package org.restlet.ext.jaxrs.internal.util;

import org.restlet.data.Form;
import org.restlet.data.Parameter;

public class Converter
{
    public static Form toFormEncoded(String queryString)
    {
        Form form = new Form();
        if (queryString == null)
        {
            return form;
        }
        for (String pair : queryString.split("&"))
        {
            if (!pair.isEmpty())
            {
                int eq = pair.indexOf('=');
                form.add(eq < 0 ? new Parameter(pair, "") : new Parameter(pair.substring(0, eq), pair.substring(eq + 1)));
            }
        }
        return form;
    }
}
