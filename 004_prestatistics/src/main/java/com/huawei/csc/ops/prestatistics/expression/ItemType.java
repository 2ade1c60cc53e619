/*
 * Kinds of leaf operand: the * wildcard, a record field, or a literal constant.
 */
package com.huawei.csc.ops.prestatistics.expression;

/**
 * 功能描述： <p>
*/
public enum ItemType {
    ALL,

    FIELD,

    CONSTANT;
}
