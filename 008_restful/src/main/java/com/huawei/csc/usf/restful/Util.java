package com.huawei.csc.usf.restful;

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
}
