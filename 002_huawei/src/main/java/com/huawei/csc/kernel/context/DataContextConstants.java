package com.huawei.csc.kernel.context;

/**
 * 上下文信息常量
 */
public interface DataContextConstants
{
}
