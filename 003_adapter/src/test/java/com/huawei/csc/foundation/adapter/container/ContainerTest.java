/*
 * Drives the container adapter without a servlet container. The listener is given an event whose
 * ServletContext is a dynamic proxy that answers only contextConfigLocation. It loads the named
 * Spring XML, registers the context and sets both state holders; destroying it clears the beans
 * and resets both states. Other tests check that a context holder forgets its context only when
 * cleared with that same context. They also check how the extension manager merges list and map
 * contributions that ExtensionProxy reads back. Each test undoes the registry or cache it touched
 * in a finally block.
 */
package com.huawei.csc.foundation.adapter.container;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.huawei.csc.container.api.ContextRegistry;
import com.huawei.csc.container.api.IContextHolder;
import com.huawei.csc.container.api.IContextRegistryProvider;
import com.huawei.csc.container.control.ContextStateHolder;
import com.huawei.csc.container.control.IContainerContextLoaderListener;
import com.huawei.csc.container.extension.ExtensionProxy;
import com.huawei.csc.container.extension.IExtensionManager;
import com.huawei.csc.foundation.adapter.container.control.ContainerContextLoaderListenerImpl;
import com.huawei.csc.foundation.adapter.container.control.ContextHolderCSCAdapter;
import com.huawei.csc.kernel.api.InstanceLoader;
import com.huawei.csc.kernel.container.control.ContainerStateHolder;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.ServletContext;
import javax.servlet.ServletContextEvent;

import org.junit.Test;
import org.springframework.beans.factory.BeanDefinitionStoreException;
import org.springframework.context.support.GenericApplicationContext;

/**
 * The container listener loads the Spring XML of the servlet context; context holders; extensions.
 */
public class ContainerTest {

    /** A servlet context that only answers contextConfigLocation (no web application resources). */
    private static ServletContextEvent event(final String configLocation) {
        // Every other method, and any other init parameter name, answers null, so
        // contextConfigLocation is the only configuration the listener receives.
        ServletContext servletContext = (ServletContext) Proxy.newProxyInstance(ContainerTest.class.getClassLoader(),
                new Class<?>[] {ServletContext.class}, new InvocationHandler() {
                    public Object invoke(Object proxy, Method method, Object[] args) {
                        return "getInitParameter".equals(method.getName())
                                && "contextConfigLocation".equals(args[0]) ? configLocation : null;
                    }
                });
        return new ServletContextEvent(servletContext);
    }

    @Test
    public void listenerLoadsSpringXmlAndStatesFollow() {
        IContainerContextLoaderListener listener = new ContainerContextLoaderListenerImpl();
        ServletContextEvent event = event("classpath:container-test.xml");
        listener.contextInitialized(event);
        try {
            // The test XML is expected to define two StringBuilder beans, first holding "one" and
            // second holding "two".
            Map<String, StringBuilder> beans = ContextRegistry.getContextHolder().getBeansOfType(StringBuilder.class);
            assertEquals("one", beans.get("first").toString());
            assertEquals("two", beans.get("second").toString());
            // After a successful load, the context state and the container state both report
            // STARTUP_SUCCESS.
            assertEquals(ContainerStateHolder.STARTUP_SUCCESS, ContextStateHolder.getContextState());
            assertEquals(ContainerStateHolder.STARTUP_SUCCESS, ContainerStateHolder.getContainerState());
        } finally {
            // Destroying in finally means a failed assertion cannot leave a context registered for
            // later tests.
            listener.contextDestroyed(event);
        }
        // After destruction no beans remain and both states are back at NOT_INITIALIZED.
        assertTrue(ContextRegistry.getContextHolder().getBeansOfType(StringBuilder.class).isEmpty());
        assertFalse(ContextRegistry.getContextHolder().containsBean("first"));
        assertEquals(ContainerStateHolder.NOT_INITIALIZED, ContextStateHolder.getContextState());
        assertEquals(ContainerStateHolder.NOT_INITIALIZED, ContainerStateHolder.getContainerState());
    }

    @Test
    public void missingSpringXmlFailsTheStart() {
        IContainerContextLoaderListener listener = new ContainerContextLoaderListenerImpl();
        try {
            // The missing file surfaces as BeanDefinitionStoreException from contextInitialized.
            // fail is reached only if no exception is thrown.
            listener.contextInitialized(event("classpath:no-such-context.xml"));
            fail("a missing context file must fail the start");
        } catch (BeanDefinitionStoreException e) {
            // A failed load leaves the container state at STARTUP_FAILED.
            assertEquals(ContainerStateHolder.STARTUP_FAILED, ContainerStateHolder.getContainerState());
        } finally {
            // contextDestroyed is still called after the failed start, so the state is reset for
            // the next test.
            listener.contextDestroyed(event("classpath:no-such-context.xml"));
        }
    }

    @Test
    public void clearingAnotherContextKeepsTheRegisteredOne() {
        // The holder set on this provider is what ContextRegistry.getContextHolder returns
        // afterwards.
        IContextRegistryProvider provider = InstanceLoader.loader(IContextRegistryProvider.class);
        GenericApplicationContext ctx = new GenericApplicationContext();
        IContextHolder holder = new ContextHolderCSCAdapter(null);
        holder.setContext(ctx);
        holder.putService("svc", "service");
        provider.setContextHolder(holder);
        try {
            // Clearing with a different context instance leaves the registered one in place.
            // Clearing with the same instance sets it to null, but the service put in earlier is
            // still there.
            ContextRegistry.getContextHolder().clearCtx(new GenericApplicationContext());
            assertSame(ctx, ContextRegistry.getContextHolder().getContext());
            ContextRegistry.getContextHolder().clearCtx(ctx);
            assertNull(ContextRegistry.getContextHolder().getContext());
            assertEquals("service", ContextRegistry.getContextHolder().getService("svc"));
        } finally {
            // Clears the provider so later tests do not see this holder.
            provider.clear();
        }
    }

    @Test
    public void extensionsMergedUnderProxyIdAndSorted() {
        IExtensionManager manager = InstanceLoader.loader(IExtensionManager.class);
        ExtensionProxy proxy = InstanceLoader.loader(ExtensionProxy.class);
        try {
            // The two lists merge in arrival order without repeating 3: [3, 1] then [2, 3] gives
            // [3, 1, 2]. getSortedList gives ascending order with false and descending order with
            // true.
            manager.mergetExtensionList("test.list", Arrays.asList(3, 1), false);
            manager.mergetExtensionList("test.list", Arrays.asList(2, 3), false);
            assertEquals(Arrays.asList(3, 1, 2), proxy.getList("test.list"));
            assertEquals(Arrays.asList(1, 2, 3), proxy.getSortedList("test.list", false));
            assertEquals(Arrays.asList(3, 2, 1), proxy.getSortedList("test.list", true));

            Map<String, String> ext = new HashMap<String, String>();
            ext.put("a", "ext");
            ext.put("b", "ext");
            // Merging with false keeps the existing "a" = "first" and adds the new key b. Merging
            // with true lets the incoming "ext" replace a.
            manager.mergerExtensionMap("test.map", Collections.singletonMap("a", "first"), false);
            manager.mergerExtensionMap("test.map", ext, false);
            assertEquals("first", proxy.getMap("test.map").get("a"));
            assertEquals("ext", proxy.getMap("test.map").get("b"));
            manager.mergerExtensionMap("test.map", ext, true);
            assertEquals("ext", proxy.getMap("test.map").get("a"));
        } finally {
            // Clearing both caches keeps these IDs from reaching other tests. Afterwards getList
            // returns an empty list.
            manager.clearListCache("test.list");
            manager.clearMapCache("test.map");
        }
        assertTrue(proxy.getList("test.list").isEmpty());
    }
}
