/*
 * Unnamed wrapper function that keeps the last numeric value its expression produced and returns
 * it from eval as a double. String results are converted through Converter.
 */
package com.huawei.csc.ops.prestatistics.expression;

import com.huawei.csc.ops.prestatistics.util.Converter;

import java.util.Map;

/**
 * 匿名类型函数
 */
public class AnonymousFunction extends Function
{
    /** 存储计算结果*/
    private double value = 0;
    
    /**
     * 返回计算结果
     * @see Function#eval()
     */
    @Override
    public Object eval()
    {
        return value;
    }

    /**
     * 重写重置数据方法
     * @see Function#resetData() 
     */
    @Override
    public void resetData()
    {
        value = 0;
    }

    /**
     * 填充数据
     * @param datas key:数据表列名 value:事件统计数据
     * @see Function#putData(java.util.Map) 
     */
    @Override
    public void putData(Map<String, Object> datas)
    {
        super.putData(datas);
        
        Object data = calculate();
        if(null == data)
        {
            // A null result leaves the previous value in place rather than resetting it to 0.
            return;
        }
        
        // Result types other than Number and String, such as Boolean, are ignored and also keep
        // the previous value.
        if (data instanceof Number)
        {
            value = ((Number)data).doubleValue();
        }
        
        else if (data instanceof String)
        {
            double dataTemp = Converter.stringToDouble((String)data);
            
            value = dataTemp;
        }
    }

    /**
     * 返回函数名
     * @see Function#getName() 
     */
    @Override
    public String getName()
    {
        return "";
    }
}
