/*
 * Evaluates one flat expression string in one of two ways. If it contains a comparison, it
 * compares two operands through ArithHelper. Otherwise it works through a chain of + - * / in
 * which * and / bind tighter, using an operand stack and an operator stack. Parentheses are not
 * handled. A null return means a failed step, such as a missing operand, a NaN quotient or an
 * unknown comparison operator.
 */
package com.huawei.csc.ops.prestatistics.expression;

import java.util.HashMap;
import java.util.Map;
import java.util.Stack;
import java.util.StringTokenizer;

import org.apache.log4j.Logger;

/**
 * 表达式计算引擎
 */
public class Calculator
{
    
    /** 运算符优先级定义，数值越高，优先级越高*/
    private static Map<String, Integer> OP_PRIORITY_MAP = new HashMap<String, Integer>()
    {
        private static final long serialVersionUID = 1L;

        {
            // Equal numbers mean equal priority, so operators of the same level are applied left
            // to right.
            put("+", 0);

            put("-", 0);

            put("*", 1);

            put("/", 1);
        }
    };
    
    /* 日志*/
    private static final Logger DEBUGGER = Logger.getLogger(Calculator.class);
    
    /**
     * 计算表达式的值，处理最常见的业务表达式的计算
     * @param exp +-*>=<!=运算符都支持，但对括号暂不支持
     * @return
     */
    public Object calculate(String exp)
    {
        /* 是否包含比较运算符*/
        StringTokenizer st = new StringTokenizer(exp, "><!=", true);
        // 包含比较运算符，且为合法的表达式
        if (st.countTokens() > 1)
        {
            String firstValue = st.nextToken().trim();
            
            // Delimiters come back as tokens, so a>=b splits into a, >, =, b. After the first
            // operand, three remaining tokens mean a two-character operator, and any other count
            // means a one-character one.
            String cmpOp = null;
            // 取比较符 >= <= == !=
            if (st.countTokens() == 3)
            {
                cmpOp = st.nextToken().trim() + st.nextToken().trim();
            }
            // 取比较符 > <
            else
            {
                cmpOp = st.nextToken().trim();
            }
            
            String secondValue = st.nextToken().trim();
            
            // Operands are passed on as trimmed text without arithmetic evaluation, so in a+1>b
            // the left side is the text a+1.
            return calculateCmp(firstValue, secondValue, cmpOp);
        }
        // 不包含比较运算符，进行四则运算
        else
        {
            // Delimiters are kept so each operator arrives as its own token; whitespace-only
            // tokens are skipped below.
            st = new StringTokenizer(exp, "+-*/", true);
            Object result = null;
            boolean lastIsOp = false;
            Stack<String> numbers = new Stack<String>();
            Stack<String> ops = new Stack<String>();
            while (st.hasMoreElements())
            {
                String currentEle = st.nextToken().trim();
                if (currentEle.isEmpty())
                {
                    continue;
                }
                if (OP_PRIORITY_MAP.containsKey(currentEle))
                {
                    // 紧跟运算符或位于开头的负号，与后面的数字合并为一个数
                    if (lastIsOp || "-".equals(currentEle) && numbers.isEmpty())
                    {
                        // A minus at the start, or any operator right after another, is joined to
                        // the next token as its sign. In 3*-2 the - follows *, so the operand
                        // stack holds 3 and -2.
                        numbers.push(currentEle + st.nextToken().trim());
                        lastIsOp = false;
                        continue;
                    }
                    
                    if (ops.isEmpty())
                    {
                        ops.push(currentEle);
                    }
                    else
                    {
                        // Before pushing, every stacked operator of equal or higher priority is
                        // applied to the top two operands. Example 2+3*4-1: at the - sign, 3*4=12
                        // and then 2+12=14 are computed before - is pushed.
                        while(!ops.empty() && OP_PRIORITY_MAP.get(currentEle) <= OP_PRIORITY_MAP.get(ops.peek()))
                        {
                            String v2 = numbers.pop();
                            String v1 = numbers.pop();
                            String op = ops.pop();
                            
                            result = calculateOp(v1, v2, op);
                            if (null == result)
                            {
                                return null;
                            }
                          
                            numbers.push(result.toString());                      
                        }
                        
                        ops.push(currentEle);
                    }
                    lastIsOp = true;
                }
                else
                {
                    lastIsOp = false;
                    numbers.push(currentEle);
                }
            }
            
            // Remaining operators are applied from the top down; in 2+3*4 the * is still on top,
            // giving 12 and then 14.
            while(!ops.empty())
            {
                String v2 = numbers.pop();
                String v1 = numbers.pop();
                String op = ops.pop();
                
                result = calculateOp(v1, v2, op);
                if (null == result)
                {
                    return null;
                }
                numbers.push(result.toString()); 
            }
            
            // A lone operand such as 5 has no operator, so adding 0 turns it into an ArithHelper
            // result rather than raw text; an empty expression returns null.
            if (null == result && !numbers.isEmpty())
            {
                result = calculateOp(numbers.pop(), "0", "+");
            }
            
            return result;
        }
    }

    /**
     * 计算四则运算的结果
     * @param firstValue
     * @param secondValue
     * @param op
     * @return
     */
    private Object calculateOp(String firstValue, String secondValue, String op)
    {
        if (null == firstValue || null == secondValue)
        {
            DEBUGGER.error("ERROR, calculateOp data is null.");
            return null;
        }
        
        Object result = null;
        if ("+".equals(op))
        {
            result = ArithHelper.add(firstValue, secondValue);
        }
        else if ("-".equals(op))
        {
            result = ArithHelper.sub(firstValue, secondValue);
        }
        else if ("*".equals(op))
        {
            result = ArithHelper.mul(firstValue, secondValue);
        }
        else if ("/".equals(op))
        {
            // A NaN quotient is logged and leaves result null, which makes calculate return null
            // for the whole expression.
            double quotient = ArithHelper.div(firstValue, secondValue);
            if (Double.isNaN(quotient))
            {
                DEBUGGER.error("ERROR, calculateOp dividend is zero.");
            }
            else
            {
                result = quotient;
            }
        }
        
        // An op other than the four arithmetic operators also returns null.
        return result;
    }
    
    /**
     * 计算比较运算的结果
     * @param firstValue
     * @param secondValue
     * @param cmpOp
     * @return
     */
    private Object calculateCmp(String firstValue, String secondValue, String cmpOp)
    {
        if (">".equals(cmpOp))
        {
            return ArithHelper.great(firstValue, secondValue);
        }
        else if (">=".equals(cmpOp))
        {
            return ArithHelper.greatEquals(firstValue, secondValue);
        }
        else if ("<".equals(cmpOp))
        {
            return ArithHelper.less(firstValue, secondValue);
        }
        else if ("<=".equals(cmpOp))
        {
            return ArithHelper.lessEquals(firstValue, secondValue);
        }
        else if ("==".equals(cmpOp))
        {
            return ArithHelper.equals(firstValue, secondValue);
        }
        else if ("!=".equals(cmpOp))
        {
            return ArithHelper.notEquals(firstValue, secondValue);
        }
        
        // Reached for a = b, which yields the single operator =, or for a<>b, which yields <>,
        // since neither matches the six operators.
        DEBUGGER.error("ERROR, calculateCmp cmpOp is error.");
        
        return null;
    }

}
