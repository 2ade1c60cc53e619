/*
 * Keeps a running mean of the numeric values its expression yields across successive putData
 * calls, and resetData starts a new mean.
 */
package com.huawei.csc.ops.prestatistics.expression;

import com.huawei.csc.ops.prestatistics.util.Converter;

import java.util.Map;

/**
 * 实现 avg函数
 */
public class AvgFunction extends Function
{  
    /** 当前平均值*/
    private double avgValue = 0;
    
    /** 个数*/
    private int count = 0;
    
    /**
     * 返回结果
     * @see Function#eval() 
     */
    @Override
    public Object eval()
    {
        return avgValue;
    }

    /**
     * 重置数据项
     * @see Function#resetData() 
     */
    @Override
    public void resetData()
    {
        avgValue = 0;
        count = 0;
    }

    /**
     * 填充数据
     * @param datas key:数据表列名 value:事件具体的统计数据
     * @see Function#putData(java.util.Map) 
     */
    @Override
    public void putData(Map<String, Object> datas)
    {
        super.putData(datas);

        Object data = calculate();
        if(null == data)
        {
            // Null results return here, so they neither change the mean nor raise the count.
            return;
        }
        
        double tmp = 0;
        if (data instanceof Number)
        {
          tmp = ((Number)data).doubleValue();
        }
        else if (data instanceof String)
        {
            tmp = Converter.stringToDouble((String)data);
        }
        
        // A result that is neither Number nor String still counts, as a value of 0.
        ++this.count;
        
        // Incremental mean without a stored sum: for values 4 then 8, count 1 gives 0+(4-0)/1=4,
        // then count 2 gives 4+(8-4)/2=6.
        this.avgValue = this.avgValue + (tmp - this.avgValue)/this.count;

    }

    /**
     * 返回函数名
     * @see Function#getName()
     */
    @Override
    public String getName()
    {
        return "avg";
    }
    

}
