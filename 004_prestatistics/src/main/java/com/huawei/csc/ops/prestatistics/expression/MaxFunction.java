/*
 * Keeps the largest value an expression yields across records. Each putData pushes the record
 * through Function.putData, computes it with calculate, and raises the running max when the result
 * is larger. eval reports the max and resetData restores the start value.
 */
package com.huawei.csc.ops.prestatistics.expression;

import com.huawei.csc.ops.prestatistics.util.Converter;

import java.util.Map;

/**
 * 功能描述：计算最大值 <p>
*/
public class MaxFunction extends Function {

    /**
     * Starts at -Double.MAX_VALUE so any larger finite result replaces it.
     */
    private double max = -Double.MAX_VALUE;

    public Object eval() {
        return this.max;
    }

    public void resetData() {
        this.max = -Double.MAX_VALUE;
    }

    @Override
    public void putData(Map<String, Object> datas) {
        super.putData(datas);

        Object data = calculate();
        // Null means a false guard or no operands, so the record leaves the max unchanged.
        if (null == data) {
            return;
        }

        if (data instanceof Number) {
            if (((Number) data).doubleValue() > this.max) {
                this.max = ((Number) data).doubleValue();
            }
        } else if (data instanceof String) {
            // Strings go through Converter with -Double.MAX_VALUE, the starting value, as second
            // argument; result types other than Number and String are ignored.
            double dataTemp = Converter.stringToDouble((String) data, -Double.MAX_VALUE);
            if (dataTemp > this.max) {
                this.max = dataTemp;
            }
        }
    }

    @Override
    public String getName() {
        return "max";
    }

}
