/*
 * Helpers for the REST client proxy. They trim and join paths and addresses, read HTTP method and
 * media type annotations, and URL-encode values into path templates, query strings and matrix
 * parameters. The server side uses getHttpMethods to find resource methods and normalizeText to
 * read text bodies. Media types default to application/json when no @Produces or @Consumes is
 * found.
 */
package com.huawei.csc.usf.restful.client;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.net.URLEncoder;
import java.util.HashSet;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.ws.rs.Consumes;
import javax.ws.rs.HttpMethod;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;

import com.huawei.csc.usf.restful.JacksonRepresentation;

/**
 * REST客户端的工具方法：路径、参数编码、媒体类型（方法未指定时为JSON）
 */
public class RestClientUtils {

    /**
     * @return 去掉首尾 '/' 的路径
     */
    public static String normalizePath(String path) {
        // Slashes are removed one at a time after trimming, e.g. " //users/ " becomes "users" and
        // "/" becomes the empty string.
        String normalized = path.trim();
        while (normalized.startsWith("/")) {
            normalized = normalized.substring(1);
        }
        while (normalized.endsWith("/")) {
            normalized = normalized.substring(0, normalized.length() - 1);
        }
        return normalized;
    }

    /**
     * @param parent 类的路径，可为null
     * @return 类的路径与方法@Path的路径相连
     */
    public static String buildMethodPath(String parent, Method method) {
        // The method must carry @Path; e.g. parent "api" with "/users/" gives "api/users", while
        // "" or "/" gives just "api".
        String path = normalizePath(method.getAnnotation(Path.class).value());
        if (parent == null) {
            return path;
        }
        return path.isEmpty() ? parent : parent + "/" + path;
    }

    /**
     * @param address 服务地址，如 "127.0.0.1:8080/csc/rest"
     * @return 带协议（缺省http）、不以 '/' 结尾的地址
     */
    public static String normalizeAddress(String address) {
        String normalized = address.trim();
        while (normalized.endsWith("/")) {
            normalized = normalized.substring(0, normalized.length() - 1);
        }
        return normalized.contains("://") ? normalized : "http://" + normalized;
    }

    /**
     * @return 方法的HTTP方法注解给出的HTTP方法
     */
    public static Set<String> getHttpMethods(Method method) {
        Set<String> httpMethods = new HashSet<String>();
        for (Annotation annotation : method.getAnnotations()) {
            // An annotation counts when its own type is marked with @HttpMethod, so @GET, @POST
            // and custom method annotations are all found; a plain method gives an empty set.
            HttpMethod httpMethod = annotation.annotationType().getAnnotation(HttpMethod.class);
            if (httpMethod != null) {
                httpMethods.add(httpMethod.value());
            }
        }
        return httpMethods;
    }

    /**
     * @return 方法（或其类）@Produces的第一个媒体类型，未指定时为JSON
     */
    public static MediaType getProduces(Class<?> declaring, Method method) {
        Produces produces = method.isAnnotationPresent(Produces.class) ? method.getAnnotation(Produces.class)
                : declaring.getAnnotation(Produces.class);
        return firstMediaType(produces == null ? null : produces.value());
    }

    /**
     * @return 方法（或其类）@Consumes的第一个媒体类型，未指定时为JSON
     */
    public static MediaType getConsumes(Class<?> declaring, Method method) {
        Consumes consumes = method.isAnnotationPresent(Consumes.class) ? method.getAnnotation(Consumes.class)
                : declaring.getAnnotation(Consumes.class);
        return firstMediaType(consumes == null ? null : consumes.value());
    }

    /**
     * No value gives JSON; otherwise the first comma part of the first value is used, e.g.
     * {"text/plain, application/json"} gives text/plain.
     */
    private static MediaType firstMediaType(String[] values) {
        if (values == null || values.length == 0) {
            return MediaType.APPLICATION_JSON_TYPE;
        }
        return MediaType.valueOf(values[0].split(",")[0].trim());
    }

    /**
     * 以编码后的值替换URI中的路径参数模板 {name} 或 {name: regex}
     * 
     * @param encodeSlash 是否编码值中的 '/'
     * @param encode 是否编码值
     */
    public static String pathParam(String uri, String name, String value, boolean encodeSlash, boolean encode) {
        String replacement = value;
        if (encode) {
            // URLEncoder writes spaces as '+', which becomes %20 for paths, e.g. "a b/c" gives
            // "a%20b/c", or "a%20b%2Fc" when encodeSlash is set.
            replacement = encode(value).replace("+", "%20");
            if (!encodeSlash) {
                replacement = replacement.replace("%2F", "/");
            }
        }
        // The name is quoted so regex characters in it match literally; "{id}", "{ id }" and "{id:
        // \d+}" are all replaced, every occurrence, and quoteReplacement keeps '$' and '\' in the
        // value literal.
        Matcher matcher = Pattern.compile("\\{\\s*" + Pattern.quote(name) + "\\s*(:[^}]*)?\\}").matcher(uri);
        return matcher.replaceAll(Matcher.quoteReplacement(replacement));
    }

    /**
     * @return 加上参数后的查询串；值为null时不变
     */
    public static String queryParamNoTemplate(String query, String name, Object value) {
        if (value == null) {
            return query;
        }
        // e.g. query "a=1", name "b" and value "x y" give "a=1&b=x+y".
        String param = encode(name) + "=" + encode(value.toString());
        return query == null || query.isEmpty() ? param : query + "&" + param;
    }

    /**
     * @return 加上参数后的矩阵参数串
     */
    public static String matrixParamNoTemplate(String matrix, String name, Object value) {
        // Always prefixes ';', e.g. a null matrix with name "v" and value 2 gives ";v=2".
        return (matrix == null ? "" : matrix) + ";" + encode(name) + "=" + encode(value.toString());
    }

    /**
     * @return 文本；是JSON字符串时为其内容
     */
    public static String normalizeText(String text) throws IOException {
        // Only a quoted text of at least two characters is parsed as a JSON string, which resolves
        // its escapes; a lone quote character or any unquoted text is returned unchanged.
        if (text.length() >= 2 && text.startsWith("\"") && text.endsWith("\"")) {
            return (String) JacksonRepresentation.getObject(null, null, String.class, text);
        }
        return text;
    }

    private static String encode(String value) {
        try {
            return URLEncoder.encode(value, "UTF-8");
        }
        catch (UnsupportedEncodingException e) {
            // UTF-8 is a charset every Java platform must support, so this path is not expected to
            // run.
            throw new IllegalStateException(e);
        }
    }
}
