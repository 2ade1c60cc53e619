/*
 * Starts each ServiceEngine bean from the registered context holder when the web application
 * starts, in the order the bean map iterates.
 */
package com.huawei.csc.usf.restful.servlet;

import com.huawei.csc.container.api.ContextRegistry;
import com.huawei.csc.usf.framework.ServiceEngine;

import javax.servlet.ServletContextEvent;
import javax.servlet.ServletContextListener;

/**
 * 启动Spring上下文中的USF服务引擎；在web.xml中列于容器监听器之后（上下文已注册），RestfulServlet初始化之前运行
 */
public class ServiceEngineListener implements ServletContextListener {

    public void contextInitialized(ServletContextEvent sce) {
        for (ServiceEngine engine : ContextRegistry.getContextHolder().getBeansOfType(ServiceEngine.class).values()) {
            try {
                engine.start();
            }
            catch (Exception e) {
                // The unchecked wrapper lets the failure leave contextInitialized, which cannot
                // throw checked exceptions, and engines after the failed one are not started.
                throw new IllegalStateException("failed to start the USF service engine", e);
            }
        }
    }

    public void contextDestroyed(ServletContextEvent sce) {
    }
}
