/*
 * Describes one REST method: a path pattern, an HTTP method, the media types it consumes and
 * produces, converters, and an ordered list of parameter definitions. The constructor turns the
 * path into a PathRegExp, which ResourceDefinition.matchMethod tests first before it filters by
 * isHttpMethodSupported. At call time, getParameterObject reads each parameter's value in list
 * order to build the argument array. getEntryIndex reports which slot holds the "param" entry.
 */
package com.huawei.csc.usf.restful;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.restlet.data.MediaType;
import org.restlet.data.Method;
import org.restlet.ext.jaxrs.internal.exceptions.IllegalPathException;
import org.restlet.ext.jaxrs.internal.exceptions.ImplementationException;

public class MethodDefinition extends AbstractJaxRsWrapper implements MethodWrapper {

    public MediaType getRspMediaType() {
		return rspMediaType;
	}
	public void setRspMediaType(MediaType rspMediaType) {
		this.rspMediaType = rspMediaType;
	}
	public MethodDefinition(String path) throws ImplementationException,
            IllegalPathException {
        super(new PathRegExp(path, null));
    }

    /**
     * List order is argument order; getParameterObject and getEntryIndex both index into it.
     */
    private List<ParamListDefinition> paramList = new ArrayList<ParamListDefinition>();
	private Object rspConverter;
	private Object reqConverter;
    private MediaType rspMediaType;
    private String sdl;
    public Object getRspConverter() {
		return rspConverter;
	}
	public void setRspConverter(Object rspConverter) {
		this.rspConverter = rspConverter;
	}
	public Object getReqConverter() {
		return reqConverter;
	}
	public void setReqConverter(Object reqConverter) {
		this.reqConverter = reqConverter;
	}
	public List<ParamListDefinition> getParamList() {
		return paramList;
	}
	public void setParamList(List<ParamListDefinition> paramList) {
		this.paramList = paramList;
	}
	
	/**
	 * Builds one argument per entry, in the same order, so an empty list yields an empty array. An
	 * IOException from any getter stops the build and propagates.
	 */
	public Object[] getParameterObject() throws IOException{
	
		int paramCount = paramList.size();
        Object[] args = new Object[paramCount];
        for (int i = 0; i < paramCount; i++) {
            args[i] = paramList.get(i).getValue();
        }
		return args;
	}
	
	/**
	 * Returns the first position whose type is "param", e.g. types [path, query, param] give 2.
	 * Returns -1 when no entry has that type.
	 */
	public int getEntryIndex(){
		int paramCount = paramList.size();
        for (int i = 0; i < paramCount; i++) {
            if(paramList.get(i).getParamType().equals("param")){
                return i;
            }
        }
		return -1;
	}
	
    private String methodName;
    private List<MediaType> consumedMimes;
    private Method httpMethod;
    private List<MediaType> producedMimes;

    public String getMethodName() {
        return methodName;
    }
    public void setMethodName(String methodName) {
        this.methodName = methodName;
    }

    @Override
    public List<MediaType> getConsumedMimes() {
        return consumedMimes;
    }

    public void setConsumedMimes(List<MediaType> consumedMimes) {
        this.consumedMimes = consumedMimes;
    }

    @Override
    public Method getHttpMethod() {
        return httpMethod;
    }

    public void setHttpMethod(Method httpMethod) {
        this.httpMethod = httpMethod;
    }

    @Override
    public List<MediaType> getProducedMimes() {
        return producedMimes;
    }

    public void setProducedMimes(List<MediaType> producedMimes) {
        this.producedMimes = producedMimes;
    }

    /**
     * With alsoGet set (a HEAD request), a GET definition accepts any requested method; otherwise
     * the methods must be equal. For example, HEAD with GET defined returns true. httpMethod must
     * be set before this is called.
     */
    public boolean isHttpMethodSupported(Method requestedMethod, boolean alsoGet) {
        if (alsoGet && this.httpMethod.equals(Method.GET))
            return true;
        return this.httpMethod.equals(requestedMethod);
    }
	public String getSdl() {
		return sdl;
	}
	public void setSdl(String sdl) {
		this.sdl = sdl;
	}
}
