/*
 * A Restlet representation that writes its object as JSON through one shared ObjectMapper. Static
 * helpers write an object to a JSON string and read JSON text into a given type.
 */
package com.huawei.csc.usf.restful;

import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Type;

import org.restlet.data.MediaType;
import org.restlet.representation.Representation;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;

/**
 * 以JSON（Jackson）写出的实体；未给出媒体类型时为application/json
 */
public class JacksonRepresentation extends Representation {

    /**
     * Shared by every instance and every static call; an ObjectMapper that is not reconfigured can
     * be used from several threads.
     */
    private static final ObjectMapper MAPPER = new ObjectMapper();

    private final Object object;

    public JacksonRepresentation(MediaType mediaType, Object object, Type type) {
        super(mediaType == null ? MediaType.APPLICATION_JSON : mediaType);
        this.object = object;
    }

    @Override
    public void write(OutputStream out) throws IOException {
        // The whole object is serialized to a byte array before anything is written.
        out.write(MAPPER.writeValueAsBytes(object));
    }

    /**
     * @param mediaType 媒体类型
     * @return 对象的JSON文本
     */
    public static String writeString(String mediaType, Object object, Type genericType) throws JsonProcessingException {
        return MAPPER.writeValueAsString(object);
    }

    /**
     * @param mediaType 媒体类型
     * @param genericType 目标类型（可带泛型），为null时取clazz
     * @return JSON文本读出的对象
     */
    public static Object getObject(String mediaType, Type genericType, Class<?> clazz, String content)
            throws JsonProcessingException, IOException {
        // A non-null genericType takes precedence over clazz. With null and Object.class, as the
        // gateway passes, JSON objects come back as maps and JSON arrays as lists.
        return MAPPER.readValue(content, MAPPER.getTypeFactory().constructType(genericType == null ? clazz
                : genericType));
    }
}
