/*
 * Dispatches each REST request to a target and writes the answer. handle puts a RestContext into
 * the shared thread-local context. It then tries the registered gateway RPC resources and falls
 * back to the root resource classes, matching path, HTTP method, request media type and the Accept
 * list. The chosen ResObjAndMeth goes to the RestfulInvork, and writeResult turns the InvorkResult
 * into the response status and entity. Classes, singletons and RPC resources are held in
 * concurrent collections, so they can be registered while requests are being handled. The
 * thread-locals are cleared after every request, whatever its outcome.
 */
package com.huawei.csc.usf.restful;

import com.huawei.bme.commons.exception.BMEException;
import com.huawei.csc.kernel.api.log.LogFactory;
import com.huawei.csc.kernel.api.log.debug.DebugLog;
import com.huawei.csc.usf.gateway.resource.RPCServiceResource;
import com.huawei.csc.usf.restful.invork.DefaultInvork;
import com.huawei.csc.usf.restful.invork.InvorkResult;
import com.huawei.csc.usf.restful.invork.RestfulInvork;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.ws.rs.Path;
import javax.ws.rs.WebApplicationException;

import org.restlet.Context;
import org.restlet.Request;
import org.restlet.Response;
import org.restlet.Restlet;
import org.restlet.data.MediaType;
import org.restlet.data.Method;
import org.restlet.data.Status;
import org.restlet.ext.jaxrs.ObjectFactory;
import org.restlet.ext.jaxrs.internal.core.ThreadLocalizedContext;
import org.restlet.ext.jaxrs.internal.exceptions.ConvertRepresentationException;
import org.restlet.ext.jaxrs.internal.exceptions.IllegalPathException;
import org.restlet.ext.jaxrs.internal.util.MatchingResult;
import org.restlet.ext.jaxrs.internal.util.RemainingPath;
import org.restlet.representation.ByteArrayRepresentation;
import org.restlet.representation.Representation;
import org.restlet.service.MetadataService;

/**
 * 处理REST请求：按路径、HTTP方法和媒体类型匹配根资源类及其资源方法，由对象工厂取得资源对象并调用，写出结果
 * （对象为JSON，byte[]原样，基本类型为文本，null为204，服务异常为500及异常对象）；
 * 路径先按网关RPC资源匹配，匹配到的资源方法经服务引擎调用其服务操作
 */
public class JaxRsRestlet extends Restlet {

    private static final DebugLog DEBUGGER = LogFactory.getDebugLog(JaxRsRestlet.class);

    /**
     * Given to every ResourceClass and RPC resource definition built here, so their methods read
     * the request that handle has set for the current thread.
     */
    private final ThreadLocalizedContext tlContext = new ThreadLocalizedContext();

    /**
     * A copy-on-write list, so the loop in matchResourceMethod walks a stable snapshot even while
     * addClass runs on another thread.
     */
    private final List<ResourceClass> rootResourceClasses = new CopyOnWriteArrayList<ResourceClass>();

    /**
     * Keyed by the definition that createResourceDefinition builds from the resource; the
     * definition holds the path expression, the methods and the service name used when matching.
     */
    private final Map<ResourceDefinition, RPCServiceResource> rpcResources =
            new ConcurrentHashMap<ResourceDefinition, RPCServiceResource>();

    /**
     * Root resource objects by class, consulted only when the object factory is absent or returns
     * null for the matched class.
     */
    private final Map<Class<?>, Object> singletons = new ConcurrentHashMap<Class<?>, Object>();

    private final RestfulInvork invork = new DefaultInvork();

    private final MetadataService metadataService;

    /**
     * Optional; when null, or when it returns null, matchResourceMethod falls back to a registered
     * singleton or a new instance of the class.
     */
    private volatile ObjectFactory objectFactory;

    /**
     * Optional; when null, createExceptionObject builds a map instead.
     */
    private volatile ExceptionObjectFactory exceptionFactory;

    public JaxRsRestlet(Context context, MetadataService metadataService) {
        super(context);
        this.metadataService = metadataService;
    }

    /**
     * 增加根资源类
     * 
     * @return 是否可用（须带@Path）
     */
    public boolean addClass(Class<?> jaxRsClass) {
        // The ResourceClass constructor reads the @Path value, so classes without it are turned
        // away here first.
        if (!jaxRsClass.isAnnotationPresent(Path.class)) {
            DEBUGGER.warn("not a root resource class (no @Path): " + jaxRsClass.getName());
            return false;
        }
        try {
            // Adding the same class twice adds a second ResourceClass for it.
            rootResourceClasses.add(new ResourceClass(jaxRsClass, tlContext));
            return true;
        }
        catch (IllegalPathException e) {
            DEBUGGER.error("cannot use the resource class " + jaxRsClass.getName(), e);
            return false;
        }
    }

    /**
     * 增加根资源对象，其类为根资源类
     */
    public boolean addSingleton(Object singleton) {
        // The singleton is recorded even when addClass then rejects its class; a later singleton
        // of the same class replaces the earlier one.
        singletons.put(singleton.getClass(), singleton);
        return addClass(singleton.getClass());
    }

    /**
     * @return 网关RPC资源是否经服务总线（服务引擎）调用：本类总是如此
     */
    public boolean isEbusInvork() {
        return true;
    }

    /**
     * 增加网关RPC资源
     * 
     * @return 是否可用（路径合法）
     */
    public boolean addRPCResource(RPCServiceResource resource) {
        try {
            // A definition equal to an existing key replaces that entry.
            rpcResources.put(resource.createResourceDefinition(tlContext), resource);
            return true;
        }
        catch (IllegalPathException e) {
            DEBUGGER.error("cannot use the " + resource, e);
            return false;
        }
    }

    public void setObjectFactory(ObjectFactory objectFactory) {
        this.objectFactory = objectFactory;
    }

    public void setExceptionFactory(ExceptionObjectFactory exceptionFactory) {
        this.exceptionFactory = exceptionFactory;
    }

    /**
     * @return 服务异常对应的异常对象：用户的异常对象工厂给出的，或异常类名、错误码（如有）和描述
     */
    public Object createExceptionObject(Throwable t) {
        if (exceptionFactory != null) {
            return exceptionFactory.createExceptionObject(t);
        }
        // LinkedHashMap keeps the field order exception, code, message in the JSON; a BMEException
        // gives all three keys, any other throwable gives only exception and message.
        Map<String, Object> exceptionObject = new LinkedHashMap<String, Object>();
        exceptionObject.put("exception", t.getClass().getName());
        if (t instanceof BMEException) {
            exceptionObject.put("code", ((BMEException) t).getExceptionCode());
        }
        exceptionObject.put("message", t.getMessage());
        return exceptionObject;
    }

    @Override
    public void handle(Request request, Response response) {
        // Set before matching because matchRPCMethod, ResourceMethod.invoke and the parameter
        // getters read the request through tlContext.
        RestContext context = new RestContext(request, response);
        tlContext.set(context);
        try {
            List<MediaType> accepted = getAcceptedMediaTypes(context);
            // RPC resources come first: a root resource class with the same path is tried only
            // when no RPC definition matches both path and method.
            ResObjAndMeth resMethod = matchRPCMethod(context);
            if (resMethod == null) {
                resMethod = matchResourceMethod(context, accepted);
            }
            // When both matchers return null, nothing is invoked; the response keeps whatever
            // status fail set (404, 405, 415 or 406) and has no entity.
            if (resMethod != null) {
                InvorkResult result = invork.invork(resMethod, this);
                // An RPC match carries a MethodDefinition and no ResourceMethod, a root match the
                // reverse, so the non-null one supplies the produced media types.
                writeResult(result, resMethod.getMethod() != null ? resMethod.getMethod()
                        : resMethod.getResourceMethod(), accepted, response);
            }
        }
        catch (ConvertRepresentationException e) {
            // Raised while converting request parameters or the body, so the client gets 400.
            DEBUGGER.error("bad request " + request.getResourceRef(), e);
            response.setStatus(Status.CLIENT_ERROR_BAD_REQUEST);
        }
        catch (WebApplicationException e) {
            // Takes over the status of the JAX-RS response carried by the exception; no entity is
            // written.
            response.setStatus(new Status(e.getResponse().getStatus()));
        }
        catch (Exception e) {
            DEBUGGER.error("failed to handle " + request.getMethod() + " " + request.getResourceRef(), e);
            // Any other failure, including those from invocation and object creation, becomes 500
            // with the exception object written as JSON.
            response.setStatus(Status.SERVER_ERROR_INTERNAL);
            response.setEntity(new JacksonRepresentation(null, createExceptionObject(e), null));
        }
        finally {
            // Both thread-locals are cleared even on failure, so a pooled thread does not carry
            // this request into its next one.
            tlContext.remove();
            RestContext.remove();
        }
    }

    private List<MediaType> getAcceptedMediaTypes(RestContext context) {
        List<MediaType> accepted = new ArrayList<MediaType>();
        String accept = context.getHttpParamValue("Accept");
        // The header is split on commas, e.g. "text/html,application/json" gives two entries; a
        // missing header gives an empty loop.
        for (String name : accept == null ? new String[0] : accept.split(",")) {
            MediaType mediaType = MediaType.valueOf(name);
            if (mediaType != null) {
                accepted.add(mediaType);
            }
        }
        if (accepted.isEmpty()) {
            accepted.add(MediaType.ALL);
        }
        return accepted;
    }

    /**
     * @return 路径和HTTP方法匹配到的网关RPC资源及其方法，无匹配时为null
     */
    private ResObjAndMeth matchRPCMethod(RestContext context) {
        // The raw request path is matched against each RPC definition in ConcurrentHashMap
        // iteration order, which is not registration order; the first one whose path and method
        // both match is used.
        RemainingPath remainingPath = new RemainingPath(context.getRequest().getResourceRef().getPath());
        for (Map.Entry<ResourceDefinition, RPCServiceResource> resource : rpcResources.entrySet()) {
            MatchingResult match = resource.getKey().getPathRegExp().match(remainingPath);
            MethodDefinition method = match == null ? null
                    : resource.getKey().matchMethod(match.getFinalCapturingGroup(), context);
            if (method != null) {
                // Path variables are stored only after a method matched, so a failed candidate
                // leaves no values in the context.
                AlgorithmUtil.addPathVarsToMap(match, context);
                context.setMethodDefinition(method);
                // The RPC resource itself stands in as the resource object, with no ResourceClass.
                return new ResObjAndMeth(new ResourceObject(resource.getValue(), null), null,
                        resource.getKey().getServiceName(), method, null);
            }
        }
        return null;
    }

    /**
     * @return 匹配到的资源对象和方法；无匹配时为null，响应状态为404、405、415或406
     */
    private ResObjAndMeth matchResourceMethod(RestContext context, List<MediaType> accepted) throws Exception {
        Request request = context.getRequest();
        RemainingPath remainingPath = new RemainingPath(request.getResourceRef().getPath());
        ResourceClass resourceClass = null;
        MatchingResult classMatch = null;
        // Among the classes whose template matches the path, a later candidate replaces the
        // current one only when compareSpecificity returns a positive value against it; otherwise
        // the earlier-added class stays.
        for (ResourceClass candidate : rootResourceClasses) {
            MatchingResult match = candidate.getPathRegExp().match(remainingPath);
            if (match != null && (resourceClass == null
                    || candidate.getPathRegExp().compareSpecificity(resourceClass.getPathRegExp()) > 0)) {
                resourceClass = candidate;
                classMatch = match;
            }
        }
        if (resourceClass == null) {
            return fail(context, Status.CLIENT_ERROR_NOT_FOUND);
        }

        // the methods whose template takes the rest of the path, the most specific template first
        Map<ResourceMethod, MatchingResult> pathMatches = new HashMap<ResourceMethod, MatchingResult>();
        PathRegExp bestPath = null;
        for (ResourceMethod method : resourceClass.getResourceMethods()) {
            // Each method template is matched against what the class template left over, and a
            // method counts only if just an empty path or "/" remains, e.g. class "users" with
            // method "{id}" for "/users/7".
            MatchingResult match = method.getPathRegExp().match(classMatch.getFinalCapturingGroup());
            if (match == null || !match.getFinalCapturingGroup().isEmptyOrSlash()) {
                continue;
            }
            // The first match scores 1 so it starts the set; a more specific template clears the
            // set and becomes the best, an equal one (0) joins it, a less specific one is dropped.
            int specificity = bestPath == null ? 1 : method.getPathRegExp().compareSpecificity(bestPath);
            if (specificity > 0) {
                pathMatches.clear();
                bestPath = method.getPathRegExp();
            }
            if (specificity >= 0) {
                pathMatches.put(method, match);
            }
        }
        if (pathMatches.isEmpty()) {
            return fail(context, Status.CLIENT_ERROR_NOT_FOUND);
        }

        // HEAD requests are served by the GET methods.
        Method httpMethod = Method.HEAD.equals(request.getMethod()) ? Method.GET : request.getMethod();
        List<ResourceMethod> methods = new ArrayList<ResourceMethod>();
        // HashMap key order is not declaration order, so when several methods pass every filter,
        // methods.get(0) is not fixed by how they are declared.
        for (ResourceMethod method : pathMatches.keySet()) {
            if (method.getHttpMethod().equals(httpMethod)) {
                methods.add(method);
            }
        }
        if (methods.isEmpty()) {
            return fail(context, Status.CLIENT_ERROR_METHOD_NOT_ALLOWED);
        }
        Representation entity = request.getEntity();
        // A request without an entity passes null as its media type to the consumed-type filter.
        methods = AlgorithmUtil.filterByConsumedMime(methods, entity == null ? null : entity.getMediaType());
        if (methods.isEmpty()) {
            return fail(context, Status.CLIENT_ERROR_UNSUPPORTED_MEDIA_TYPE);
        }
        methods = AlgorithmUtil.filterByProducedMime(methods, accepted);
        if (methods.isEmpty()) {
            return fail(context, Status.CLIENT_ERROR_NOT_ACCEPTABLE);
        }

        ResourceMethod method = methods.get(0);
        // The class template's variables are added first, then the method's.
        AlgorithmUtil.addPathVarsToMap(classMatch, context);
        AlgorithmUtil.addPathVarsToMap(pathMatches.get(method), context);
        Class<?> jaxRsClass = resourceClass.getJaxRsClass();
        // The object factory is asked first, then the singletons; newInstance needs an accessible
        // no-argument constructor, and its failure reaches handle's generic catch as a 500.
        Object jaxRsObject = objectFactory == null ? null : objectFactory.getInstance(jaxRsClass);
        if (jaxRsObject == null) {
            jaxRsObject = singletons.containsKey(jaxRsClass) ? singletons.get(jaxRsClass) : jaxRsClass.newInstance();
        }
        return new ResObjAndMeth(new ResourceObject(jaxRsObject, resourceClass), method, null, null, null);
    }

    /**
     * Sets the error status and returns null so callers can return it directly; handle then skips
     * invocation.
     */
    private static ResObjAndMeth fail(RestContext context, Status status) {
        context.getResponse().setStatus(status);
        return null;
    }

    private void writeResult(InvorkResult result, MethodWrapper method, List<MediaType> accepted, Response response) {
        Object object = result.getResult();
        // The invoker's status is set first; a null result then overrides it with 204.
        response.setStatus(result.getStatus());
        if (object == null) {
            response.setStatus(Status.SUCCESS_NO_CONTENT);
        }
        else if (object instanceof Representation) {
            // A Representation is written unchanged.
            response.setEntity((Representation) object);
        }
        else if (object instanceof byte[]) {
            MediaType produced = method.getProducedMimes().get(0);
            response.setEntity(new ByteArrayRepresentation((byte[]) object, produced.isConcrete() ? produced
                    : MediaType.APPLICATION_OCTET_STREAM));
        }
        else {
            // Any other object is serialised by Jackson under the type AlgorithmUtil picks from
            // the produced types, the Accept list and the metadata service's default.
            MediaType mediaType = AlgorithmUtil.getResponseMediaType(method, accepted,
                    metadataService.getDefaultMediaType());
            response.setEntity(new JacksonRepresentation(mediaType, object, null));
        }
    }
}
