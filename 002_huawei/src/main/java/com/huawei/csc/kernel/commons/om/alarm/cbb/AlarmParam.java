/*
 * Holds the fields of one alarm report as a mutable bean: module, numeric ID, kind, location,
 * extra info, service user and provider, security detector, time and a module code. The
 * eight-argument constructor fills every field except time and module code through the setters, so
 * those two stay null until they are set separately. toString flattens all ten fields into one
 * semicolon-separated line. clone gives a field-by-field copy of the object.
 */
package com.huawei.csc.kernel.commons.om.alarm.cbb;

public class AlarmParam implements Cloneable {
	
	/**
	 * Only the starting capacity for toString's builder; the builder grows when the text is
	 * longer.
	 */
	private final static int STRING_BUF_SIZE = 100;

	private String moduleName = null;
	
	/**
	 * -1 means no ID has been set, and the no-arg constructor leaves it at that value.
	 */
	private long alarmID = -1;
	
	private AlarmKind alarmKind = null;
	
	private String locationInfo = null;
	
	private String additionalInfo = null;
	
	private String serviceUser = null;
	
	private String serviceProvider = null;
	
	private String securityAlarmDetector = null;
	
	private String alarmTime = null;
	
	private String uniagentModuleCode = null;


	public AlarmParam() {
		
	}
	
	
	/**
	 * The argument order differs from the order of the setter calls below. alarmTime and
	 * uniagentModuleCode are not taken here and stay null.
	 */
	public AlarmParam(String moduleName,long alarmID,AlarmKind alarmKind,String locationInfo,String additionalInfo,String serviceUser,String serviceProvider,String securityAlarmDetector){
		this.setAdditionalInfo(additionalInfo);
		this.setAlarmID(alarmID);
		this.setAlarmKind(alarmKind);
		this.setLocationInfo(locationInfo);
		this.setModuleName(moduleName);
		this.setSecurityAlarmDetector(securityAlarmDetector);
		this.setServiceProvider(serviceProvider);
		this.setServiceUser(serviceUser);
		
	}

	/**
	 * @return additionalInfo
	 */
	public String getAdditionalInfo() {
		return additionalInfo;
	}

	/**
	 * @param additionalInfo 要设置的 additionalInfo
	 */
	public void setAdditionalInfo(String additionalInfo) {
		this.additionalInfo = additionalInfo;
	}

	/**
	 * @return alarmID
	 */
	public long getAlarmID() {
		return alarmID;
	}

	/**
	 * @param alarmID 要设置的 alarmID
	 */
	public void setAlarmID(long alarmID) {
		this.alarmID = alarmID;
	}

	/**
	 * @return alarmKind
	 */
	public AlarmKind getNewAlarmKind() {
		return alarmKind;
	}

	
		
	/**
	 * @param alarmKind 要设置的 alarmKind
	 */
	public void setAlarmKind(AlarmKind alarmKind) {
		this.alarmKind = alarmKind;
		
	}

	/**
	 * @return locationInfo
	 */
	public String getLocationInfo() {
		return locationInfo;
	}

	/**
	 * @param locationInfo 要设置的 locationInfo
	 */
	public void setLocationInfo(String locationInfo) {
		this.locationInfo = locationInfo;
	}

	/**
	 * @return moduleName
	 */
	public String getModuleName() {
		return moduleName;
	}

	/**
	 * @param moduleName 要设置的 moduleName
	 */
	public void setModuleName(String moduleName) {
		this.moduleName = moduleName;
	}

	/**
	 * @return securityAlarmDetector
	 */
	public String getSecurityAlarmDetector() {
		return securityAlarmDetector;
	}

	/**
	 * @param securityAlarmDetector 要设置的 securityAlarmDetector
	 */
	public void setSecurityAlarmDetector(String securityAlarmDetector) {
		this.securityAlarmDetector = securityAlarmDetector;
	}

	/**
	 * @return serviceProvider
	 */
	public String getServiceProvider() {
		return serviceProvider;
	}

	/**
	 * @param serviceProvider 要设置的 serviceProvider
	 */
	public void setServiceProvider(String serviceProvider) {
		this.serviceProvider = serviceProvider;
	}

	/**
	 * @return serviceUser
	 */
	public String getServiceUser() {
		return serviceUser;
	}

	/**
	 * @param serviceUser 要设置的 serviceUser
	 */
	public void setServiceUser(String serviceUser) {
		this.serviceUser = serviceUser;
	}

	
	@Override
	public String toString(){
		// Each value is joined with + before it is appended, so a null field prints as the text
		// null rather than failing.
		StringBuilder sb = new StringBuilder(STRING_BUF_SIZE);		
		sb.append("AlarmParam:moduleName="+moduleName);
		sb.append(";alarmID="+alarmID);
		sb.append(";AlarmKind="+alarmKind);
		sb.append(";locationInfo="+locationInfo);
		sb.append(";additionalInfo="+additionalInfo);
		sb.append(";serviceUser="+serviceUser);
		sb.append(";serviceProvider="+serviceProvider);
		sb.append(";securityAlarmDetector="+securityAlarmDetector);
		sb.append(";uniagentModuleCode="+uniagentModuleCode);
		sb.append(";alarmTime="+alarmTime);
		sb.append(".");
		
		return sb.toString();
	}
	
	@Override
	public Object clone(){
		Object o = null;
		try{
			o = super.clone();
		}catch(CloneNotSupportedException e){
			e.printStackTrace();
		}
		return o;		
	}


	public String getAlarmTime() {
		return alarmTime;
	}


	public void setAlarmTime(String alarmTime) {
		this.alarmTime = alarmTime;
	}
	
	/**
	 * 设置UNIAGENT的组件码
	 * @param moduleCode
	 */
	public void setUniagentModuleCode(String moduleCode){
		this.uniagentModuleCode = moduleCode;
	}
	
	/**
	 * 获取UNIAGENT的组件码
	 */
	public String getUniagentModuleCode(){
		return uniagentModuleCode;
	}
	
}
