package com.huawei.csc.ops.prestatistics.expression;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

public class CalculatorTest
{
    private final Calculator calculator = new Calculator();
    
    @Test
    public void arithmeticIsExactWithPriorityAndDivisionByZeroGivesNoValue()
    {
        assertEquals(14.0, calculator.calculate("2+3*4"));
        assertEquals(0.3, calculator.calculate("0.1+0.2"));
        assertEquals(-3.0, calculator.calculate("-5+2"));
        assertEquals(2.5, calculator.calculate("5/2"));
        assertNull(calculator.calculate("1/0"));
    }
    
    @Test
    public void comparisonIsNumericForNumbersAndTextualOtherwise()
    {
        assertEquals(true, calculator.calculate("10>9"));
        assertEquals(true, calculator.calculate("1.0==1"));
        assertEquals(false, calculator.calculate("0!=0"));
        assertEquals(true, calculator.calculate("abc<abd"));
        assertEquals(false, calculator.calculate("abc>=abd"));
    }
    
    @Test
    public void formulaWithSpacesIsParsedAsWithout()
    {
        Expression expression = new ExpParser("totalTime - subTotalTime * 2").parse();
        Map<String, Object> data = new HashMap<String, Object>();
        data.put("totalTime", 10);
        data.put("subTotalTime", 3);
        expression.putData(data);
        assertEquals(4.0, expression.eval());
    }
}
