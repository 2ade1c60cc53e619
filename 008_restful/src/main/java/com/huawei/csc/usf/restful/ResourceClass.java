package com.huawei.csc.usf.restful;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import javax.ws.rs.HttpMethod;
import javax.ws.rs.Path;

import org.restlet.ext.jaxrs.internal.core.ThreadLocalizedContext;
import org.restlet.ext.jaxrs.internal.exceptions.IllegalPathException;

/**
 * 根资源类（带@Path的类或接口）：路径模板和带HTTP方法注解（@GET、@POST等）的资源方法
 */
public class ResourceClass extends AbstractJaxRsWrapper {

    private final Class<?> jaxRsClass;

    private final List<ResourceMethod> resourceMethods = new ArrayList<ResourceMethod>();

    public ResourceClass(Class<?> jaxRsClass, ThreadLocalizedContext tlContext) throws IllegalPathException {
        super(new PathRegExp(jaxRsClass.getAnnotation(Path.class).value(), jaxRsClass.getAnnotation(Path.class)));
        this.jaxRsClass = jaxRsClass;
        for (Method method : jaxRsClass.getMethods()) {
            String httpMethod = getHttpMethod(method);
            if (httpMethod != null) {
                resourceMethods.add(new ResourceMethod(this, method, httpMethod, tlContext));
            }
        }
    }

    /**
     * @return 方法的HTTP方法注解（如@GET）给出的HTTP方法，没有时为null
     */
    static String getHttpMethod(Method method) {
        for (java.lang.annotation.Annotation annotation : method.getAnnotations()) {
            HttpMethod httpMethod = annotation.annotationType().getAnnotation(HttpMethod.class);
            if (httpMethod != null) {
                return httpMethod.value();
            }
        }
        return null;
    }

    public Class<?> getJaxRsClass() {
        return jaxRsClass;
    }

    public List<ResourceMethod> getResourceMethods() {
        return resourceMethods;
    }
}
