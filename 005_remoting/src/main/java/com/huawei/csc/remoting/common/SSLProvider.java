package com.huawei.csc.remoting.common;

import io.netty.handler.ssl.SslProvider;

/**
 * Provider type
 * 
 */
public enum SSLProvider {
	JDK, OPENSSL;

	/**
	 * This method used to get which type of provider.
	 * 
	 * @return SslProvider.
	 */
	public SslProvider getValue() {
		switch (this) {
		case JDK:
			return SslProvider.JDK;
		case OPENSSL:
			return SslProvider.OPENSSL;
		// Unreachable for the two constants; a constant added without a case would return null.
		default:
			return null;
		}
	}
}
