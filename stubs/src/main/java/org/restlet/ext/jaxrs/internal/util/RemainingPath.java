/*
 * Stand-in for outside code (Restlet JAX-RS extension, not served by any registry): the part of a request path not
 * matched yet; matrix parameters (";name=value" in a segment) are left out, a leading '/' is added.
 */
package org.restlet.ext.jaxrs.internal.util;

public class RemainingPath
{
    private final String withoutParams;

    public RemainingPath(String remainingPart)
    {
        String path = remainingPart == null ? "" : remainingPart.replaceAll(";[^/]*", "");
        withoutParams = path.startsWith("/") ? path : "/" + path;
    }

    public String getWithoutParams()
    {
        return withoutParams;
    }

    public boolean isEmptyOrSlash()
    {
        return "/".equals(withoutParams);
    }

    @Override
    public String toString()
    {
        return withoutParams;
    }
}
