/*
 * Maps each indicator data type to a fixed integer code (1, 2 or 4), which toValue() returns.
 */
package com.huawei.csc.kernel.commons.om.perform.module;

/**
 * 指标类型枚举
 */
public enum DataType {
    INT(1), LONG(2), STRING(4);
	
	private int value = 0;

	DataType(int value) {
		this.value = value;
	}

	public int toValue() {
		return value;
	}
}
