package com.huawei.soa.commons.security;

/**
 * It has a single abstract method, so an implementation can be a lambda.
 */
public interface Authentication {
	/**
	 * <p>
	 * Check tokens
	 * <p>
	 * 
	 * @param token
	 *            Tokens
	 * @return If verification is successful, return <code>true</code>, or
	 *         <code>false</code>
	 */
	boolean isValid(String token);
}
