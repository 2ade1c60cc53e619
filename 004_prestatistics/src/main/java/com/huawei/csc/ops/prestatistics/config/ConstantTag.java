/*
 * Names of XML elements in the prestatistics configuration (sampling interval, schedule,
 * measurement types and objects), the data type names those elements may carry, file paths, time
 * pattern strings and default schedule values.
 */
package com.huawei.csc.ops.prestatistics.config;

/**
 * 标签
 * 
 *
 */
public interface ConstantTag {
	
	/**
	 * Pattern strings in java.text date-format syntax, one for a full date with minutes and one
	 * for a time of day.
	 */
	String YYYY_MM_dd_HH_MM = "yyyy-MM-dd HH:mm";
	String HH_MM = "HH:mm";
	/**
	 * The standard W3C XML Schema namespace URI.
	 */
	String SCHEMA = "http://www.w3.org/2001/XMLSchema";
    public static final String CONFIG_FILE_PATH = "/conf/base_prestatistics.xml";
    public static final String SCHEMA_FILE_PATH = "/conf/preStat.xsd";
    public static final String SAMP_INTERVAL = "SamplingInterval";
    public static final String SCHEDULE = "Schedule";
    public static final String START_TIME = "StartTime";
    public static final String END_TIME = "EndTime";
    public static final String DAY_SCHEDULE = "DaySchedule";
    public static final String WEEK_SCHEDULE = "WeekSchedule";
    
    //MeasType
    public static final String MEASTYPE = "MeasTypes";
    public static final String MEASTYPE_NAME = "MeasTypeName";
    public static final String MEASTYPE_ID = "MeasTypeID";
    public static final String MEASTYPE_DESC = "MeasTypeDesc";
    public static final String MEASTYPE_ENABLE_FLAG = "MeasTypeEnableFlag";
    public static final String MEASTYPE_DATA_TYPE = "MeasTypeDataType";
    public static final String FORMULA = "Formula";
    public static final String EXTEND_INFO = "ExtendInfo";
    
    //MeasObj
    public static final String MEASOBJ = "MeasObj";
    public static final String MEASOBJ_NAME = "MeasObjName";
    public static final String MEASOBJ_ID = "MeasObjID";
    public static final String MEASOBJ_ENABLE_FLAG = "MeasObjEnableFlag";
    
    //Data Type
    public static final String UINTEGER = "UINTEGER";
    public static final String FLOAT = "FLOAT";
    public static final String INTEGER64 = "INTEGER64";
    public static final String FLOAT64 = "FLOAT64";
    public static final String STRING = "STRING";
    
    //Default
    public static final String DEFAULT_STARTTIME = "00:00";
	public static final String DEFAULT_ENDTIME = "00:00";
    /**
     * The start and end defaults joined by a hyphen, both midnight.
     */
    public static final String DEFAULT_DAY_SCHEDULE = "00:00-00:00";
    /**
     * Equals MeasUnit.SampleInterval.ONE_MIN, the interval a new MeasUnit starts with.
     */
    public static final int DEFAULT_INTERVAL = 60;
    
    /**
     * Package-private, unlike the others, so visible only inside the config package.
     */
    static final int WEEK_LENGTH = 7;
    static final int DAY_SHCEDULE_LENGTH = 3;
	
}
