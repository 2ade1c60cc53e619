/*
 * Records one traced service call. Callers fill in identifiers with the setters, bracket the call
 * with begin() and end(), register nested calls through createSubCall(), and then call save().
 * save() copies the fields into a DetailLog, turns the textual flag into a numeric code, and
 * totals the sub-call durations. It then hands the record to the IPerfLog stored under the key
 * "perfLog" in ContextHolder. The static isStartOK switch, set by PreStatisticManager, lets save()
 * drop records entirely while statistics are stopped.
 */
package com.huawei.csc.ops.prestatistics.logcollect;

import com.huawei.csc.ops.prestatistics.startup.ContextHolder;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

public class MethodInfo {
	private static final Logger DEBUGGER = Logger.getLogger(MethodInfo.class);
	
	/**
	 * Shared by every instance. Startup sets it true and shutdown sets it false, and save()
	 * returns without building anything while it is false.
	 */
	public static boolean isStartOK = true;
	
	private String callingService;
	private String calledService;
	/**
	 * Only read and written through its getter and setter. save() does not use it and computes the
	 * total from endTime minus beginTime instead.
	 */
	private long totalTime;
	
	private String calledServiceID;
	private String calledClusterId;
	private String callingServiceID;
	private String appName;
	private String method;
	private String protocol;
	private long beginTime;
	private long endTime;
	private int serverflag;
	/**
	 * Textual direction marker. save() maps it to the numeric flag that PerfLog filters on.
	 */
	private String flag;
	private String seqNo;
	private String serviceExtendInfo = "";
	private int resultCode;
	/**
	 * Nested calls made during this one, in creation order. Only their summed durations reach the
	 * saved record.
	 */
	private List<SubCall> subCalls;
	
	/**
	 * Starts every string field as empty rather than null, and the begin time and server flag at
	 * zero. endTime, flag, resultCode and totalTime keep their Java defaults (0, null, 0 and 0).
	 */
	public MethodInfo()
	{
		this.subCalls = new ArrayList<SubCall>();
		this.serviceExtendInfo="";
		this.setAppName("");
		this.setCalledClusterId("");
		this.setCalledServiceID("");
		this.setCalledService("");
		this.setCallingServiceID("");
		this.setCallingService("");
		this.setMethod("");
		this.setProtocol("");
		this.setSeqNo("");
		this.setBeginTime(0);
		this.setServerflag(0);
	}
	
	/**
	 * nanoTime has an arbitrary origin, so beginTime and endTime are only meaningful relative to
	 * each other. For example, readings of 5,000,000,000 ns and 5,250,000,000 ns become 5000 and
	 * 5250 ms, a total of 250 ms.
	 */
	public void begin()
	{
		// milliseconds
		this.beginTime = System.nanoTime() / 1000000;
	}
	
	/**
	 * Must be called after begin() on the same instance. save() subtracts the two values without
	 * checking their order, so leaving endTime at 0 gives a negative total.
	 */
	public void end()
	{
		// milliseconds
		this.endTime = System.nanoTime() / 1000000;
	}
	
	/**
	 * The SubCall is added to the list before it is returned. Its begin and end times must be set
	 * before save() runs for its duration to count.
	 */
	public SubCall createSubCall()
	{
		SubCall currentSubCall = new SubCall();
		this.subCalls.add(currentSubCall);
		return currentSubCall;
	} 

	public void save()
	{
		// Checked first, so nothing is built or queued once shutdown has cleared the switch.
		if(!isStartOK)
		{
			return;
		}
		
		DetailLog detailLog = new DetailLog();
		detailLog.setCalledService(this.calledService);
		detailLog.setCallingService(this.callingService);
		detailLog.setTotalTime(this.endTime - this.beginTime);
		
		detailLog.setCalledNodeID(this.calledServiceID);
		detailLog.setCalledClusterId(this.calledClusterId);
		detailLog.setCallingNodeID(this.callingServiceID);
		detailLog.setAppName(this.appName);
		detailLog.setMethod(this.method);
		detailLog.setProtocol(this.protocol);
		detailLog.setBeginTime(this.beginTime);
		detailLog.setEndTime(this.endTime);
		detailLog.setSeqNo(this.seqNo);
		
		// Maps the string flag to the code PerfLog accepts: "serverSend" gives 1 and "clientRecv"
		// gives 2. Anything else, including a null flag, stays 0, and PerfLog.addLog discards
		// records with 0.
		int flag = 0;
		
		if ("serverSend".equals(this.flag))
		{
			flag = 1;
		}
		else if ("clientRecv".equals(this.flag))
		{
			flag = 2;
		}
		
		detailLog.setFlag(flag);
		detailLog.setResultCode(this.resultCode);
		detailLog.setServiceExtendInfo(serviceExtendInfo);

		
		//subtotaltime
		long subTotaltime = 0;
		// Sums each sub-call's end minus begin. For example, two sub-calls of 40 ms and 60 ms give
		// 100, and with no sub-calls the total stays 0.
		SubCall subcall;
		for (int i=0  ;i< this.subCalls.size();i++)
		{
			subcall = this.subCalls.get(i);
			subTotaltime += (subcall.getEndTime() - subcall.getBeginTime());
		}
		detailLog.setSubTotalTime(subTotaltime);
		
		
		// Looked up on every save. The entry exists only after PreStatisticManager.startup() has
		// registered it; when it is missing, an error is logged and the record is dropped.
		IPerfLog perfLog =(IPerfLog)ContextHolder.get("perfLog");
		if(null==perfLog)
		{
			DEBUGGER.error( "perfLog cache is not inited!");
			return ;
		}
		
		perfLog.addLog(detailLog);
	}

	public String getCallingService() {
		return this.callingService;
	}

	public void setCallingService(String callingService) {
		this.callingService = callingService;
	}

	public String getCalledService() {
		return this.calledService;
	}

	public void setCalledService(String calledService) {
		this.calledService = calledService;
	}
	
	public long getTotalTime() {
		return this.totalTime;
	}

	public void setTotalTime(long totalTime) {
		this.totalTime = totalTime;
	}
	
	public void setResultCode(int resultCode)
	{
		this.resultCode = resultCode;
	}

	public String getCalledServiceID() {
		return this.calledServiceID;
	}

	public void setCalledServiceID(String calledServiceID) {
		this.calledServiceID = calledServiceID;
	}

	public String getCalledClusterId() {
		return calledClusterId;
	}

	public void setCalledClusterId(String calledClusterId) {
		this.calledClusterId = calledClusterId;
	}

	public String getCallingServiceID() {
		return this.callingServiceID;
	}

	public void setCallingServiceID(String callingServiceID) {
		this.callingServiceID = callingServiceID;
	}

	public String getAppName() {
		return this.appName;
	}

	public void setAppName(String appName) {
		this.appName = appName;
	}

	public String getMethod() {
		return this.method;
	}

	public void setMethod(String method) {
		this.method = method;
	}

	public String getProtocol() {
		return this.protocol;
	}

	public void setProtocol(String protocol) {
		this.protocol = protocol;
	}

	public long getBeginTime() {
		return this.beginTime;
	}

	public void setBeginTime(long beginTime) {
		this.beginTime = beginTime;
	}

	public long getEndTime() {
		return this.endTime;
	}

	public void setEndTime(long endTime) {
		this.endTime = endTime;
	}
	
	public int getServerflag() {
		return this.serverflag;
	}

	public void setServerflag(int serverflag) {
		this.serverflag = serverflag;
	}
	
	public String getFlag()
	{
		return this.flag;
	}
	
	public void setFlag(String flag)
	{
		this.flag = flag;
	}

	public String getSeqNo() {
		return this.seqNo;
	}

	public void setSeqNo(String seqNo) {
		this.seqNo = seqNo;
	}
	
	public String getServiceExtendInfo() {
		return serviceExtendInfo;
	}

	public void setServiceExtendInfo(String serviceExtendInfo) {
		this.serviceExtendInfo = serviceExtendInfo;
	}

	/**
	 * subCalls is printed through the list's own toString, which prints each SubCall's toString.
	 */
	public String toString() 
	{
		StringBuilder builder = new StringBuilder();
		builder.append("MethodInfo [calledServiceID=");
		builder.append(this.calledServiceID);
		builder.append(", calledClusterId=");
		builder.append(this.calledClusterId);
		builder.append(", callingServiceID=");
		builder.append(this.callingServiceID);
		builder.append(", calledService=");
		builder.append(this.calledService);
		builder.append(", callingService=");
		builder.append(this.callingService);
		builder.append(", serverFlag=");
		builder.append(this.serverflag);
		builder.append(", appName=");
		builder.append(this.appName);
		builder.append(", method=");
		builder.append(this.method);
		builder.append(", protocol=");
		builder.append(this.protocol);
		builder.append(", beginTime=");
		builder.append(this.beginTime);
		builder.append(", endTime=");
		builder.append(this.endTime);
		builder.append(", flag=");
		builder.append(this.flag);
		builder.append(", seqNo=");
		builder.append(this.seqNo);
		builder.append(", serviceExtendInfo=");
		builder.append(this.serviceExtendInfo);
		builder.append(", resultCode=");
		builder.append(this.resultCode);
		builder.append(", subCalls=");
		builder.append(this.subCalls);
		builder.append("]");
		return builder.toString();
	}
	
}
