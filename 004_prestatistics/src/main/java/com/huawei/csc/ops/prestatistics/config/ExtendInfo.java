/*
 * Holds extension measurement objects and measurement types, each in a map keyed by string.
 * MeasUnit reads getMeasTypes to parse, clone and list extension formulas alongside its basic
 * types.
 */
package com.huawei.csc.ops.prestatistics.config;

import java.util.LinkedHashMap;
import java.util.Map;

public class ExtendInfo {
    
    private Map<String, MeasObject> measObjects;
    private Map<String, MeasType> measTypes;  
    
    
    public ExtendInfo() {
    	// LinkedHashMap keeps insertion order, which sets the order in which MeasUnit walks
    	// extension types.
    	measObjects = new LinkedHashMap<String, MeasObject>();
    	measTypes = new LinkedHashMap<String, MeasType>();
	}

	public Map<String, MeasObject> getMeasObjects() {
        return measObjects;
    }

    public void setMeasObjects(Map<String, MeasObject> measObjects) {
        this.measObjects = measObjects;
    }

    public Map<String, MeasType> getMeasTypes() {
        return measTypes;
    }

    public void setMeasTypes(Map<String, MeasType> measTypes) {
        this.measTypes = measTypes;
    }

	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("ExtendInfo [measObjects=");
		builder.append(measObjects);
		builder.append(", measTypes=");
		builder.append(measTypes);
		builder.append("]");
		return builder.toString();
	}
    
    
    
}
