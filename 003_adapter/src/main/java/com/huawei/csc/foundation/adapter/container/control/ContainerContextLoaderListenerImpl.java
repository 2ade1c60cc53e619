/*
 * Forwards servlet context start and stop events to a BME listener owned by this instance, then
 * copies the context state that listener leaves in the BME ContextStateHolder into the CSC
 * ContextStateHolder, so both holders report the same integer.
 */
package com.huawei.csc.foundation.adapter.container.control;

import com.huawei.bme.container.control.ContainerContextLoaderListener;
import com.huawei.bme.container.control.ContextStateHolder;
import com.huawei.csc.container.control.IContainerContextLoaderListener;

import javax.servlet.ServletContextEvent;

public class ContainerContextLoaderListenerImpl implements
        IContainerContextLoaderListener {

    private ContainerContextLoaderListener innerListener = new ContainerContextLoaderListener();

    public void contextInitialized(ServletContextEvent sce) {

        innerListener.contextInitialized(sce);
        // convert BME to CSC
        int contextState = ContextStateHolder.getContextState();
        com.huawei.csc.container.control.ContextStateHolder.setContextState(contextState);
    }

    public void contextDestroyed(ServletContextEvent sce) {

        innerListener.contextDestroyed(sce);
        // convert BME to CSC
        int contextState = ContextStateHolder.getContextState();
        com.huawei.csc.container.control.ContextStateHolder.setContextState(contextState);
    }
}
