/*
 * Stand-in for outside code (Restlet JAX-RS extension, not served by any registry): small helpers of the
 * extension.
 */
package org.restlet.ext.jaxrs.internal.util;

import java.util.List;

import org.restlet.Request;
import org.restlet.engine.header.Header;
import org.restlet.util.Series;

public class Util
{
    public static <A> A getLastElement(List<A> list)
    {
        return list.isEmpty() ? null : list.get(list.size() - 1);
    }

    public static Series<Header> getHttpHeaders(Request request)
    {
        return request.getHeaders();
    }
}
