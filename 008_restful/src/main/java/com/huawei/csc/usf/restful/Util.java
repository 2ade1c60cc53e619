/*
 * Helpers for reading request values: turning a named value into text and URL-decoding path or
 * query parameters.
 */
package com.huawei.csc.usf.restful;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import org.restlet.util.NamedValue;

/**
 * 工具方法
 */
public class Util {

    /**
     * @return 参数值的文本，无参数时为null
     */
    public static String getValue(NamedValue<?> namedValue) {
        return namedValue == null || namedValue.getValue() == null ? null : namedValue.getValue().toString();
    }

    /**
     * @param encoded 路径或查询参数的编码值，可为null
     * @param path 是否路径参数（路径中的 '+' 原样保留）
     * @return 解码后的值
     */
    public static String decode(String encoded, boolean path) throws UnsupportedEncodingException {
        // Path values have '+' escaped to %2B first so URLDecoder keeps it, e.g. "a+b%20c" decodes
        // to "a+b c" as a path value and "a b c" as a query value.
        return encoded == null ? null : URLDecoder.decode(path ? encoded.replace("+", "%2B") : encoded, "UTF-8");
    }
}
