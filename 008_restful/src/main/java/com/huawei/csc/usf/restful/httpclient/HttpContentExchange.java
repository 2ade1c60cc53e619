/*
 * Jetty client exchange that records whether connecting failed and logs failures against its
 * target location. It also carries per-request data that callers attach before or after sending: a
 * RestClientURI, an entry string and a cookie. Only onConnectionFailed sets the failure flag, and
 * callers read it through isConnectFailed.
 */
package com.huawei.csc.usf.restful.httpclient;

import com.huawei.csc.kernel.api.log.LogFactory;
import com.huawei.csc.kernel.api.log.debug.DebugLog;
import com.huawei.csc.usf.restful.client.RestClientURI;

import org.eclipse.jetty.client.ContentExchange;

public class HttpContentExchange extends ContentExchange{
	
	private static final DebugLog DEBUGGER = LogFactory.getDebugLog(HttpContentExchange.class);

	/**
	 * Set only in onConnectionFailed and never cleared afterwards.
	 */
	private boolean connectFailed=false;
	
	private String targetLocation = null;
	
	private String entryString = null;	
	
	private String cookie;
	
	


	public HttpContentExchange()
    {
        // Field caching is off and targetLocation stays null, so a failure logs "[null]".
        super(false);
    }

    public HttpContentExchange(boolean cacheFields, String targetLocation)
    {
        super(cacheFields);
        this.targetLocation=targetLocation;
    }

    protected void onConnectionFailed(Throwable x)
    {
        connectFailed=true;
        if (DEBUGGER.isErrorEnable())
        	DEBUGGER.error("Failed to connect to ["+targetLocation+"].",x);
    }
    
	public boolean isConnectFailed() {
		return connectFailed;
	}

	public String getTargetLocation() {
		return targetLocation;
	}
	
    protected void onException(Throwable x)
    {
    	// Logs without touching connectFailed, so isConnectFailed still returns false after other
    	// exceptions.
    	DEBUGGER.error("jetty client meet a exception.", x);
    }

	private RestClientURI httpContentURI;

	public RestClientURI getHttpContentURI() {
		return httpContentURI;
	}

	public void setHttpContentURI(RestClientURI httpContentURI) {
		this.httpContentURI = httpContentURI;
	}

	public String getEntryString() {
		return entryString;
	}

	public void setEntryString(String entryString) {
		this.entryString = entryString;
	}

	public String getCookie() {
		return cookie;
	}

	public void setCookie(String cookie) {
		this.cookie = cookie;
	}
}
