/*
 * Does exact decimal arithmetic and comparison on numbers given as strings. Each operand is
 * trimmed and parsed into a BigDecimal by decimal, the operation runs in BigDecimal, and
 * arithmetic results come back as double. Comparisons fall back to string order when either side
 * does not parse.
 */
package com.huawei.csc.ops.prestatistics.expression;

import java.math.BigDecimal;
import java.math.MathContext;

/**
 * 精确的十进制四则运算与比较运算
 */
public final class ArithHelper
{
    private ArithHelper()
    {
    }
    
    public static double add(String v1, String v2)
    {
        return decimal(v1).add(decimal(v2)).doubleValue();
    }
    
    public static double add(double v1, String v2)
    {
        // Double.toString can give exponent form such as 1.0E-5, and BigDecimal parses that as
        // well.
        return add(Double.toString(v1), v2);
    }
    
    public static double sub(String v1, String v2)
    {
        return decimal(v1).subtract(decimal(v2)).doubleValue();
    }
    
    public static double mul(String v1, String v2)
    {
        return decimal(v1).multiply(decimal(v2)).doubleValue();
    }
    
    /**
     * 除法
     * @return 商，除数为零时为 NaN
     */
    public static double div(String v1, String v2)
    {
        BigDecimal divisor = decimal(v2);
        // Uses signum so that 0, 0.00 and -0 all count as zero; div("1", "0.0") therefore returns
        // NaN instead of throwing ArithmeticException.
        if (0 == divisor.signum())
        {
            return Double.NaN;
        }
        // DECIMAL64 rounds to 16 significant digits, so a quotient that never terminates, such as
        // 1/3, is rounded instead of throwing.
        return decimal(v1).divide(divisor, MathContext.DECIMAL64).doubleValue();
    }
    
    public static boolean great(String v1, String v2)
    {
        return compare(v1, v2) > 0;
    }
    
    public static boolean greatEquals(String v1, String v2)
    {
        return compare(v1, v2) >= 0;
    }
    
    public static boolean less(String v1, String v2)
    {
        return compare(v1, v2) < 0;
    }
    
    public static boolean lessEquals(String v1, String v2)
    {
        return compare(v1, v2) <= 0;
    }
    
    public static boolean equals(String v1, String v2)
    {
        return compare(v1, v2) == 0;
    }
    
    public static boolean notEquals(String v1, String v2)
    {
        return compare(v1, v2) != 0;
    }
    
    /**
     * 两个数按数值比较，否则按文本比较
     */
    private static int compare(String v1, String v2)
    {
        try
        {
            return decimal(v1).compareTo(decimal(v2));
        }
        catch (NumberFormatException e)
        {
            // Reached when either side is null or not a number. For example, "10" against "abc"
            // compares '1' with 'a' and gives a negative result, and a null side becomes the text
            // "null".
            return String.valueOf(v1).compareTo(String.valueOf(v2));
        }
    }
    
    private static BigDecimal decimal(String value)
    {
        if (null == value)
        {
            throw new NumberFormatException("null");
        }
        return new BigDecimal(value.trim());
    }
}
