/*
 * Stand-in for outside code (Restlet, not served by any registry): an application's metadata service; its default
 * media type is the one of a response whose type nothing else names.
 */
package org.restlet.service;

import org.restlet.data.MediaType;

public class MetadataService
{
    public MediaType getDefaultMediaType()
    {
        return MediaType.APPLICATION_JSON;
    }
}
