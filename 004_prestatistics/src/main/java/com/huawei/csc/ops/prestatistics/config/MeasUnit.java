/*
 * Configuration for one measurement unit: sampling interval, schedule, basic measurement types,
 * extension info, a list of enabled type ids and a map of object references. Once types are
 * loaded, initExpressions parses each formula into an Expression stored on its MeasType.
 * expressionClone and its two halves then hand out fresh maps of clones keyed by type id, and
 * setMeasTypeIds rebuilds the enabled-id list. Both passes take basic types first, then extension
 * types.
 */
package com.huawei.csc.ops.prestatistics.config;

import com.huawei.csc.ops.prestatistics.expression.ExpParser;
import com.huawei.csc.ops.prestatistics.expression.Expression;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

import org.apache.log4j.Logger;

public class MeasUnit {
	private static final Logger DEBUGGER = Logger.getLogger(MeasUnit.class);
    private int interval;
    private Schedule schedule;
    private ExtendInfo extendInfo;
    //释义和表达式一一对应，针对每个指标段落都有对应的表达式
    private Map<String, MeasType> measTypes;
    private List<String> measTypeId;
	private Map<String, String> measObjRefs;
    
    
    /**
     * Allowed sampling periods in seconds, e.g. FIVE_MIN is 300; toString prints the bare number,
     * so FIVE_MIN prints 300.
     */
    public enum SampleInterval {
    	TEN_SEC(10),
    	ONE_MIN(60),
    	FIVE_MIN(300),
    	FIFTEEN_MIN(900),
    	HALF_HOUR(1800),
    	ONE_HOUR(3600);
    	
    	private int timeValue;
    	
    	private SampleInterval(int value) {
    		timeValue = value;
    	}
    	
    	@Override
    	public String toString() {
    		return String.valueOf(timeValue);
    	}
    	
    	public int value() {
    		return timeValue;
    	}
    }
    
    
	
	public MeasUnit() {
		this.interval = SampleInterval.ONE_MIN.value();
		measTypes = new LinkedHashMap<String, MeasType>();
		measTypeId = new ArrayList<String>();
		extendInfo = new ExtendInfo();
		schedule = new Schedule();
		measObjRefs = new HashMap<String, String>();
	}
	
	/**
	 * Uses the given objects directly and leaves measObjRefs null, unlike the no-argument
	 * constructor.
	 */
	public MeasUnit(int interval, Schedule schedule, ExtendInfo extendInfo, Map<String, MeasType> measTypes, List<String> measTypeId) {
		this.interval = interval;
		this.schedule = schedule;
		this.extendInfo = extendInfo;
		this.measTypes = measTypes;
		this.measTypeId = measTypeId;
	}

	/**
	 * 表达式的深拷贝
	 * @return
	 */
	public ConcurrentMap<String, Expression> expressionClone()
	{
		ConcurrentMap<String, Expression> expressionMapping = new ConcurrentHashMap<String, Expression>();
		// Basic clones go in first and extension clones second. When both define an enabled id,
		// e.g. A, putAll of the extension map replaces the basic clone of A.
		expressionMapping.putAll(basicExpressionClone());
		expressionMapping.putAll(extendExpressionClone());
		return expressionMapping;
	}
	
	/**
	 * 基本指标的表达式clone
	 * @return
	 */
	public ConcurrentMap<String, Expression> basicExpressionClone()
	{
		ConcurrentMap<String, Expression> expressionMapping = new ConcurrentHashMap<String, Expression>();
		
		if (null != measTypes)
		{
			mapClone(expressionMapping,measTypes);
		}
		
		return expressionMapping;
	}

	/**
	 * 扩展指标的表达式clone
	 * @return
	 */
	public ConcurrentMap<String, Expression> extendExpressionClone()
	{
		ConcurrentMap<String, Expression> expressionMapping = new ConcurrentHashMap<String, Expression>();
		if (null != this.extendInfo)
		{
			Map<String, MeasType> extendMeasTypes = this.extendInfo.getMeasTypes();
			if (null != extendMeasTypes)
			{
				mapClone(expressionMapping,extendMeasTypes);
			}
			
		}
		
		return expressionMapping;
	}


	/**
	 * Fills expressionMapping with a clone of each enabled type's parsed formula.
	 * ConcurrentHashMap rejects null keys, so an enabled type with a null id throws
	 * NullPointerException at the containsKey check.
	 */
	private void mapClone(
			ConcurrentMap<String, Expression> expressionMapping,
			Map<String, MeasType> types) {
		for (MeasType measType: types.values())
		{
			if (false == measType.isEnable())
			{
				continue;
			}
			// When two entries of the same map share an id, the first one met keeps its clone.
			if (expressionMapping.containsKey(measType.getId()))
			{
				continue;
			}
			try
			{
				Expression expression = measType.getFormulaObj();
				// Types with no parsed formula, because they have no formula or initExpressions
				// has not run, are left out of the result.
				if (null != expression)
				{
					expressionMapping.put(measType.getId(), (Expression)expression.clone());
				}
				
			}
			catch(CloneNotSupportedException e)
			{
				// A failed clone is only logged, and that id is missing from the returned map.
				DEBUGGER.error("Failed to clone expression: " + measType.getFormulaObj());
			}
			
		}
	}
	
	/**
	 * 将启用的指标ID复制到measTypeId中
	 */
	public void setMeasTypeIds(){
		// Clearing first lets repeated calls rebuild the list instead of appending duplicates. Ids
		// are added in map order, basic then extension, and an id enabled in both appears twice.
		measTypeId.clear();
		for(MeasType measType : measTypes.values()){
			if(measType.isEnable()){
				measTypeId.add(measType.getId());
			}
		}
		if(null != this.extendInfo){
			Map<String, MeasType> extendMeasTypes = this.extendInfo.getMeasTypes();
			for(MeasType measType : extendMeasTypes.values()){
				if(measType.isEnable()){
					measTypeId.add(measType.getId());
				}
			}
		}
	}
	
	/**
	 * 初始化指标的表达式
	 */

	public void initExpressions()
	{
		
		if (null != measTypes)
		{
			initExp(measTypes);
		}
		
		if (null != extendInfo)
		{
			Map<String, MeasType> extendMeasTypes = extendInfo.getMeasTypes();
			if (null != extendMeasTypes)
			{
				initExp(extendMeasTypes);
			}
			
		}
	}

	private void initExp(Map<String, MeasType> types)
	{
		for (MeasType measType: types.values())
		{
			// A type without formula text keeps whatever formulaObj it already had.
			if (null == measType.getFormula())
			{
				continue;
			}
									
			ExpParser p = new ExpParser(measType.getFormula(), measType.getDataType());
			// The enable flag is not checked here, so disabled types are parsed too and their
			// formulaObj is replaced.
			Expression exp = p.parse();		
			measType.setFormulaObj(exp);
			
		}
		
	}
	
	public int getInterval() {
        return interval;
    }

    public void setInterval(int interval) {
        this.interval = interval;
    }

    public Schedule getSchedule() {
        return schedule;
    }

    public void setSchedule(Schedule schedule) {
        this.schedule = schedule;
    }

    public ExtendInfo getExtendInfo() {
        return extendInfo;
    }

    public void setExtendInfo(ExtendInfo extendInfo) {
        this.extendInfo = extendInfo;
    }

    public Map<String, MeasType> getMeasTypes() {
        return measTypes;
    }

    public void setMeasTypes(Map<String, MeasType> measTypes) {
        this.measTypes = measTypes;
    }

    public List<String> getMeasTypeId() {
        return measTypeId;
    }

    public void setMeasTypeId(List<String> measTypeId) {
        this.measTypeId = measTypeId;
    }
    
    public Map<String, String> getMeasObjRefs() {
		return measObjRefs;
	}

	public void setMeasObjRefs(Map<String, String> measObjRefs) {
		this.measObjRefs = measObjRefs;
	}



	@Override
    public String toString() {
    	StringBuilder builder = new StringBuilder();
    	builder.append("MeasUnit  [");
    	builder.append(" interval=");
    	builder.append(interval);
    	builder.append(", Schedule=");
    	builder.append(schedule);
    	builder.append(", ExtendInfo=");
    	builder.append(extendInfo);
    	builder.append(", MeasTypes=");
   	    // measTypeId is not part of the output.
   	    builder.append(measTypes);
   	    builder.append(", measObjRefMap= ");
   	    builder.append(measObjRefs);
    	builder.append("]");
    	return builder.toString();
    	
    }
}
