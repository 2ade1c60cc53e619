/*
 * Stand-in for outside code (Restlet JAX-RS extension, not served by any registry): helpers of the extension's
 * wrappers.
 */
package org.restlet.ext.jaxrs.internal.wrappers;

import org.restlet.engine.header.Header;

public class WrapperUtil
{
    /**
     * @return the header's value, null for no header
     */
    public static String getValue(Header header)
    {
        return header == null ? null : header.getValue();
    }
}
