/*
 * Servlet that hands every HTTP request to a ServletAdapter bound to the default host of the
 * Restlet Component returned by RestConnector. The adapter is created in init, so the container
 * must call init before service. Until then, adapter is null.
 */
package com.huawei.csc.usf.restful.servlet;

import com.huawei.csc.kernel.api.log.LogFactory;
import com.huawei.csc.kernel.api.log.debug.DebugLog;
import com.huawei.csc.usf.restful.RestConnector;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.restlet.Component;

public class RestfulServlet extends HttpServlet {
    private static final long serialVersionUID = 1L;
    
    private static final DebugLog DEBUGGER = LogFactory.getDebugLog(RestfulServlet.class);
    
    private Component component;
    
    private ServletAdapter adapter;

    public void init()         throws ServletException
    {
        super.init();
        component=RestConnector.getComponent();
        // One adapter is built per servlet instance and reused by every request.
        adapter=new ServletAdapter(this.getServletContext(),component.getDefaultHost());
        DEBUGGER.info("RestfulServlet init success.");
    }
    
    /* (non-Javadoc)
     * @see javax.servlet.http.HttpServlet#service(javax.servlet.http.HttpServletRequest, javax.servlet.http.HttpServletResponse)
     */
    protected void service(HttpServletRequest req, HttpServletResponse resp)
            throws ServletException, IOException
    {
        // Overriding service sends all HTTP methods here and skips HttpServlet's doGet and doPost
        // dispatch.
        adapter.service(req, resp);
    }

}
