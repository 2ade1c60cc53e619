/*
 * Serializable holder for an error code, its message arguments, a message and extra attributes;
 * each getter returns what its setter stored.
 */
package com.huawei.bme.commons.exception;

import java.io.Serializable;
import java.util.Map;

/**
 * 封装异常数据的bean：异常编码、参数、消息和扩展属性
 */
public class ExceptionBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private String code;

	/**
	 * Stored by reference, so changes to the caller's array show through.
	 */
	private Object[] parameters;

	private String message;

	/**
	 * Serialization also needs this map and its entries to be serializable.
	 */
	private Map<?, ?> attributes;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public Object[] getParameters() {
		return parameters;
	}

	public void setParameters(Object[] parameters) {
		this.parameters = parameters;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public Map<?, ?> getAttributes() {
		return attributes;
	}

	public void setAttributes(Map<?, ?> attributes) {
		this.attributes = attributes;
	}
}
