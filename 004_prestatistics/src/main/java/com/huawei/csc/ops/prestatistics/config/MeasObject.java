/*
 * Collects one measurement dimension from configuration. Each parsed node is passed through
 * setMeasObjects and lands in the id, the name or the enable flag; the log field the dimension's
 * value comes from is set separately by setAttr.
 */
package com.huawei.csc.ops.prestatistics.config;

/**
 * 扩展统计对象（维度） MeasObj
 */
public class MeasObject {
	private String id;
	private String name;
	private boolean enable = true;
	/** ref 属性：维度值取自日志的哪个字段 */
	private String attr;

	/**
	 * Node names that match none of the three tags are ignored.
	 */
	public void setMeasObjects(final String nodeName, final String nodeValue) {
		if (ConstantTag.MEASOBJ_ID.equals(nodeName)) {
			id = nodeValue;
		} else if (ConstantTag.MEASOBJ_NAME.equals(nodeName)) {
			name = nodeValue;
		} else if (ConstantTag.MEASOBJ_ENABLE_FLAG.equals(nodeName)) {
			// Only the exact text "true" enables the object, so "TRUE" or null disables it; if the
			// node never appears, the object stays enabled.
			enable = "true".equals(nodeValue);
		}
	}

	public String getId() {
		return id;
	}

	public boolean isEnable() {
		return enable;
	}

	public String getAttr() {
		return attr;
	}

	public void setAttr(String attr) {
		this.attr = attr;
	}

	@Override
	public String toString() {
		return "MeasObject [id=" + id + ", name=" + name + ", enable=" + enable + ", ref=" + attr + "]";
	}
}
