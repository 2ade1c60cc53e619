/*
 * Adds one named argument to the request's cookie string, which ClientInvoker later sends as the
 * Cookie header.
 */
package com.huawei.csc.usf.restful.client.proxy;

import com.huawei.csc.usf.restful.httpclient.HttpContentExchange;

public class CookieParamProcessor implements RestClientProcessor {

	public static final String EQUAL_SYMBOL = "=";
	public static final String SEPARATE_SYMBOL = ";";

	private String cookie;

	public CookieParamProcessor(String cookie) {
		this.cookie = cookie;
	}

	@Override
	public void process(HttpContentExchange request, Object object) {
		// A null argument adds no cookie entry at all, not even an empty one.
		if (object == null) {
			return;
		}

		String cookieEntry = null;
		if (request.getCookie() == null) {
			cookieEntry = cookie + EQUAL_SYMBOL + object.toString();

		} else {
			// For example, existing "a=1" with name "b" and value 2 gives "a=1;b=2", with no space
			// after the semicolon.
			cookieEntry = request.getCookie() + SEPARATE_SYMBOL + cookie + EQUAL_SYMBOL + object.toString();
		}

		request.setCookie(cookieEntry);
	}
}
