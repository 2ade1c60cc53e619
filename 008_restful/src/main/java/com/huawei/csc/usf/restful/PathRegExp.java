/*
 * Turns a JAX-RS path template into a regular expression. Literal text is quoted. Each {name} or
 * {name: regex} becomes a capture group whose number is recorded in varGroups, and the rest of the
 * path goes into a final optional "(/.*)?" group. match() applies the expression to the whole
 * remaining path and returns the variables and that remainder. compareSpecificity() ranks
 * templates by literal characters, then by variable count. Any runtime failure while building is
 * rethrown as IllegalPathException.
 */
package com.huawei.csc.usf.restful;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.ws.rs.Path;

import org.restlet.ext.jaxrs.internal.exceptions.IllegalPathException;
import org.restlet.ext.jaxrs.internal.util.MatchingResult;
import org.restlet.ext.jaxrs.internal.util.RemainingPath;

import com.huawei.csc.usf.restful.client.RestClientUtils;

/**
 * 路径模板（如 "/users/{id}" 或 "{id: [0-9]+}"）对应的正则表达式：匹配剩余路径的开头，模板变量取值，余下部分留给下一级匹配
 */
public class PathRegExp {

    /**
     * Reluctant and slash-free, so a variable without its own regex takes exactly one path
     * segment.
     */
    private static final String DEFAULT_VAR_REGEX = "[^/]+?";

    private final String template;

    private final Pattern pattern;

    /** 模板变量名 -> 正则中的组号 */
    private final Map<String, Integer> varGroups = new LinkedHashMap<String, Integer>();

    /**
     * Number of the trailing "(/.*)?" group, after every variable group and any groups nested
     * inside their regexes.
     */
    private final int finalGroup;

    /**
     * Counts the leading '/' plus every literal character outside braces; compareSpecificity()
     * orders templates by it.
     */
    private int noOfLiteralChars;

    /**
     * @param pathTemplate 路径模板，前后的 '/' 可有可无
     * @param pathForExcMess 出错信息中提及的 {@link Path} 注解，可为null
     */
    public PathRegExp(String pathTemplate, Path pathForExcMess) throws IllegalPathException {
        // A null template is handled as an empty one.
        String path = RestClientUtils.normalizePath(pathTemplate == null ? "" : pathTemplate);
        this.template = path;
        StringBuilder regex = new StringBuilder();
        int group = 0;
        int pos = 0;
        try {
            // An empty template leaves the regex as just "(/.*)?", which matches an empty path or
            // any path starting with '/'.
            if (!path.isEmpty()) {
                regex.append('/');
                noOfLiteralChars = 1;
            }
            while (pos < path.length()) {
                int open = path.indexOf('{', pos);
                if (open < 0) {
                    open = path.length();
                }
                // Quoting makes characters such as '.' or '+' in literal text match only
                // themselves.
                regex.append(Pattern.quote(path.substring(pos, open)));
                noOfLiteralChars += open - pos;
                if (open == path.length()) {
                    break;
                }
                // Braces inside a variable's regex are counted. In "{id: [0-9]{3}}" the depth goes
                // 1, 2, 1, 0, so the last '}' closes the variable.
                int close = indexOfClosingBrace(path, open);
                if (close < 0) {
                    throw new IllegalArgumentException("'{' without '}'");
                }
                String var = path.substring(open + 1, close);
                int colon = var.indexOf(':');
                String varRegex = colon < 0 ? DEFAULT_VAR_REGEX : var.substring(colon + 1).trim();
                // The name is the whole content without a colon, else the part before the first
                // colon. A repeated name keeps only its later group.
                String name = (colon < 0 ? var : var.substring(0, colon)).trim();
                regex.append('(').append(varRegex).append(')');
                varGroups.put(name, ++group);
                // The group count of the variable's regex does not depend on the input. It is
                // skipped so later numbers stay right: in "{x: (b|c)d}/{y}", x is group 1, (b|c)
                // is 2, y is 3 and the final group 4. Compiling here also turns a bad regex into
                // IllegalPathException.
                group += Pattern.compile(varRegex).matcher("").groupCount();
                pos = close + 1;
            }
            regex.append("(/.*)?");
            this.finalGroup = group + 1;
            this.pattern = Pattern.compile(regex.toString());
        }
        catch (RuntimeException e) {
            throw new IllegalPathException("illegal path " + (pathForExcMess == null ? pathTemplate
                    : pathForExcMess.value()) + ": " + e.getMessage(), e);
        }
    }

    /**
     * @param remainingPath 剩余路径
     * @return 匹配结果，不匹配时为null
     */
    public MatchingResult match(RemainingPath remainingPath) {
        // matches() requires the whole string. If the normalized template is users/{id},
        // "/users/7/orders" gives id "7" and remainder "/orders".
        Matcher matcher = pattern.matcher(remainingPath.getWithoutParams());
        if (!matcher.matches()) {
            return null;
        }
        Map<String, String> variables = new HashMap<String, String>();
        for (Map.Entry<String, Integer> var : varGroups.entrySet()) {
            variables.put(var.getKey(), matcher.group(var.getValue()));
        }
        // The remainder is null when the path ends right after the template.
        return new MatchingResult(variables, matcher.group(finalGroup));
    }

    /**
     * JAX-RS的排序：字面字符多者优先，其次模板变量多者优先
     * 
     * @return 正数表示本模板比另一个更具体
     */
    public int compareSpecificity(PathRegExp other) {
        // For "users/me" (9 literal characters) against "users/{id}" (7), the result is 2, so the
        // first is more specific.
        if (noOfLiteralChars != other.noOfLiteralChars) {
            return noOfLiteralChars - other.noOfLiteralChars;
        }
        return varGroups.size() - other.varGroups.size();
    }

    /**
     * @return 与 open 处 '{' 配对的 '}' 的位置，没有时为 -1
     */
    private static int indexOfClosingBrace(String path, int open) {
        int depth = 0;
        for (int i = open; i < path.length(); i++) {
            char c = path.charAt(i);
            if (c == '{') {
                depth++;
            }
            else if (c == '}' && --depth == 0) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public String toString() {
        return "/" + template;
    }
}
