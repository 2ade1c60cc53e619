/*
 * Keeps the smallest value an expression yields across records. Each putData pushes the record
 * through Function.putData, computes it with calculate, and lowers the running min when the result
 * is smaller. eval reports the min and resetData restores the start value.
 */
package com.huawei.csc.ops.prestatistics.expression;

import com.huawei.csc.ops.prestatistics.util.Converter;

import java.util.Map;

/**
 * 功能描述：计算最小值 <p>
*/
public class MinFunction extends Function {

    /**
     * Starts at Double.MAX_VALUE so any smaller finite result replaces it.
     */
    private double min = Double.MAX_VALUE;

    public Object eval() {
        return this.min;
    }

    public void resetData() {
        this.min = Double.MAX_VALUE;
    }

    @Override
    public void putData(Map<String, Object> datas) {
        super.putData(datas);

        Object data = calculate();
        // Null means a false guard or no operands, so the record leaves the min unchanged.
        if (null == data) {
            return;
        }

        if (data instanceof Number) {
            if (((Number) data).doubleValue() < this.min) {
                this.min = ((Number) data).doubleValue();
            }
        } else if (data instanceof String) {
            // Strings go through Converter with Double.MAX_VALUE, the starting value, as second
            // argument; result types other than Number and String are ignored.
            double dataTemp = Converter.stringToDouble((String) data, Double.MAX_VALUE);
            if (dataTemp < this.min) {
                this.min = dataTemp;
            }
        }
    }

    @Override
    public String getName() {
        return "min";
    }

}
