/*
 * Calls the resource method matched for a request and wraps its outcome in an InvorkResult. When
 * ResObjAndMeth carries a Method, the call goes through the RPCServiceResource held as the JAX-RS
 * object; otherwise ResourceMethod.invoke runs it on the resource object. An exception thrown by
 * the target becomes a JacksonRepresentation of the exception object built by the JaxRsRestlet,
 * sent with status 500. A null result gives an empty InvorkResult, and a boxed primitive is turned
 * into plain text.
 */
package com.huawei.csc.usf.restful.invork;

import com.huawei.csc.kernel.api.log.LogFactory;
import com.huawei.csc.kernel.api.log.debug.DebugLog;
import com.huawei.csc.usf.gateway.resource.RPCServiceResource;
import com.huawei.csc.usf.restful.JacksonRepresentation;
import com.huawei.csc.usf.restful.JaxRsRestlet;
import com.huawei.csc.usf.restful.ResObjAndMeth;
import com.huawei.csc.usf.restful.ResourceMethod;
import com.huawei.csc.usf.restful.ResourceObject;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Type;

import javax.ws.rs.WebApplicationException;

import org.restlet.data.MediaType;
import org.restlet.data.Status;
import org.restlet.ext.jaxrs.internal.exceptions.ConvertRepresentationException;
import org.restlet.ext.jaxrs.internal.exceptions.MethodInvokeException;
import org.restlet.representation.StringRepresentation;

public class DefaultInvork implements RestfulInvork {
	
	private static final DebugLog DEBUGGER = LogFactory.getDebugLog(DefaultInvork.class);
	
	@Override
	public InvorkResult invork(ResObjAndMeth resMethod,JaxRsRestlet jaxrsRestlet)
			throws MethodInvokeException, ConvertRepresentationException,
			WebApplicationException {
		Object result = null;
		ResourceMethod resourceMethod = resMethod.getResourceMethod();
		ResourceObject resourceObject = resMethod.getResourceObject();
		try {
			// The cast requires the JAX-RS object to be an RPCServiceResource whenever getMethod()
			// is non-null.
			result = resMethod.getMethod() != null ? ((RPCServiceResource) resourceObject.getJaxRsObject())
					.invoke(resMethod) : resourceMethod.invoke(resourceObject);
		} catch (InvocationTargetException ite) {
			DEBUGGER.error("invork method failed.",ite.getTargetException());
			Object exceptionObject=jaxrsRestlet.createExceptionObject(ite.getTargetException());
			return new InvorkResult(
					new JacksonRepresentation(null,exceptionObject,(Type) null),
					Status.SERVER_ERROR_INTERNAL);
		}

		// A null return gives an InvorkResult with no entity and no explicit status.
		if (result == null) {
			return new InvorkResult(null);
		} else {
			Class<? extends Object> clazz = result.getClass();
			try {
				// wrapper types of primitives expose a static TYPE field holding the primitive class
				if (clazz.isPrimitive() || 
				         ((Class<?>)clazz.getField("TYPE").get(null)).isPrimitive()) {
					// For example, an Integer 5 has Integer.TYPE equal to int.class, so it becomes
					// the text/plain string "5".
					result = new StringRepresentation(result.toString(),MediaType.TEXT_PLAIN);
				}
			} catch (Exception e) {
				// Types without a public static TYPE field, such as String, throw here and are
				// returned unchanged.
				DEBUGGER.debug("result type is: "+result.getClass());
			}
			return new InvorkResult(result);
		}

	}

}
