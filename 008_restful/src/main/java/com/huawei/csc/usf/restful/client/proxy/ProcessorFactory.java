/*
 * Builds, for a client proxy method, one request-building processor per parameter, chosen by the
 * parameter's JAX-RS annotation. The array lines up index by index with the method's parameters.
 * @Context parameters leave a null slot, and any other parameter without a recognised annotation
 * becomes the message body, encoded with the method's first consumed type.
 */
package com.huawei.csc.usf.restful.client.proxy;

import com.huawei.csc.usf.restful.client.RestClientUtils;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;

import javax.ws.rs.CookieParam;
import javax.ws.rs.FormParam;
import javax.ws.rs.HeaderParam;
import javax.ws.rs.MatrixParam;
import javax.ws.rs.PathParam;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.Context;

/**
 * 按方法参数的注解生成客户端请求的参数处理器；无注解的参数为请求实体
 */
public class ProcessorFactory {

    /**
     * @return 每个参数的处理器，@Context参数为null
     */
    public static RestClientProcessor[] createProcessors(Class<?> declaring, Method method) {
        Class<?>[] types = method.getParameterTypes();
        Annotation[][] annotations = method.getParameterAnnotations();
        RestClientProcessor[] processors = new RestClientProcessor[types.length];
        for (int i = 0; i < types.length; i++) {
            processors[i] = createProcessor(annotations[i]);
            // Tracked separately because createProcessor returns null both for @Context and for
            // unannotated parameters.
            boolean context = false;
            for (Annotation annotation : annotations[i]) {
                context |= annotation instanceof Context;
            }
            // Every parameter left without a processor, other than @Context ones, becomes a body
            // processor with the method's first @Consumes type, or JSON by default.
            if (processors[i] == null && !context) {
                processors[i] = new MessageBodyParameterProcessor(RestClientUtils.getConsumes(declaring, method),
                        types[i], method.getGenericParameterTypes()[i], annotations[i]);
            }
        }
        return processors;
    }

    private static RestClientProcessor createProcessor(Annotation[] annotations) {
        // Annotations are checked in declaration order and the first of the six supported kinds
        // wins; any other annotation is ignored here.
        for (Annotation annotation : annotations) {
            if (annotation instanceof PathParam) {
                return new PathParamProcessor(((PathParam) annotation).value());
            }
            if (annotation instanceof QueryParam) {
                return new QueryParamProcessor(((QueryParam) annotation).value());
            }
            if (annotation instanceof HeaderParam) {
                return new HeaderParamProcessor(((HeaderParam) annotation).value());
            }
            if (annotation instanceof CookieParam) {
                return new CookieParamProcessor(((CookieParam) annotation).value());
            }
            if (annotation instanceof FormParam) {
                return new FormParamProcessor(((FormParam) annotation).value());
            }
            if (annotation instanceof MatrixParam) {
                return new MatrixParamProcessor(((MatrixParam) annotation).value());
            }
        }
        return null;
    }
}
