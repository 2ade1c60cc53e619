/*
 * Accumulates the total of an expression over records. It adds the string form of each non-null
 * calculate result through ArithHelper.add, and eval returns the total as a Double.
 */
package com.huawei.csc.ops.prestatistics.expression;

import java.util.Map;

/**
 * 功能描述：计算求和 <p>
*/
public class SumFunction extends Function {
    private double sum = 0.0D;

    public Object eval() {
        return Double.valueOf(this.sum);
    }

    public void resetData() {
        this.sum = 0.0D;
    }

    @Override
    public void putData(Map<String, Object> datas) {
        super.putData(datas);

        Object data = calculate();
        // A false guard or missing operands give null, and the record adds nothing.
        if (null == data) {
            return;
        }

        String dataStr = data.toString();

        this.sum = ArithHelper.add(this.sum, dataStr);
    }

    @Override
    public String getName() {
        return "sum";
    }
}
