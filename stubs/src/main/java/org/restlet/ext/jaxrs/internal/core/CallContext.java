/*
 * Stand-in for outside code (Restlet JAX-RS extension, not served by any registry): what a JAX-RS call knows: its
 * request and response and the path parameters matched so far (values as in the URI, encoded).
 */
package org.restlet.ext.jaxrs.internal.core;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.restlet.Request;
import org.restlet.Response;

public class CallContext
{
    private final Request request;

    private final Response response;

    private final Map<String, List<String>> pathParamsEncoded = new HashMap<String, List<String>>();

    public CallContext(Request request, Response response)
    {
        this.request = request;
        this.response = response;
    }

    public Request getRequest()
    {
        return request;
    }

    public Response getResponse()
    {
        return response;
    }

    public void addPathParamsEnc(String name, String value)
    {
        List<String> values = pathParamsEncoded.get(name);
        if (values == null)
        {
            values = new ArrayList<String>();
            pathParamsEncoded.put(name, values);
        }
        values.add(value);
    }

    public Map<String, List<String>> interalGetPathParamsEncoded()
    {
        return pathParamsEncoded;
    }
}
