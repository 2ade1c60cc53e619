package com.huawei.csc.kernel.runtime;

/**
 * 数据解析器
 *
 */
public interface DynamicDataParser {
    /**
     * 解析数据
     *
     * @param data 需要解析的数据
     *
     * @return 解析成功的数据
     */
    Object parser(Object data);
}
