/*
 * count function that tallies putData calls whose expression gives a non-null result, counting
 * Boolean results only when they are true. The tally is held in an AtomicLong and eval returns it
 * as a Long.
 */
package com.huawei.csc.ops.prestatistics.expression;

import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

/**
 * 实现count函数
 */
public class CountFunction extends Function
{   
    /** 计数值*/
    private AtomicLong count = new AtomicLong();
    
    /**
     * 获取当前计数值
     * @see Function#eval() 
     */
    @Override
    public Object eval()
    {
        return count.get();
    }

    /**
     * 重置count
     * @see Function#resetData() 
     */
    @Override
    public void resetData()
    {
        count.set(0);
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
        
        // Example: results true, false, 7 and null give a count of 2, because false is skipped,
        // null returns early and any non-Boolean value counts.
        if (data instanceof Boolean)
        {
            if ((Boolean)data)
            {
                count.incrementAndGet();
            }
        }
        else
        {
            count.incrementAndGet();
        }
    }

    /**
     * 获取函数名
     * @see Function#getName() 
     */
    @Override
    public String getName()
    {
        return "count";
    }
}
