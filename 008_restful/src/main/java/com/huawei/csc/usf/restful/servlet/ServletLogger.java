/*
 * java.util.logging Logger with no name or resource bundle; the servlet context is ignored.
 */
package com.huawei.csc.usf.restful.servlet;

import java.util.logging.Logger;

import javax.servlet.ServletContext;

public class ServletLogger extends Logger{

    public ServletLogger(ServletContext servletContext)
    {
        super(null, null);
    }

}
