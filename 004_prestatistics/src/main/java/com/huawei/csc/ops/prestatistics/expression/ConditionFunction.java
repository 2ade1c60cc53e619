/*
 * if function whose value is the latest Boolean result of its expression; it starts at true and
 * resetData sets it back to true.
 */
package com.huawei.csc.ops.prestatistics.expression;

import java.util.Map;

/**
 * if函数实现
 */
public class ConditionFunction extends Function
{
    /** 条件函数结果*/
    private boolean value = true;
    
    /**
     * 返回函数的值
     * @see Function#eval()
     */
    @Override
    public Object eval()
    {
        return value;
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
            return;
        }
        
        // A null or non-Boolean result keeps the previous value, so after resetData such input
        // leaves it true.
        if (data instanceof Boolean)
        {
            value = (Boolean)data;
        }
    }

    /**
     * 获取函数名
     * @see Function#getName()
     */
    @Override
    public String getName()
    {
        return "if";
    }

    /**
     * 重置数据项
     * @see Function#resetData() 
     */
    @Override
    public void resetData()
    {
        value = true;
    }
}
