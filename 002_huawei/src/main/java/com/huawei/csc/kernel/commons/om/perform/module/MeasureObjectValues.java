/*
 * Pairs one row of indicator values, held as strings, with the MeasureUnionKey that identifies the
 * row's dimensions.
 */
package com.huawei.csc.kernel.commons.om.perform.module;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 定义单行指标数据的实体类
 */
public class MeasureObjectValues {

	private MeasureUnionKey measureUnionKey;
	
	private List<String> row = new ArrayList<String>();

	public MeasureObjectValues() {
	}

	public MeasureObjectValues(MeasureUnionKey measureUnionKey) {
		this.measureUnionKey = measureUnionKey;
	}

	// 将指标的值以数组方式设置
	public void addRow(String... item) {
		// Replaces the whole row rather than appending to it. Arrays.asList returns a fixed-size
		// list backed by the argument array, so calling add or remove on the list from getRow()
		// throws UnsupportedOperationException.
		row = Arrays.asList(item);
	}

	// 将指标的值以list方式设置
	public void addRow(List<String> row){
		// Stores the caller's list itself, so later changes the caller makes to that list show up
		// in getRow().
		this.row = row;
	}
	
	// 获取指标值
	public List<String> getRow() {
		return row;
	}

	public MeasureUnionKey getMeasureUnionKey() {
		return measureUnionKey;
	}

	public void setMeasureUnionKey(MeasureUnionKey measureUnionKey) {
		this.measureUnionKey = measureUnionKey;
	}

	public void setRow(List<String> row) {
		this.row = row;
	}
}
