/*
 * Holds one parameter of a gateway resource method and reads its value from the current request
 * through a ParamGetter, URL-decoding string values.
 */
package com.huawei.csc.usf.restful;

import java.io.IOException;

/**
 * 网关资源方法的一个参数：名称、类型（如 "path"、"query"，请求实体为 "param"）及取值方式
 */
public class ParamListDefinition {

    private final String name;

    private final String paramType;

    private final ParamGetter getter;

    public ParamListDefinition(String name, String paramType, ParamGetter getter) {
        this.name = name;
        this.paramType = paramType;
        this.getter = getter;
    }

    public String getParamType() {
        return paramType;
    }

    /**
     * @return 当前请求中该参数的值（路径、查询参数已解码），无取值方式时为null
     */
    public Object getValue() throws IOException {
        Object value = getter == null ? null : getter.getValue(name);
        // Only path parameters keep '+', e.g. "a+b" stays "a+b" as a path value but becomes "a b"
        // as a query value; non-string values are returned unchanged.
        return value instanceof String ? Util.decode((String) value, "path".equals(paramType)) : value;
    }
}
