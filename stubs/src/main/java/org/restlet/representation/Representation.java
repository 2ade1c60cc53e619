/*
 * Stand-in for outside code (Restlet, not served by any registry): an entity of a request or response: its media
 * type and its bytes (text as UTF-8).
 */
package org.restlet.representation;

import java.io.IOException;
import java.io.OutputStream;

import org.restlet.data.MediaType;

public abstract class Representation
{
    private MediaType mediaType;

    protected Representation(MediaType mediaType)
    {
        this.mediaType = mediaType;
    }

    public MediaType getMediaType()
    {
        return mediaType;
    }

    public void setMediaType(MediaType mediaType)
    {
        this.mediaType = mediaType;
    }

    public abstract void write(OutputStream out) throws IOException;
}
