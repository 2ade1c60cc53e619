/*
 * Scans left to right, so replacement values are never scanned again for placeholders.
 */
package com.huawei.csc.kernel.commons.util;

/**
 * 动态字符串：format时将字符串中的${key}替换为resolvePlaceholder(key)的值，
 * 无法解析的占位符保持原样。
 */
public abstract class AbstractDynamicString {
    private static final String PREFIX = "${";

    private static final String SUFFIX = "}";

    protected abstract String resolvePlaceholder(String placeholder);

    public String format(String text) {
        if (null == text) {
            return null;
        }
        StringBuilder buf = new StringBuilder();
        int from = 0;
        int start;
        while ((start = text.indexOf(PREFIX, from)) >= 0) {
            // The first closing brace ends the key, so "${a${b}}" asks for the key "a${b".
            int end = text.indexOf(SUFFIX, start + PREFIX.length());
            if (end < 0) {
                // An unclosed prefix stops scanning; for example, "x${a}y${b" with a resolved to 1
                // gives "x1y${b".
                break;
            }
            String value = resolvePlaceholder(text.substring(start + PREFIX.length(), end));
            buf.append(text, from, start).append(null != value ? value : text.substring(start, end + 1));
            from = end + 1;
        }
        return buf.append(text.substring(from)).toString();
    }
}
