/*
 * Six comparison operators, each carrying the symbol that toString returns, matching the strings
 * Calculator compares against.
 */
package com.huawei.csc.ops.prestatistics.expression;

/**
 * 关系运算符
 * 
 */
public enum CmpOperator
{
    EQUAL("=="), NOT_EQUAL("!="), GREATER(">"), LESSER("<"), LESSER_EQUAL("<="), GREATER_EQUAL(">=");
    
    private String value;
    
    /**
     * 
     * 关系运算符
     */
    private CmpOperator(String op)
    {
        this.value = op;
    }
    
    /**
     * 获取关系运算符
     * @return 关系运算符
     */
    @Override
    public String toString()
    {
        return this.value;
    }
}
