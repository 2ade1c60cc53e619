/*
 * Stand-in for outside code (Restlet, not served by any registry): a text entity, written as UTF-8.
 */
package org.restlet.representation;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

import org.restlet.data.MediaType;

public class StringRepresentation extends Representation
{
    private final String text;

    public StringRepresentation(CharSequence text, MediaType mediaType)
    {
        super(mediaType);
        this.text = text.toString();
    }

    @Override
    public void write(OutputStream out) throws IOException
    {
        out.write(text.getBytes(StandardCharsets.UTF_8));
    }
}
