/*
 * Groups the method definitions found under one resource path with their service name. matchMethod
 * picks the first definition whose path pattern matches the remaining path and whose HTTP method
 * fits the request. It then stores that match's path variables in the call context.
 */
package com.huawei.csc.usf.restful;

import java.util.ArrayList;
import java.util.Collection;

import org.restlet.data.Method;
import org.restlet.ext.jaxrs.internal.core.CallContext;
import org.restlet.ext.jaxrs.internal.exceptions.IllegalPathException;
import org.restlet.ext.jaxrs.internal.exceptions.ImplementationException;
import org.restlet.ext.jaxrs.internal.util.MatchingResult;
import org.restlet.ext.jaxrs.internal.util.RemainingPath;

public class ResourceDefinition extends AbstractJaxRsWrapper implements
RrcOrRml {

    public ResourceDefinition(String path) throws ImplementationException,
            IllegalPathException {
        super(new PathRegExp(path, null));
    }
    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    /**
     * Directly initialized, may be changed by {@link #setMethodResources(Collection)} .
     */
    private Collection<MethodDefinition> methodResources = new ArrayList<MethodDefinition>();
    private String serviceName;

    /** @return the methodResources */
    public Collection<MethodDefinition> getMethodResources() {
        return this.methodResources;
    }

    /** @param methodResources the methodResources to set */
    public void setMethodResources(
            Collection<MethodDefinition> methodResources) {
        this.methodResources = methodResources;
    }

    /**
     * @param path The path that is to be matched
     * @param callContext The {@link CallContext} for storing the path 
     *                parameter values for the given {@link CallContext#getRequest() request}.
     */
    public MethodDefinition matchMethod(RemainingPath path,
            CallContext callContext) {
        Method httpMethod = callContext.getRequest().getMethod();
        // HEAD is the only request method that sets alsoGet, which lets a GET definition serve it.
        boolean alsoGet = httpMethod.equals(Method.HEAD);
        // Collection order sets priority: the first definition that passes both checks wins, and
        // later ones are never tried.
        for (MethodDefinition methodResource : methodResources) {
            PathRegExp pathRegExp = methodResource.getPathRegExp();
            MatchingResult matchingResult = pathRegExp.match(path);
            // A null result means the pattern does not match this path, so the next definition is
            // tried.
            if (matchingResult == null)
                continue;
            if (!methodResource.isHttpMethodSupported(httpMethod, alsoGet)){
            	continue;
            }
              
            // Path variables are written only for the chosen definition, so a path match rejected
            // by HTTP method leaves the context unchanged.
            AlgorithmUtil.addPathVarsToMap(matchingResult, callContext);
            return methodResource;
        }
        // Reached when no definition fits both path and method, including when the collection is
        // empty.
        return null;
    }
    
    public String getServiceName() {
        return serviceName;
    }
    
}
