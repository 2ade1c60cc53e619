/*
 * Writes a single argument as the request body. An argument whose declared parameter type is
 * primitive is sent as its toString text, and a byte array is sent as it is. Anything else is
 * serialized by JacksonRepresentation for the configured media type, passing the generic type so
 * that type arguments are available. The annotations are only stored and exposed.
 */
package com.huawei.csc.usf.restful.client.proxy;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.huawei.csc.usf.restful.JacksonRepresentation;
import com.huawei.csc.usf.restful.httpclient.HttpContentExchange;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;

import javax.ws.rs.core.MediaType;

import org.eclipse.jetty.io.ByteArrayBuffer;

public class MessageBodyParameterProcessor implements RestClientProcessor
{
    private MediaType mediatype;
    private Class<?> type;
    private Type genericType;
    private Annotation[] annotations;

    public MessageBodyParameterProcessor(MediaType mediaType, Class<?> type, Type genericType,
            Annotation[] annotations)
    {
        this.mediatype = mediaType;
        this.type = type;
        this.genericType = genericType;
        setAnnotations(annotations);
    }

    @Override
    public void process(HttpContentExchange request, Object object) throws JsonProcessingException
    {
        // A null argument leaves the request body unset.
        if (object == null)
        {
            return;
        }
        String entryBody = null;
        // type is the declared parameter type: an int parameter, boxed as Integer in args, takes
        // this branch, and 42 becomes the two-byte body "42". A parameter declared as Integer goes
        // to Jackson instead.
        if (type.isPrimitive())
        {
            entryBody = object.toString();
            request.setRequestContent(new ByteArrayBuffer(entryBody.getBytes(StandardCharsets.UTF_8)));
        }
        else
        {
            if (object instanceof byte[])
            {
                request.setRequestContent(new ByteArrayBuffer((byte[]) object));
            }
            else
            {
                // mediatype must be non-null here, because its toString is what selects the output
                // format.
                entryBody = JacksonRepresentation.writeString(mediatype.toString(), object, genericType);
                request.setRequestContent(new ByteArrayBuffer(entryBody.getBytes(StandardCharsets.UTF_8)));
            }
        }
    }

    public Annotation[] getAnnotations()
    {
        return annotations;
    }

    public void setAnnotations(Annotation[] annotations)
    {
        this.annotations = annotations;
    }
}
