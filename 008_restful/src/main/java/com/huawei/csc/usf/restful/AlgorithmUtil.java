/*
 * Static helpers for JAX-RS request matching. They narrow candidate methods by the request's
 * content type and by the client's accepted types, pick a response media type, and copy matched
 * path variables into the call context.
 */
package com.huawei.csc.usf.restful;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import org.restlet.data.MediaType;
import org.restlet.ext.jaxrs.internal.core.CallContext;
import org.restlet.ext.jaxrs.internal.util.MatchingResult;

/**
 * JAX-RS匹配算法的辅助方法
 */
public class AlgorithmUtil {

    /**
     * 把匹配得到的路径变量（编码形式）放入调用上下文
     */
    public static void addPathVarsToMap(MatchingResult matchingResult, CallContext callContext) {
        for (Map.Entry<String, String> var : matchingResult.getVariables().entrySet()) {
            callContext.addPathParamsEnc(var.getKey(), var.getValue());
        }
    }

    /**
     * @param methods 候选方法
     * @param contentType 请求实体的媒体类型，无实体时为null
     * @return 可接收该媒体类型的方法
     */
    public static <M extends MethodWrapper> List<M> filterByConsumedMime(Collection<M> methods, MediaType contentType) {
        List<M> result = new ArrayList<M>();
        for (M method : methods) {
            // A request without an entity keeps every candidate.
            if (contentType == null || isCompatible(method.getConsumedMimes(), contentType)) {
                result.add(method);
            }
        }
        return result;
    }

    /**
     * @param methods 候选方法
     * @param accepted 客户端接受的媒体类型
     * @return 能产生其中一种媒体类型的方法
     */
    public static <M extends MethodWrapper> List<M> filterByProducedMime(Collection<M> methods,
            List<MediaType> accepted) {
        List<M> result = new ArrayList<M>();
        for (M method : methods) {
            // A method is added once, at its first compatible accepted type; an empty accepted
            // list keeps no method at all.
            for (MediaType accept : accepted) {
                if (isCompatible(method.getProducedMimes(), accept)) {
                    result.add(method);
                    break;
                }
            }
        }
        return result;
    }

    /**
     * @return 响应的媒体类型：方法产生的、客户端接受的第一个具体类型，都不具体时为缺省类型
     */
    public static MediaType getResponseMediaType(MethodWrapper method, List<MediaType> accepted,
            MediaType defaultType) {
        List<MediaType> producedMimes = method.getProducedMimes();
        for (MediaType produced : producedMimes == null ? new ArrayList<MediaType>() : producedMimes) {
            for (MediaType accept : accepted) {
                if (accept.includes(produced) && produced.isConcrete()) {
                    return produced;
                }
                if (produced.includes(accept) && accept.isConcrete()) {
                    return accept;
                }
            }
        }
        return defaultType;
    }

    private static boolean isCompatible(List<MediaType> mimes, MediaType mediaType) {
        if (mimes == null || mimes.isEmpty()) {
            return true;
        }
        for (MediaType mime : mimes) {
            if (mime.includes(mediaType) || mediaType.includes(mime)) {
                return true;
            }
        }
        return false;
    }
}
