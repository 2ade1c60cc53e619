/*
 * Enumerates the data types that expressions support.
 */
package com.huawei.csc.ops.prestatistics.expression;

/**
 * 表达式支持的数据结构
 * 
 */
public enum DataType
{
    UINTEGER,
    FLOAT,
    INTEGER64,
    FLOAT64,
    STRING
}
