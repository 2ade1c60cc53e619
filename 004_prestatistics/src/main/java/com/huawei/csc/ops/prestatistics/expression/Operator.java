/*
 * Lists the four arithmetic operators, each tied to its symbol, which toString returns in place of
 * the constant name, so DIV prints "/".
 */
package com.huawei.csc.ops.prestatistics.expression;

/**
 * 四则运算符
 * 
 */
public enum Operator
{
    ADD("+"), SUB("-"), MULTI("*"), DIV("/");
    
    private String value;
    
    /**
     * 
     * 四则运算符
     */
    private Operator(String op)
    {
        this.value = op;
    }
    
    /**
     * 获取运算符
     * @return 运算符
     */
    @Override
    public String toString()
    {
        return this.value;
    }
}
