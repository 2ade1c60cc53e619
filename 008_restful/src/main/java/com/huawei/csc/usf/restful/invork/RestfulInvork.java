/*
 * Strategy for running a matched resource object and method and turning its return value or thrown
 * exception into an InvorkResult.
 */
package com.huawei.csc.usf.restful.invork;

import com.huawei.csc.usf.restful.JaxRsRestlet;
import com.huawei.csc.usf.restful.ResObjAndMeth;

import javax.ws.rs.WebApplicationException;

import org.restlet.ext.jaxrs.internal.exceptions.ConvertRepresentationException;
import org.restlet.ext.jaxrs.internal.exceptions.MethodInvokeException;

public interface RestfulInvork {
	
	/**
	 * The JaxRsRestlet lets implementations build error entities from exceptions thrown by the
	 * call.
	 */
	public InvorkResult invork(ResObjAndMeth resMethod,JaxRsRestlet jaxrsRestlet) 
			throws MethodInvokeException, ConvertRepresentationException,
			WebApplicationException;
}
