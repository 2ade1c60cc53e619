/*
 * Builds the matching model of one root resource class: its @Path template and one ResourceMethod
 * for each public method that carries an HTTP method annotation. JaxRsRestlet matches the class
 * template first, then the method templates against what remains of the path.
 */
package com.huawei.csc.usf.restful;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import javax.ws.rs.Path;

import org.restlet.ext.jaxrs.internal.core.ThreadLocalizedContext;
import org.restlet.ext.jaxrs.internal.exceptions.IllegalPathException;

import com.huawei.csc.usf.restful.client.RestClientUtils;

/**
 * 根资源类（带@Path的类或接口）：路径模板和带HTTP方法注解（@GET、@POST等）的资源方法
 */
public class ResourceClass extends AbstractJaxRsWrapper {

    private final Class<?> jaxRsClass;

    private final List<ResourceMethod> resourceMethods = new ArrayList<ResourceMethod>();

    public ResourceClass(Class<?> jaxRsClass, ThreadLocalizedContext tlContext) throws IllegalPathException {
        super(new PathRegExp(jaxRsClass.getAnnotation(Path.class).value(), jaxRsClass.getAnnotation(Path.class)));
        this.jaxRsClass = jaxRsClass;
        // getMethods covers public methods, inherited ones included; a method with several HTTP
        // method annotations keeps whichever one the HashSet iterator returns first.
        for (Method method : jaxRsClass.getMethods()) {
            Set<String> httpMethods = RestClientUtils.getHttpMethods(method);
            if (!httpMethods.isEmpty()) {
                resourceMethods.add(new ResourceMethod(this, method, httpMethods.iterator().next(), tlContext));
            }
        }
    }

    public Class<?> getJaxRsClass() {
        return jaxRsClass;
    }

    public List<ResourceMethod> getResourceMethods() {
        return resourceMethods;
    }
}
