package com.huawei.csc.usf.restful;

import com.huawei.csc.foundation.adapter.container.control.ContainerContextLoaderListenerImpl;
import com.huawei.csc.usf.restful.servlet.RestfulServlet;
import com.huawei.csc.usf.restful.servlet.ServiceEngineListener;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.handler.ContextHandlerCollection;
import org.eclipse.jetty.server.nio.SelectChannelConnector;
import org.eclipse.jetty.servlet.ServletContextHandler;
import org.eclipse.jetty.util.IO;

/**
 * The CSC web application at /csc as its web.xml sets it up, and a consumer application at /client (its own USF
 * engine and REST connector from the framework's XML and client-app.xml), in Jetty 8 on 127.0.0.1, port 0.
 */
class CscWebApps {

    final Server server = new Server();

    /** the web application's REST address, host:port/csc/rest */
    final String address;

    /**
     * @param consumerGetsAddress whether the consumer is given the address (usf.test.address), else it takes it
     *            from the registry
     */
    CscWebApps(boolean consumerGetsAddress) throws Exception {
        SelectChannelConnector connector = new SelectChannelConnector();
        connector.setHost("127.0.0.1");
        connector.setPort(0);
        // Opened here so port 0 is bound and its actual port known before the properties and
        // contexts need the address.
        connector.open();
        server.addConnector(connector);
        address = "127.0.0.1:" + connector.getLocalPort() + "/csc/rest";
        // Set before server.start, so they are in place when the contexts start; stop clears them
        // for later test classes.
        System.setProperty("usf.address", address);
        if (consumerGetsAddress) {
            System.setProperty("usf.test.address", address);
        }

        // Several context config locations are separated by spaces.
        ServletContextHandler csc = context("/csc", "classpath:usf-framework.xml classpath*:META-INF/usf/*.xml");
        // Init order 1 loads the servlet when the context starts, not at the first request.
        csc.addServlet(RestfulServlet.class, "/rest/*").setInitOrder(1);
        ContextHandlerCollection contexts = new ContextHandlerCollection();
        contexts.addHandler(csc);
        contexts.addHandler(context("/client", "classpath:usf-framework.xml classpath:client-app.xml"));
        server.setHandler(contexts);
        server.start();
    }

    private static ServletContextHandler context(String path, String contextConfigLocation) {
        ServletContextHandler context = new ServletContextHandler(ServletContextHandler.NO_SESSIONS);
        context.setContextPath(path);
        context.setInitParameter("contextConfigLocation", contextConfigLocation);
        context.addEventListener(new ContainerContextLoaderListenerImpl());
        context.addEventListener(new ServiceEngineListener());
        return context;
    }

    /** @return the status code and the body (UTF-8) of the request to the web application's path */
    String[] call(String method, String path, String json) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL("http://" + address + path).openConnection();
        connection.setRequestMethod(method);
        if (json != null) {
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json");
            OutputStream out = connection.getOutputStream();
            out.write(json.getBytes(StandardCharsets.UTF_8));
            out.close();
        }
        int status = connection.getResponseCode();
        // HttpURLConnection throws from getInputStream for status 400 and above, so the error
        // stream is read; it may be null, giving an empty body.
        InputStream in = status < 400 ? connection.getInputStream() : connection.getErrorStream();
        byte[] body = in == null ? new byte[0] : IO.readBytes(in);
        return new String[] {String.valueOf(status), new String(body, StandardCharsets.UTF_8)};
    }

    void stop() throws Exception {
        server.stop();
        System.clearProperty("usf.address");
        System.clearProperty("usf.test.address");
    }
}
