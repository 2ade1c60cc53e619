/*
 * Stand-in for outside code (Restlet, not served by any registry): an entity held as bytes.
 */
package org.restlet.representation;

import java.io.IOException;
import java.io.OutputStream;

import org.restlet.data.MediaType;

public class ByteArrayRepresentation extends Representation
{
    private final byte[] bytes;

    public ByteArrayRepresentation(byte[] bytes, MediaType mediaType)
    {
        super(mediaType);
        this.bytes = bytes;
    }

    public byte[] getBytes()
    {
        return bytes;
    }

    @Override
    public void write(OutputStream out) throws IOException
    {
        out.write(bytes);
    }
}
