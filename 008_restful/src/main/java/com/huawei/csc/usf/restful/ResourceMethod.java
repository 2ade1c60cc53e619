/*
 * Wraps one Java method of a root resource class with its HTTP method, path template and consumed
 * and produced media types, and calls it for the current request. JaxRsRestlet selects a
 * ResourceMethod by these attributes. invoke then takes the RestContext from the shared
 * thread-local, builds one argument per parameter through getArgument, and calls the method by
 * reflection on the resource object. Path, query and header parameters are converted from text,
 * @Context parameters get null, and unannotated parameters are read from the request body.
 */
package com.huawei.csc.usf.restful;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Array;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import javax.ws.rs.Consumes;
import javax.ws.rs.DefaultValue;
import javax.ws.rs.HeaderParam;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.Context;

import org.restlet.data.MediaType;
import org.restlet.ext.jaxrs.internal.core.ThreadLocalizedContext;
import org.restlet.ext.jaxrs.internal.exceptions.ConvertRepresentationException;
import org.restlet.ext.jaxrs.internal.exceptions.IllegalPathException;
import org.restlet.ext.jaxrs.internal.exceptions.MethodInvokeException;
import org.restlet.representation.ByteArrayRepresentation;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.huawei.csc.usf.restful.client.RestClientUtils;

/**
 * 资源方法：HTTP方法、路径模板、媒体类型；调用时从当前请求取参数（@PathParam、@QueryParam、@HeaderParam、
 * 无注解的参数为请求实体）
 */
public class ResourceMethod extends AbstractJaxRsWrapper implements ResourceMethodOrLocator, MethodWrapper {

    /**
     * Shared by all instances and never reconfigured here; used only to convert parameter text to
     * the target type.
     */
    private static final ObjectMapper MAPPER = new ObjectMapper();

    private final ResourceClass resourceClass;

    private final Method method;

    private final org.restlet.data.Method httpMethod;

    private final List<MediaType> consumedMimes;

    private final List<MediaType> producedMimes;

    private final ThreadLocalizedContext tlContext;

    public ResourceMethod(ResourceClass resourceClass, Method method, String httpMethod,
            ThreadLocalizedContext tlContext) throws IllegalPathException {
        // A method without @Path gets the empty template, so it matches only the path of its
        // class.
        super(new PathRegExp(method.isAnnotationPresent(Path.class) ? method.getAnnotation(Path.class).value() : "",
                method.getAnnotation(Path.class)));
        this.resourceClass = resourceClass;
        this.method = method;
        this.httpMethod = org.restlet.data.Method.valueOf(httpMethod);
        Consumes consumes = method.isAnnotationPresent(Consumes.class) ? method.getAnnotation(Consumes.class)
                : resourceClass.getJaxRsClass().getAnnotation(Consumes.class);
        Produces produces = method.isAnnotationPresent(Produces.class) ? method.getAnnotation(Produces.class)
                : resourceClass.getJaxRsClass().getAnnotation(Produces.class);
        this.consumedMimes = toMediaTypes(consumes == null ? null : consumes.value());
        this.producedMimes = toMediaTypes(produces == null ? null : produces.value());
        this.tlContext = tlContext;
    }

    private static List<MediaType> toMediaTypes(String[] values) {
        List<MediaType> mimes = new ArrayList<MediaType>();
        // An annotation value may hold several comma-separated types, e.g.
        // {"application/json,text/plain"} yields two entries.
        for (String value : values == null ? new String[] {"*/*"} : values) {
            for (String name : value.split(",")) {
                mimes.add(MediaType.valueOf(name));
            }
        }
        return mimes;
    }

    /**
     * 以当前请求的参数调用资源对象的方法
     * 
     * @return 方法的返回值
     * @throws InvocationTargetException 方法抛出异常
     */
    public Object invoke(ResourceObject resourceObject) throws MethodInvokeException,
            ConvertRepresentationException, InvocationTargetException {
        // The context comes from the thread-local that JaxRsRestlet.handle sets, so this must run
        // on the request's thread.
        RestContext context = (RestContext) tlContext.get();
        Class<?>[] types = method.getParameterTypes();
        Type[] genericTypes = method.getGenericParameterTypes();
        Annotation[][] annotations = method.getParameterAnnotations();
        Object[] args = new Object[types.length];
        // Arguments are built in parameter order; a conversion failure stops before the method is
        // called.
        for (int i = 0; i < types.length; i++) {
            args[i] = getArgument(context, types[i], genericTypes[i], annotations[i]);
        }
        try {
            // Exceptions thrown by the method itself arrive wrapped in InvocationTargetException
            // and go to the caller unchanged.
            return method.invoke(resourceObject.getJaxRsObject(), args);
        }
        catch (IllegalAccessException e) {
            throw new MethodInvokeException("cannot invoke " + method, e);
        }
        catch (IllegalArgumentException e) {
            throw new MethodInvokeException("cannot invoke " + method, e);
        }
    }

    private Object getArgument(RestContext context, Class<?> type, Type genericType, Annotation[] annotations)
            throws ConvertRepresentationException {
        try {
            // The first recognised annotation decides the source; others such as @DefaultValue are
            // skipped here and are read by convert.
            for (Annotation annotation : annotations) {
                String value;
                if (annotation instanceof PathParam) {
                    // Path values are decoded with '+' kept, query values with '+' read as a
                    // space.
                    value = Util.decode(context.getPathParamValue(((PathParam) annotation).value()), true);
                }
                else if (annotation instanceof QueryParam) {
                    value = Util.decode(context.getQueryParamValue(((QueryParam) annotation).value()), false);
                }
                else if (annotation instanceof HeaderParam) {
                    // Header values are used as sent, without decoding.
                    value = context.getHttpParamValue(((HeaderParam) annotation).value());
                }
                else if (annotation instanceof Context) {
                    return null;
                }
                else {
                    continue;
                }
                return convert(value, type, annotations);
            }
            // A parameter with no recognised annotation is read from the body; with several such
            // parameters, each one reads the same body.
            return getEntity(context, type, genericType);
        }
        catch (IOException e) {
            // Both read and conversion failures become ConvertRepresentationException, which
            // handle answers with 400.
            throw new ConvertRepresentationException("cannot read a parameter of " + method, e);
        }
        catch (IllegalArgumentException e) {
            throw new ConvertRepresentationException("cannot convert a parameter of " + method, e);
        }
    }

    private Object convert(String value, Class<?> type, Annotation[] annotations) {
        for (Annotation annotation : annotations) {
            // A missing value takes the @DefaultValue text when one is present.
            if (value == null && annotation instanceof DefaultValue) {
                value = ((DefaultValue) annotation).value();
            }
        }
        if (value == null) {
            // A still-missing primitive gets its zero value from a new one-element array, e.g. 0
            // for int and false for boolean; other types get null.
            return type.isPrimitive() ? Array.get(Array.newInstance(type, 1), 0) : null;
        }
        // Strings pass through; other types go through Jackson, e.g. "42" to an Integer 42.
        return String.class.equals(type) ? value : MAPPER.convertValue(value, type);
    }

    private Object getEntity(RestContext context, Class<?> type, Type genericType) throws IOException {
        ByteArrayRepresentation entity = (ByteArrayRepresentation) context.getRequest().getEntity();
        if (entity == null) {
            // No body is treated like a missing value: zero for primitives, null otherwise.
            return convert(null, type, new Annotation[0]);
        }
        if (byte[].class.equals(type)) {
            return entity.getBytes();
        }
        // The body text is always decoded as UTF-8.
        String text = new String(entity.getBytes(), StandardCharsets.UTF_8);
        if (String.class.equals(type)) {
            // as the client reads a text answer: a JSON string (the proxy's body) or plain text
            return RestClientUtils.normalizeText(text);
        }
        // Any other type is parsed by JacksonRepresentation.getObject from the text, given the
        // entity's media type as a string and both the generic and raw parameter types.
        return JacksonRepresentation.getObject(String.valueOf(entity.getMediaType()), genericType, type, text);
    }

    @Override
    public String getName() {
        return method.getName();
    }

    @Override
    public ResourceClass getResourceClass() {
        return resourceClass;
    }

    @Override
    public org.restlet.data.Method getHttpMethod() {
        return httpMethod;
    }

    @Override
    public List<MediaType> getConsumedMimes() {
        return consumedMimes;
    }

    @Override
    public List<MediaType> getProducedMimes() {
        return producedMimes;
    }
}
