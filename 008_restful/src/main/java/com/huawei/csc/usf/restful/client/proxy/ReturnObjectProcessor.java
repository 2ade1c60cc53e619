/*
 * Converts a successful response body into the value the interface method declares. The
 * constructor records the media type and the declared types, and decides once whether the return
 * type is a primitive or a wrapper. getReturnObject then chooses a path: null for an empty body or
 * a void type, normalized text for String, and direct parsing for primitives and wrappers. It
 * returns the raw content bytes for byte[] and uses Jackson decoding for everything else.
 */
package com.huawei.csc.usf.restful.client.proxy;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.huawei.csc.kernel.api.log.LogFactory;
import com.huawei.csc.kernel.api.log.debug.DebugLog;
import com.huawei.csc.usf.restful.JacksonRepresentation;
import com.huawei.csc.usf.restful.client.RestClientUtils;
import com.huawei.csc.usf.restful.httpclient.HttpContentExchange;

import java.io.IOException;
import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.Date;

import javax.ws.rs.core.MediaType;

import org.apache.commons.lang.StringUtils;

public class ReturnObjectProcessor
{
    private static final DebugLog DEBUGGER = LogFactory.getDebugLog(ReturnObjectProcessor.class);

    private MediaType mediaType;
    private Type genericType;
    private Class<?> clazz;
    /**
     * True for primitive classes and for classes whose public static TYPE field holds a primitive
     * class, which covers wrappers such as Integer.
     */
    private boolean isPrimitive;

    public ReturnObjectProcessor(MediaType mediaType, Type genericType, Class<?> clazz)
    {
        this.mediaType = mediaType;
        this.genericType = genericType;
        this.clazz = clazz;
        try
        {
            // For a class without a TYPE field, getField throws and the catch sets false: String
            // ends up there, while Long finds Long.TYPE, which is long.class.
            if (clazz.isPrimitive() || ((Class<?>) clazz.getField("TYPE").get(null)).isPrimitive())
            {
                isPrimitive = true;
            }
            else
            {
                isPrimitive = false;
            }
        }
        catch (Exception e)
        {
            isPrimitive = false;
        }
    }

    public Object getReturnObject(HttpContentExchange httpExchange) throws JsonProcessingException, IOException
    {
        String returnEntry = httpExchange.getResponseContent();
        // An empty body takes precedence over the declared type, so even an int return gets null.
        if (StringUtils.isEmpty(returnEntry) || clazz == null || void.class.equals(clazz)
                || Void.class.equals(clazz))
        {
            return null;
        }
        else if (clazz.equals(String.class))
        {
            // String returns are not JSON-decoded; the raw text only goes through normalizeText.
            return RestClientUtils.normalizeText(returnEntry);
        }
        else
        {
            if (isPrimitive)
            {
                return getPrimitiveObject(returnEntry);
            }
            else
            {
                if (clazz.equals(byte[].class))
                {
                    // byte[] returns take the raw content bytes, not the decoded string.
                    return httpExchange.getResponseContentBytes();
                }
                else
                {
                    // mediaType must be non-null here, because its toString selects the decoder.
                    return JacksonRepresentation.getObject(mediaType.toString(), genericType, clazz, returnEntry);
                }
            }
        }
    }

    /**
     * Reached only when isPrimitive is set. A body that cannot be parsed, such as "abc" for an
     * Integer, throws NumberFormatException to the caller.
     */
    private Object getPrimitiveObject(String value)
    {
        if (clazz.equals(int.class) || clazz.equals(Integer.class))
        {
            return Integer.valueOf(value);
        }
        else if (clazz.equals(byte.class) || clazz.equals(Byte.class))
        {
            return Byte.valueOf(value);
        }
        else if (clazz.equals(long.class) || clazz.equals(Long.class) || clazz.equals(BigDecimal.class)
                || clazz.equals(BigInteger.class) || clazz.equals(Date.class))
        {
            // For example, body "123" with a long or Long return type gives Long 123.
            return Long.valueOf(value);
        }
        else if (clazz.equals(double.class) || clazz.equals(Double.class))
        {
            return Double.valueOf(value);
        }
        else if (clazz.equals(float.class) || clazz.equals(Float.class))
        {
            return Float.valueOf(value);
        }
        else if (clazz.equals(char.class) || clazz.equals(Character.class))
        {
            // Only the first character is kept, so "xyz" gives 'x'; an empty body never gets here
            // because of the earlier check.
            return value.charAt(0);
        }
        else if (clazz.equals(short.class) || clazz.equals(Short.class))
        {
            return Short.valueOf(value);
        }
        else if (clazz.equals(short.class) || clazz.equals(BigDecimal.class))
        {
            return Short.valueOf(value);
        }
        else if (clazz.equals(boolean.class) || clazz.equals(Boolean.class))
        {
            // Boolean.valueOf gives true only for "true" in any case, so "yes" gives false.
            return Boolean.valueOf(value);
        }
        else
        {
            // A type that matches no branch is logged and the call returns null.
            DEBUGGER.error("undefined type:" + clazz.toString());
            return null;
        }
    }
}
