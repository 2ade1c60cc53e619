/*
 * Appends one named argument to the request's form entry string, which ClientInvoker turns into
 * the UTF-8 body after all processors have run.
 */
package com.huawei.csc.usf.restful.client.proxy;

import com.huawei.csc.usf.restful.httpclient.HttpContentExchange;

public class FormParamProcessor implements RestClientProcessor {

	public static final String EQUAL_SYMBOL = "=";
	public static final String SEPARATE_SYMBOL = "&";

	private String form;

	public FormParamProcessor(String form) {
		this.form = form;
	}

	@Override
	public void process(HttpContentExchange request, Object object) {
		if (object == null) {
			return;
		}
		String entryForm = request.getEntryString();
		if (entryForm == null) {
			entryForm = form + EQUAL_SYMBOL + object.toString();
		} else {
			// For example, "x=1" followed by name "y" and value "a b" gives "x=1&y=a b"; the
			// value's toString is used without any encoding here.
			entryForm = entryForm + SEPARATE_SYMBOL + form + EQUAL_SYMBOL + object.toString();
		}
		request.setEntryString(entryForm);
	}
}
