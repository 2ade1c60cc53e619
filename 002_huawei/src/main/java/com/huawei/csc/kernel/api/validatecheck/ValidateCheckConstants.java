/*
 * Holds the logger name shared by the data source validity checks.
 */
package com.huawei.csc.kernel.api.validatecheck;

public interface ValidateCheckConstants
{
    /**
     * 连接检查使用的日志名字
     */
    public static final String LOGGER_NAME = "datasource_check";
}
