/*
 * Describes the dimensions of an indicator row as an ordered list of NameValuePair entries plus a
 * display name.
 */
package com.huawei.csc.kernel.commons.om.perform.module;

import java.util.ArrayList;
import java.util.List;

/**
 * 指标维度相关信息
 */
public class MeasureUnionKey {

    /**
     * Starts as an empty ArrayList, so single-pair adds work on a new instance without any setup.
     */
    private List<NameValuePair> unionKey = new ArrayList<NameValuePair>();
	
	private String displayName;
	
    public MeasureUnionKey() {
    }

    public MeasureUnionKey(String displayName) {
        this.displayName = displayName;
    }
    
    /**
     * Appends one pair to whichever list is current, including one supplied through the list
     * overload or setUnionKey.
     */
    public void addUnionKey(NameValuePair oneKey){
    	unionKey.add(oneKey);
    }

    /**
     * Unlike the single-pair overload, this replaces the whole list with the caller's instance.
     * Later single adds go into that list and fail if it is null or fixed-size.
     */
    public void addUnionKey(List<NameValuePair> unionKey) {
        this.unionKey = unionKey;
    }
    
    public List<NameValuePair> getUnionKey() {
        return unionKey;
    }

    public String getDisplayName() {
        return displayName;
    }

	public void setUnionKey(List<NameValuePair> unionKey) {
		this.unionKey = unionKey;
	}

	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}
}
