/*
 * Stand-in for outside code (BME container, not served by any registry): on start loads the Spring XML files named
 * by the servlet context parameter contextConfigLocation (separated by commas, semicolons or blanks; a path without
 * prefix is looked up in the web application, then on the class path) into one application context, registers it
 * as the default holder of ContextRegistry and moves the container and context states; on stop closes it.
 */
package com.huawei.bme.container.control;

import java.net.MalformedURLException;
import java.net.URL;

import javax.servlet.ServletContext;
import javax.servlet.ServletContextEvent;
import javax.servlet.ServletContextListener;

import org.springframework.beans.factory.xml.XmlBeanDefinitionReader;
import org.springframework.context.support.GenericApplicationContext;
import org.springframework.core.io.Resource;
import org.springframework.core.io.UrlResource;
import org.springframework.util.StringUtils;

public class ContainerContextLoaderListener implements ServletContextListener
{
    public static final String CONFIG_LOCATION_PARAM = "contextConfigLocation";

    /** States of the container and the context (the values of the kernel's ContainerStateHolder). */
    public static final int NOT_INITIALIZED = 0;

    public static final int INITIALIZING = 1;

    public static final int STARTUP_SUCCESS = 2;

    public static final int STARTUP_FAILED = 3;

    private GenericApplicationContext context;

    public void contextInitialized(ServletContextEvent event)
    {
        ContainerStateHolder.setContainerState(INITIALIZING);
        ContextStateHolder.setContextState(INITIALIZING);
        final ServletContext servletContext = event.getServletContext();
        GenericApplicationContext ctx = new GenericApplicationContext()
        {
            @Override
            protected Resource getResourceByPath(String path)
            {
                try
                {
                    URL url = servletContext.getResource(path.startsWith("/") ? path : "/" + path);
                    if (url != null)
                    {
                        return new UrlResource(url);
                    }
                }
                catch (MalformedURLException ex)
                {
                    // not a web application path: look on the class path
                }
                return super.getResourceByPath(path);
            }
        };
        try
        {
            new XmlBeanDefinitionReader(ctx).loadBeanDefinitions(StringUtils.tokenizeToStringArray(
                    servletContext.getInitParameter(CONFIG_LOCATION_PARAM), ",; \t\n"));
            ctx.refresh();
        }
        catch (RuntimeException ex)
        {
            ContextStateHolder.setContextState(STARTUP_FAILED);
            ContainerStateHolder.setContainerState(STARTUP_FAILED);
            throw ex;
        }
        DefaultContextHolder holder = new DefaultContextHolder();
        holder.setContext(ctx);
        ContextRegistry.setContextHolder(holder);
        context = ctx;
        ContextStateHolder.setContextState(STARTUP_SUCCESS);
        ContainerStateHolder.setContainerState(STARTUP_SUCCESS);
    }

    public void contextDestroyed(ServletContextEvent event)
    {
        ContextRegistry.clear();
        if (context != null)
        {
            context.close();
            context = null;
        }
        ContextStateHolder.setContextState(NOT_INITIALIZED);
        ContainerStateHolder.setContainerState(NOT_INITIALIZED);
    }
}
