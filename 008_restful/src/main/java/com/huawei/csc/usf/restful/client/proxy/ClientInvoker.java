/*
 * Turns one annotated interface method into an HTTP call. The constructor works out the method
 * path, one parameter processor per argument, the produced and consumed media types, and a
 * return-value processor. invoke builds an HttpContentExchange from the caller's base URI and the
 * arguments, sends it through the shared client from RestConnector, and blocks until it finishes.
 * It then maps the final exchange state to a result: failures are logged and handed back as
 * USFException objects in the return value, not thrown. setHttpMethod must be called before
 * invoke, because the constructor does not set the verb.
 */
package com.huawei.csc.usf.restful.client.proxy;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.huawei.csc.kernel.api.log.LogFactory;
import com.huawei.csc.kernel.api.log.debug.DebugLog;
import com.huawei.csc.usf.framework.exception.USFException;
import com.huawei.csc.usf.restful.RestConnector;
import com.huawei.csc.usf.restful.client.RestClientURI;
import com.huawei.csc.usf.restful.client.RestClientUtils;
import com.huawei.csc.usf.restful.httpclient.HttpContentExchange;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Method;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;

import javax.ws.rs.Path;
import javax.ws.rs.core.MediaType;

import org.eclipse.jetty.client.HttpExchange;
import org.eclipse.jetty.io.ByteArrayBuffer;

public class ClientInvoker implements MethodInvoker
{
    private static final DebugLog LOGGER = LogFactory.getDebugLog(ClientInvoker.class);
    protected String httpMethod;
    protected Method method;
    protected Class<?> declaring;
    /**
     * Sent as the Accept header and used to decode the response body; null means no Accept header
     * is sent.
     */
    protected MediaType accepts;
    /**
     * Sent as the Content-Type header; null means none is sent.
     */
    protected MediaType contentTypes;
    /**
     * Indexed like the method's parameters; a null slot means that argument adds nothing to the
     * request.
     */
    protected RestClientProcessor[] processors;
    protected ReturnObjectProcessor returnProcessor;
    /**
     * Method path relative to the caller's base; it equals the parent path when the method has no
     * Path of its own, and it can be null.
     */
    protected String uri;

    public ClientInvoker(String parent, Class<?> declaring, Method method)
    {
        if (method.isAnnotationPresent(Path.class))
        {
            uri = RestClientUtils.buildMethodPath(parent, method);
        }
        else
        {
            uri = parent;
        }
        this.declaring = declaring;
        this.method = method;

        processors = ProcessorFactory.createProcessors(declaring, method);
        accepts = RestClientUtils.getProduces(declaring, method);
        contentTypes = RestClientUtils.getConsumes(declaring, method);

        Class<?> returnType = method.getReturnType();
        Type returnGenericType = method.getGenericReturnType();
        returnProcessor = new ReturnObjectProcessor(accepts, returnGenericType, returnType);
    }

    @Override
    public Object invoke(String uri, Object[] args, long timeout) throws Exception
    {
        HttpContentExchange request = createRequest(uri, args);
        // The timeout is set on each exchange; onExpire treats -1 as "use the client-wide
        // timeout".
        request.setTimeout(timeout);
        return sendHttpRequest(request);
    }

    protected HttpContentExchange createRequest(String base, Object[] args) throws Exception
    {
        RestClientURI restClientURI = new RestClientURI(base + "/" + (uri == null ? "" : uri));
        HttpContentExchange request = new HttpContentExchange(true,uri);
        request.setHttpContentURI(restClientURI);
        // Runs the processors in parameter order, each on the argument at the same index, so args
        // needs at least as many entries as there are processors. Path, query and matrix
        // processors edit restClientURI, form and cookie processors build up strings on the
        // request, and header and body processors write to it directly.
        for (int i = 0; i < processors.length; i++)
        {
            if (processors[i] != null)
            {
                processors[i].process(request, args[i]);
            }
        }

        // Form fields collected by FormParamProcessor become the UTF-8 body only here, after every
        // processor has run.
        if (request.getEntryString() != null)
        {
            request.setRequestContent(new ByteArrayBuffer(request.getEntryString().getBytes(StandardCharsets.UTF_8)));
        }

        if (request.getCookie() != null)
        {
            request.addRequestHeader("Cookie", request.getCookie());
        }

        if (accepts != null)
        {
            request.addRequestHeader("Accept", accepts.toString());
        }
        if (contentTypes != null)
        {
            request.addRequestHeader("Content-Type", contentTypes.toString());
        }
        // httpMethod is still null unless setHttpMethod was called beforehand.
        request.setMethod(httpMethod);
        // The URL is read only after all processors have run, so it includes their path, query and
        // matrix edits.
        request.setURL(request.getHttpContentURI().toString());
        return request;
    }

    public void setHttpMethod(String httpMethod)
    {
        this.httpMethod = httpMethod;
    }

    private Object sendHttpRequest(HttpContentExchange exchange) throws JsonProcessingException, IOException, Exception
    {
        int exchangeState = -1;
        try
        {
            httpSend(exchange);
            // waitForDone blocks the calling thread until the exchange reaches a final state, and
            // expiry after the timeout counts as one.
            exchangeState = exchange.waitForDone();
        }
        catch (Throwable e)
        {
            if (LOGGER.isErrorEnable())
            {
                LOGGER.error("Failed to send http request. Request URL is [" + exchange.getHttpContentURI() + "].", e);
            }

            if (exchange.isConnectFailed())
            {
                if (LOGGER.isErrorEnable())
                {
                    LOGGER.error("Failed to connect to [" + exchange.getHttpContentURI() + "].");
                }
            }
            // Any Throwable from sending or waiting ends the call here, and the wrapped exception
            // becomes the return value instead of being thrown.
            return new USFException("405180884", new Object[] { exchange.getHttpContentURI()} ,e);
        }

        // Completed only means that a response arrived; its status code is checked in
        // onResponseComplete.
        if (exchangeState == HttpExchange.STATUS_COMPLETED)
        {
            LOGGER.debug("Http request is completed.");
            return onResponseComplete(exchange);
        }
        else if (exchangeState == HttpExchange.STATUS_EXCEPTED)
        {
            return onException(exchange, exchange.getHttpContentURI().toString(), null);
        }
        else if (exchangeState == HttpExchange.STATUS_EXPIRED)
        {
            return onExpire(exchange, exchange.getHttpContentURI().toString());
        }
        // Any other final state yields null, which a caller cannot tell apart from an empty or
        // void response.
        return null;
    }

    private void httpSend(HttpContentExchange exchange) throws IOException
    {
        RestConnector.getHttpClient().send(exchange);
    }

    private Object onResponseComplete(HttpContentExchange exchange) throws JsonProcessingException, IOException, Exception
    {
        // The body is read up front so that it can also be put into the error log and the
        // exception.
        String responseContent = exchange.getResponseContent();

        // Only 2xx responses are decoded: for example, 204 with an empty body gives null through
        // ReturnObjectProcessor, while 404 gives a USFException carrying the body text.
        if (exchange.getResponseStatus() >= 200 && exchange.getResponseStatus() < 300)
        {
            return returnProcessor.getReturnObject(exchange);
        }
        else
        {
            StringBuffer sb = new StringBuffer();
            sb.append("The response content is [").append(responseContent)
                    .append("]. HttpExchange state is completed, but response status is ").append(exchange.getResponseStatus())
                    .append(".");
            LOGGER.error("Failed to handle http request. " + sb.toString());
            return new USFException("405180885", new Object[]{responseContent});
        }

    }

    /**
     * sendHttpRequest passes null for the throwable, so in that path the log line has no stack
     * trace.
     */
    public Object onException(HttpContentExchange exchange, String targetLocation, Throwable e) throws UnsupportedEncodingException
    {
    	String responseContent = null;
       
            responseContent = exchange.getResponseContent();
        StringBuffer sb = new StringBuffer();
        sb.append("Exception: The response content is [").append(responseContent).append("]. The response status is ")
                .append(exchange.getResponseStatus()).append(". HttpExchange state is excepted.");
        LOGGER.error("Failed to handle http request. Request URL is [" + targetLocation + "]. " + sb.toString(), e);
        return new USFException("405180885", new Object[]{responseContent});
    }

    public Object onExpire(HttpContentExchange exchange, String targetLocation) throws UnsupportedEncodingException
    {
    	String requestUrl = null;
       
    	// The returned exception carries the request URI, while targetLocation appears only in the
    	// log.
    	requestUrl = exchange.getRequestURI();

        StringBuffer sb = new StringBuffer();
        sb.append("Expire: The request url is [").append(requestUrl).append("]. The response status is ")
                .append(exchange.getResponseStatus()).append(". HttpExchange state is expired.");

        long timeout ;
        // -1 means no timeout was set on this exchange, so the client-wide value is logged
        // instead; with an exchange timeout of 5000 the log says "Timeout is 5000ms."
        if (exchange.getTimeout() ==  -1) {
        	timeout = RestConnector.getHttpClient().getTimeout();
        } else {
        	timeout = exchange.getTimeout();
        }
        LOGGER.error("Http request is expired. Request URL is [" + targetLocation + "]. Timeout is " + timeout + "ms."
                + sb.toString());
        return new USFException("405180886", new Object[]{requestUrl});
    }
}
