/*
 * Holds shared string constants: keys such as the statistic model, log writer and timer names, the
 * field names used in statistic log records, and two ordered lists that split those log fields
 * into common and detail groups. Each constant is implicitly public static final because it is
 * declared in an interface. STATISTIC_POLICY_ID is the policy id that ConfigManager passes to each
 * of its UConfigHelper calls.
 */
package com.huawei.csc.ops.prestatistics.common;

import java.util.ArrayList;
import java.util.List;

public interface Constant {
	public static final String STATISTICMODEL = "statisticModel";
	public static final String PERF_LOG_SERVICE = "perfLog";
	public static final String MEASUREMENT_UNIT = "measUnit";
	public static final String EVENT_LOG_STATISTIC = "EventLogStatistic";
	public static final String LOG_FLAG = "flag";
	public static final String STRAT_TIMER = "startTimer";
	public static final String STATISTIC_LOG_WRITER = "statisticLogWriter";
	public static final String EXTENSION_STATISTIC_LOG_WRITER = "extensionStatisticLogWriter";
	
	
	public static final String LOG_ENDTIME = "endTime";
	public static final String LOG_SUBTOTALTIME = "subTotalTime";
	public static final String LOG_RESULTCODE = "resultCode";
	public static final String LOG_CALLING_SERVICE = "callingService";
	public static final String LOG_CALLED_SERVICE = "calledService";
	
	public static final String LOG_TOTALTIME = "totalTime";
	public static final String LOG_CALLED_NODEID = "calledNodeID";
	public static final String LOG_CALLED_CLUSTERID = "calledClusterId";
	public static final String LOG_CALLING_NODEID = "callingNodeID";
	public static final String LOG_APPNAME = "appName";
	public static final String LOG_METHOD = "method";
	public static final String LOG_PROTOCOL = "protocol";
	public static final String LOG_BEGINTIME = "beginTime";
	public static final String LOG_SEQNO = "seqNo";
	public static final String LOG_SAMPLING_INTERVAL = "samplingInterval";
	public static final String LOG_CALL_NUMBER = "callNumber";
	public static final String LOG_FAILED_NUMBER = "failedNumber";
	public static final String LOG_TOTAL_DURATION = "totalDuration";
	public static final String LOG_MAX_DURATION = "maxDuration";
	public static final String LOG_TOTAL_LOCAL_DURATION = "totalLocalDuration";
	public static final String LOG_MAX_LOCAL_DURATION = "maxLocalDuration";
	public static final String LOG_SUCCESS_RATE = "successRate";
	public static final String LOG_AVG_DURATION = "avgDuration";
	
	
	public static final String SERVER_SENDER = "serverSend";
	public static final String CLIENT_RECEIVE = "clientRecv";
	public static final String STATISTIC_POLICY_ID = "prestatistics";
	/**
	 * Built by double-brace initialization: an anonymous ArrayList subclass whose instance
	 * initializer adds the names, so iteration follows the add order below. The list is a mutable
	 * ArrayList shared through the interface, so an add or remove by any caller is seen by every
	 * other user.
	 */
	public static final List<String> commonLogFields = new ArrayList<String>() {
		// Needed because the anonymous subclass inherits Serializable from ArrayList, which calls
		// for a fixed version id.
		private static final long serialVersionUID = 1L;
	    {
	        add(LOG_CALLED_NODEID);
	        add(LOG_CALLED_CLUSTERID);
	        add(LOG_CALLING_NODEID);
	        add(LOG_APPNAME);
	        add(LOG_METHOD);
	        add(LOG_PROTOCOL);
	        add(LOG_BEGINTIME);
	        add(LOG_SEQNO);
	    }
	};
	
	/**
	 * Built the same way as commonLogFields. These seven names and the eight common ones share no
	 * entry, so each log field falls into exactly one of the two groups.
	 */
	public static final List<String> detailLogFields = new ArrayList<String>() {
		private static final long serialVersionUID = 1L;
	    {
	    	add(LOG_CALLED_SERVICE);
	    	add(LOG_CALLING_SERVICE);
	        add(LOG_TOTALTIME);
	        add(LOG_FLAG);
	        add(LOG_ENDTIME);
	        add(LOG_SUBTOTALTIME);
	        add(LOG_RESULTCODE);
	    }
	};

}
