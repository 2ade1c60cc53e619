/*
 * A gateway resource built from one configuration subset. createResourceDefinition turns its path,
 * service and method.* keys into a resource definition whose parameters read from the current call
 * context. invoke sends a call of one of those methods as a message through the REST connector
 * into the service engine, using the definition's service name and the method's name as the
 * message headers.
 */
package com.huawei.csc.usf.gateway.resource;

import com.huawei.csc.kernel.api.uconfig.UConfiguration;
import com.huawei.csc.usf.framework.Context;
import com.huawei.csc.usf.framework.DefaultMessage;
import com.huawei.csc.usf.framework.IMessage;
import com.huawei.csc.usf.framework.MessageHeaders;
import com.huawei.csc.usf.restful.JacksonRepresentation;
import com.huawei.csc.usf.restful.MethodDefinition;
import com.huawei.csc.usf.restful.ParamGetter;
import com.huawei.csc.usf.restful.ParamListDefinition;
import com.huawei.csc.usf.restful.PathParamGetterImpl;
import com.huawei.csc.usf.restful.QueryParamGetterImpl;
import com.huawei.csc.usf.restful.ResObjAndMeth;
import com.huawei.csc.usf.restful.ResourceDefinition;
import com.huawei.csc.usf.restful.RestConnector;
import com.huawei.csc.usf.restful.RestContext;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.Iterator;

import org.restlet.data.MediaType;
import org.restlet.data.Method;
import org.restlet.ext.jaxrs.internal.core.ThreadLocalizedContext;
import org.restlet.ext.jaxrs.internal.exceptions.ConvertRepresentationException;
import org.restlet.ext.jaxrs.internal.exceptions.IllegalPathException;
import org.restlet.representation.ByteArrayRepresentation;

/**
 * 网关呈现的一个RPC资源：其配置（path、service，及每个方法 method.&lt;操作名&gt;.httpMethod、.path、.params），
 * 调用经其REST连接器进入服务引擎
 */
public class RPCServiceResource {

    private static final String HTTP_METHOD_KEY = ".httpMethod";

    private final RestConnector connector;

    private final String name;

    private final UConfiguration config;

    public RPCServiceResource(RestConnector connector, String name, UConfiguration config) {
        this.connector = connector;
        this.name = name;
        this.config = config;
    }

    /**
     * @param tlContext 当前调用的上下文，参数从中取值
     * @return 资源的定义：路径、服务名及各方法（路径、HTTP方法、操作名、参数列表）
     */
    public ResourceDefinition createResourceDefinition(ThreadLocalizedContext tlContext) throws IllegalPathException {
        ResourceDefinition resource = new ResourceDefinition(config.getString("path"));
        resource.setServiceName(config.getString("service"));
        UConfiguration methods = config.subSet("method");
        for (Iterator<?> keys = methods.getKeys(); keys.hasNext();) {
            String key = (String) keys.next();
            // Only keys ending in ".httpMethod" mark an operation; that operation's ".path" and
            // ".params" keys are read through its subset. Example: "create.httpMethod" gives the
            // operation "create".
            if (!key.endsWith(HTTP_METHOD_KEY)) {
                continue;
            }
            String operation = key.substring(0, key.length() - HTTP_METHOD_KEY.length());
            UConfiguration methodConfig = methods.subSet(operation);
            // A method with no path setting gets "" as its path.
            MethodDefinition method = new MethodDefinition(methodConfig.getString("path", ""));
            method.setMethodName(operation);
            method.setHttpMethod(Method.valueOf(methodConfig.getString("httpMethod")));
            // The method produces every media type, so filterByProducedMime keeps it for any
            // accepted type.
            method.setProducedMimes(Collections.singletonList(MediaType.ALL));
            for (String param : methodConfig.getStringArray("params")) {
                // Each entry has the form "name:type", and both parts are trimmed. "id:path" gets
                // a path-parameter getter, "q:query" gets a query getter, and any other type gets
                // a null getter. An entry without ":" throws ArrayIndexOutOfBoundsException.
                String[] nameAndType = param.split(":");
                String type = nameAndType[1].trim();
                ParamGetter getter = "path".equals(type) ? new PathParamGetterImpl(tlContext)
                        : "query".equals(type) ? new QueryParamGetterImpl(tlContext) : null;
                method.getParamList().add(new ParamListDefinition(nameAndType[0].trim(), type, getter));
            }
            resource.getMethodResources().add(method);
        }
        return resource;
    }

    /**
     * 以当前请求的参数（请求实体为JSON值）经服务引擎调用资源方法对应的服务操作
     * 
     * @return 服务操作的结果
     * @throws InvocationTargetException 服务操作或调用抛出的异常
     */
    public Object invoke(ResObjAndMeth resMethod) throws ConvertRepresentationException, InvocationTargetException {
        MethodDefinition method = resMethod.getMethod();
        // The operation is addressed by the resource's service name and by the method name taken
        // from the configuration.
        IMessage message = new DefaultMessage(new MessageHeaders(resMethod.getServiceName(), method.getMethodName()));
        try {
            Object[] args = method.getParameterObject();
            ByteArrayRepresentation entity =
                    (ByteArrayRepresentation) RestContext.getContext().getRequest().getEntity();
            // When the method has an entity slot and the request carries a body, that slot is
            // replaced by the body, decoded as UTF-8 and parsed as a generic JSON value.
            if (method.getEntryIndex() >= 0 && entity != null) {
                args[method.getEntryIndex()] = JacksonRepresentation.getObject(null, null, Object.class,
                        new String(entity.getBytes(), StandardCharsets.UTF_8));
            }
            message.setPayload(args);
        }
        catch (IOException e) {
            // A failure to read or parse a parameter surfaces as a conversion error that names
            // this resource through toString.
            throw new ConvertRepresentationException("cannot read a parameter of " + this, e);
        }
        Context ctx = new Context();
        // The message goes in the third native input; the first two stay null.
        ctx.setNativeInputs(new Object[] {null, null, message});
        try {
            return connector.doOnReceive(ctx);
        }
        catch (Exception e) {
            // The cause is the exception recorded in the context, not the exception caught here.
            throw new InvocationTargetException(ctx.getException());
        }
    }

    @Override
    public String toString() {
        return "gateway resource " + name;
    }
}
