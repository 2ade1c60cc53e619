/*
 * Turns one servlet call into a Restlet Request and runs it through the target, then copies the
 * Response back; the servlet response is touched only after handle returns.
 */
package com.huawei.csc.usf.restful.servlet;

import java.io.IOException;
import java.util.Enumeration;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.eclipse.jetty.util.IO;
import org.restlet.Request;
import org.restlet.Response;
import org.restlet.Restlet;
import org.restlet.data.MediaType;
import org.restlet.data.Method;
import org.restlet.data.Reference;
import org.restlet.engine.header.Header;
import org.restlet.representation.ByteArrayRepresentation;
import org.restlet.representation.Representation;

/**
 * 把Servlet请求交给Restlet处理：资源路径为Servlet路径之后的部分（编码形式），请求头和实体原样传递，
 * 响应的状态和实体写回（文本类实体为UTF-8）
 */
public class ServletAdapter {

    private final Restlet target;

    /**
     * @param servletContext Servlet上下文
     * @param target 处理请求的Restlet
     */
    public ServletAdapter(ServletContext servletContext, Restlet target) {
        // The servlet context is not kept.
        this.target = target;
    }

    public void service(HttpServletRequest req, HttpServletResponse resp) throws IOException {
        // Cuts the context and servlet prefixes off by length, e.g. /app/rest/users/1 with context
        // /app and servlet /rest gives /users/1.
        String path = req.getRequestURI().substring(req.getContextPath().length() + req.getServletPath().length());
        String query = req.getQueryString();
        byte[] body = IO.readBytes(req.getInputStream());
        // An empty body gives a null entity, so the content type is parsed only when a body
        // exists.
        Representation entity = body.length == 0 ? null : new ByteArrayRepresentation(body,
                MediaType.valueOf(req.getContentType()));
        Request request = new Request(Method.valueOf(req.getMethod()), new Reference(query == null ? path : path + "?"
                + query), entity);
        for (Enumeration<String> names = req.getHeaderNames(); names.hasMoreElements();) {
            String name = names.nextElement();
            for (Enumeration<String> values = req.getHeaders(name); values.hasMoreElements();) {
                // A repeated header adds one entry per value.
                request.getHeaders().add(new Header(name, values.nextElement()));
            }
        }
        Response response = new Response(request);
        target.handle(request, response);

        // Status goes first, before writing the entity can commit the response.
        resp.setStatus(response.getStatus().getCode());
        Representation out = response.getEntity();
        if (out != null) {
            MediaType mediaType = out.getMediaType();
            if (mediaType != null) {
                // Every type except octet-stream gets a charset appended, e.g. application/json
                // becomes application/json;charset=UTF-8.
                resp.setContentType(MediaType.APPLICATION_OCTET_STREAM.equals(mediaType) ? mediaType.toString()
                        : mediaType + ";charset=UTF-8");
            }
            // Without an entity only the status is sent.
            out.write(resp.getOutputStream());
        }
    }
}
