/*
 * Static helpers that read and write trace data on a TraceContext and turn trace messages into
 * text. Most accessors come in pairs: the shorter overload fetches the context from
 * TraceContextHolder.getDataContext() and passes it to the overload that takes a context. Some
 * values go through dedicated context setters, while others are stored as plain attributes under
 * string keys that match the ITraceLinkMessage constants. Sequence numbers are dot-separated
 * strings: genNextSeqNo goes one level deeper and getAndIncrementSeqNo advances the last level.
 * check, format, save and clear act on ITraceLinkMessage objects or on the context.
 */
package com.huawei.csc.kernel.api.trace;

import com.huawei.csc.kernel.api.trace.context.TraceContext;
import com.huawei.csc.kernel.api.trace.context.TraceContextHolder;
import com.huawei.csc.kernel.api.trace.event.TraceEvent;
import com.huawei.csc.kernel.api.trace.support.TraceUtils;

import java.util.StringTokenizer;
import java.util.UUID;

import org.apache.commons.lang.StringUtils;

public class TraceManager {

	/**
	 * Separator used both to append levels and, as a StringTokenizer delimiter, to split them
	 * again.
	 */
	private static final String DEFAULT_SPLIT = ".";

	/**
	 * Value of the new deepest level that genNextSeqNo appends.
	 */
	private static final String SEQNO_DEFAULT = "1";

    /**
     * 产生新的traceId
     * @return 新的traceId
     */
	public static String genNewTraceID() {
		// UUID.toString() gives 36 characters with four dashes, so the ID is 32 hex characters.
		return UUID.randomUUID().toString().replace("-", "");
	}

	public static void setTraceID(String traceID) {
		// Uses whatever context TraceContextHolder.getDataContext() returns; the same lookup backs
		// every overload here that takes no context.
		setTraceID(traceID, TraceContextHolder.getDataContext());
	}

	public static void setTraceID(String traceID, TraceContext traceContext) {
	    traceContext.setTraceID(traceID);
	}

	public static String getTraceID() {
		return getTraceID(TraceContextHolder.getDataContext());
	}
	
	/**
	 * 获取TraceID
	 * @param traceContext 跟踪日志上下文
	 * @return traceID
	 */
	public static String getTraceID(TraceContext traceContext) {
	    return traceContext.getTraceID();
	}

	/**
	 * 生成下一级SeqNo，在当前编号后追加".1"
	 * @param seqNo 编号
	 * @return 下一级编号
	 */
	public static String genNextSeqNo(String seqNo) {
		// Example: "1.2" becomes "1.2.1". A null seqNo makes the StringBuilder constructor throw
		// NullPointerException.
		StringBuilder sbNextSeqNo = new StringBuilder(seqNo);

		sbNextSeqNo.append(DEFAULT_SPLIT).append(SEQNO_DEFAULT);

		return sbNextSeqNo.toString();
	}

	/**
	 * 获取当前seqno最后一位自增1后的编号
	 * @param seqNo 编号
	 * @return 最后一位自增后的编号
	 */	
	public static String getAndIncrementSeqNo(String seqNo) {
	    // StringTokenizer skips empty segments, so "1..2" and "1.2." are both read as the two
	    // levels 1 and 2.
	    StringTokenizer seqNoToken = new StringTokenizer(seqNo,DEFAULT_SPLIT);
	    
	    // The token count is needed up front so the loop can tell the last level apart from the
	    // ones it copies unchanged.
	    int count = seqNoToken.countTokens();
	    int index = 0;
	    StringBuilder newSeqNo = new StringBuilder();
	    while(seqNoToken.hasMoreTokens()) {
	    	// Every level before the last is copied as it is, followed by the separator.
	    	if(index<count-1) {
	    		newSeqNo.append(seqNoToken.nextToken()).append(DEFAULT_SPLIT);
	    	}else {
	    		// The last level is parsed as an int and incremented, so "1.2.3" becomes "1.2.4"
	    		// and "9" becomes "10". A non-numeric last level throws NumberFormatException, and
	    		// Integer.MAX_VALUE wraps to a negative number.
	    		int leafNo = new Integer(seqNoToken.nextToken()).intValue()+1;
	    		newSeqNo.append(leafNo);
	    		break;
	    	}
	    	index++;
	    }
	   // An empty string has no tokens, so it returns an empty string.
	   return newSeqNo.toString();
	}

	public static void setSeqNo(String seqNo) {
		setSeqNo(seqNo, TraceContextHolder.getDataContext());
	}

	/**
	 * 写入SeqNo
	 * @param seqNo 编号
	 * @param traceContext 跟踪日志上下文
	 */
	public static void setSeqNo(String seqNo, TraceContext traceContext) {
	    // Stored as a plain attribute under "seqNo", the same string as
	    // ITraceLinkMessage.SEQ_NO_KEY, which clear() removes.
	    traceContext.setContext("seqNo", seqNo);
	}

	/**
	 * 获取SeqNo
	 * @return 当前线程的编号
	 */
	public static String getSeqNo() {
		return getSeqNo(TraceContextHolder.getDataContext());
	}

	/**
	 * 获取SeqNo
	 * @param traceContext 跟踪日志上下文
	 * @return 编号
	 */
	public static String getSeqNo(TraceContext traceContext) {
		// The attribute is cast to String, so a non-String value stored under "seqNo" would throw
		// ClassCastException.
		return (String) traceContext.getContext("seqNo");
	}

	public static void setExtendInfo(String extendInfo) {
	    setExtendInfo(extendInfo, TraceContextHolder.getDataContext());
	}

	public static void setExtendInfo(String extendInfo, TraceContext traceContext) {
	    // The key matches ITraceLinkMessage.EXTEND_INFO_KEY.
	    traceContext.setContext("extendInfo", extendInfo);
	}

	public static String getExtendInfo() {
		return getExtendInfo(TraceContextHolder.getDataContext());
	}
	
	public static String getExtendInfo(TraceContext traceContext) {
	    return (String) traceContext.getContext("extendInfo");
	}

	public static void setTraceFlag(int traceflag) {
		setTraceFlag(traceflag, TraceContextHolder.getDataContext());
	}

	/**
	 * 写入TraceFlag
	 * @param traceflag 追踪标记
	 * @param traceContext 跟踪日志上下文
	 */
	public static void setTraceFlag(int traceflag, TraceContext traceContext) {
	    // Unlike seqNo, the flag goes through a dedicated context setter and not the attribute
	    // map.
	    traceContext.setTraceFlag(traceflag);
	}

	/**
	 * 获取TraceFlag
	 * @return 追踪标记
	 */
	public static int getTraceFlag() {
		return getTraceFlag(TraceContextHolder.getDataContext());
	}

	/**
	 * 获取TraceFlag
	 * @param traceContext 跟踪日志上下文
	 * @return traceflag
	 */
	public static int getTraceFlag(TraceContext traceContext) {
	    return traceContext.getTraceFlag();
	}
	
	/**
     * 写入CallNumber
     * @param callnumber 调用次数
     */
    public static void setCallNumber(int callnumber) {
        setCallNumber(callnumber, TraceContextHolder.getDataContext());
    }

    /**
     * 写入CallNumber
     * @param callnumber 调用次数
     * @param traceContext 跟踪日志上下文
     */
    public static void setCallNumber(int callnumber, TraceContext traceContext) {
        traceContext.setCallNumber(callnumber);
    }
    
    /**
     * 获取CallNumber
     * @return callnumber
     */
    public static int getCallNumber() {
        return getCallNumber(TraceContextHolder.getDataContext());
    }
    
    /**
     * 获取CallNumber
     * @param traceContext 跟踪日志上下文
     * @return CallNumber
     */
    public static int getCallNumber(TraceContext traceContext) {
        return traceContext.getCallNumber();
    }
    
    /**
     * 写入PlatFormExtendinfo
     * @param platformextendInfo 平台透传数据
     */
    public static void setPlatFormExtendInfo(String platformextendInfo) {
        setPlatFormExtendInfo(platformextendInfo, TraceContextHolder.getDataContext());
    }

    /**
     * 写入PlatFormExtendinfo
     * @param platformextendInfo 平台透传数据
     * @param traceContext 跟踪日志上下文
     */
    public static void setPlatFormExtendInfo(String platformextendInfo, TraceContext traceContext) {
        // The key matches ITraceLinkMessage.PLATFORM_EXTEND_INFO_KEY.
        traceContext.setContext("PlatformExtendInfo", platformextendInfo);
    }

    /**
     * 获取PlatFormExtendinfo
     * @return platformextendInfo
     */
    public static String getPlatFormExtendInfo() {
        return getPlatFormExtendInfo(TraceContextHolder.getDataContext());
    }
    
    /**
     * 获取PlatFormExtendinfo
     * @param traceContext 跟踪日志上下文
     * @return PlatFormExtendInfo
     */
    public static String getPlatFormExtendInfo(TraceContext traceContext) {
        return (String) traceContext.getContext("PlatformExtendInfo");
    }
    
    /**
     * 写入CodeStream
     * @param codestream 码流标识
     */
    public static void setCodeStream(String codestream) {
        setCodeStream(codestream, TraceContextHolder.getDataContext());
    }

    /**
     * 写入CodeStream
     * @param codestream 码流标识
     * @param dc 跟踪日志上下文
     */
    public static void setCodeStream(String codestream, TraceContext dc) {
        // The key matches ITraceLinkMessage.CODE_STREAM_KEY.
        dc.setContext("CodeStream", codestream);
    }

    /**
     * 获取CodeStream
     * @return codestream
     */
    public static String getCodeStream() {
        return getCodeStream(TraceContextHolder.getDataContext());
    }
    
    /**
     * 获取CodeStream
     * @param dc 跟踪日志上下文
     * @return CodeStream
     */
    public static String getCodeStream(TraceContext dc) {
        return (String) dc.getContext("CodeStream");
    }
    
    /**
     * 写入"hasComparedTrace"
     * @param comparedflag 是否进行traceid的比较
     */
    public static void sethasComparedTrace(boolean comparedflag) {
        sethasComparedTrace(comparedflag, TraceContextHolder.getDataContext());
    }

    /**
     * 写入"hasComparedTrace"
     * @param comparedflag 是否进行traceid的比较
     * @param dc 上下文数据
     */
    public static void sethasComparedTrace(boolean comparedflag, TraceContext dc) {
        // Stored through a dedicated boolean setter, not as a string attribute.
        dc.sethasComparedTrace(comparedflag);
    }
    
    /**
     * 获取"hasComparedTrace"
     * @return 是否进行traceid的比较
     */
    public static boolean gethasComparedTrace() {
        return gethasComparedTrace(TraceContextHolder.getDataContext());
    }
    
    /**
     * 获取"hasComparedTrace"
     * @param dc 上下文数据
     * @return 是否进行traceid的比较
     */
    public static boolean gethasComparedTrace(TraceContext dc) {
        return dc.gethasComparedTrace();
    }
    
	/**
	 * 检查链路追踪属性是合法不为空
	 * @param traceMsg 链路追踪器
	 * @return false 链路追踪属性非法 true 链路追踪属性合法
	 */
	public static boolean check(ITraceLinkMessage traceMsg) {
	    
		// Checks run in order and the first empty value returns false. StringUtils.isEmpty treats
		// null and "" as empty but accepts whitespace such as " ". A null traceMsg throws
		// NullPointerException.
		if (StringUtils.isEmpty(traceMsg.getTraceID())) {
			return false;
		}
		
		if(StringUtils.isEmpty(traceMsg.getSeqNo())) {
			return false;
		}
		
		if(StringUtils.isEmpty(traceMsg.getProperty(ITraceLinkMessage.CALLED_NODE_ID_KEY))){
			return false;
		}
		
		if(StringUtils.isEmpty(traceMsg.getProperty(ITraceLinkMessage.CALLED_CLUSTER_ID_KEY))){
			return false;
		}
		
		if(StringUtils.isEmpty(traceMsg.getProperty(ITraceLinkMessage.FLAG_KEY))){
			return false;
		}
		
		if(StringUtils.isEmpty(traceMsg.getProperty(ITraceLinkMessage.APP_NAME_KEY))){
			return false;
		}
		
		if(StringUtils.isEmpty(traceMsg.getProperty(ITraceLinkMessage.SUB_SYS_NAME_KEY))){
			return false;
		}
		
		if(StringUtils.isEmpty(traceMsg.getProperty(ITraceLinkMessage.PROTOCOL_KEY))){
			return false;
		}
		
		// Only these eight values are required. IPs, times, sizes, result and extend info may be
		// absent.
		return true;
	}
	
	/**
	 * 打印跟踪日志
	 * @param traceMsg 跟踪消息
	 * @return 链路追踪信息
	 */
	public static String format(ITraceLinkMessage traceMsg) {
		
		// The pattern picks which properties are output and in what order.
		String convertPattern = traceMsg.getConverPattern();
		if(StringUtils.isEmpty(convertPattern)){
			// 未指定时使用默认的字段顺序
			convertPattern = "traceID|calledNodeID|calledClusterId|calledIP|callingNodeID|callingIP|flag|appName|subSysName|protocol|beginTime|endTime|reqMsgSize|rspMsgSize|resultCode|resultInfo|seqNo|extendInfo";
		}
		  
		// Empty segments are skipped, so the pattern "traceID||seqNo" yields two fields, not
		// three.
		StringTokenizer st = new StringTokenizer(convertPattern, "|");
		StringBuilder formalMessage = new StringBuilder("");
		
		String key,value = "";
		// The count lets the loop put a separator between fields but none after the last one.
		int count = st.countTokens();
		int i =0;
	   
		while (st.hasMoreTokens()) {
		    key = st.nextToken();
		    value = traceMsg.getProperty(key);
		    // A missing property gives an empty field, so column positions stay fixed. Example:
		    // with the pattern "traceID|seqNo" and seqNo unset, the output is "abc|".
		    formalMessage.append(value==null ? "" : value);

			if (i < count - 1) {
				formalMessage.append("|");
		    }
			i++;
	  
		}
		return formalMessage.toString();
	}
	
	/**
	 * 打印跟踪日志
	 * @param traceEvent 跟踪事件
	 * @param convertPattern 指定顺序的追踪信息字段
	 * @return 链路追踪信息
	 */
	public static String format(TraceEvent traceEvent, String convertPattern) {
		
		// Same algorithm as the message overload, but the pattern comes from the caller and the
		// values come from the TraceEvent.
		if(StringUtils.isEmpty(convertPattern)){
			// 未指定时使用默认的字段顺序
			convertPattern = "traceID|calledNodeID|calledClusterId|calledIP|callingNodeID|callingIP|flag|appName|subSysName|protocol|beginTime|endTime|reqMsgSize|rspMsgSize|resultCode|resultInfo|seqNo|extendInfo";
		}
		  
		StringTokenizer st = new StringTokenizer(convertPattern, "|");
		StringBuilder formalMessage = new StringBuilder("");
		
		String key,value = "";
		int count = st.countTokens();
		int i =0;
	   
		while (st.hasMoreTokens()) {
		    key = st.nextToken();
		    value = traceEvent.getProperty(key);
		    formalMessage.append(value==null ? "" : value);

			if (i < count - 1) {
				formalMessage.append("|");
		    }
			i++;
	  
		}
		return formalMessage.toString();
	}
	
	/**
	 * 保存链路追踪信息
	 * @param traceMsg 链路消息
	 * @return 链路追踪信息是否保存成功
	 */
	public static boolean save(ITraceLinkMessage traceMsg) {
	    
		// The end time is taken at save time and overwrites any END_TIME_KEY value already set on
		// the message.
		long endTimeLong = System.currentTimeMillis();
		traceMsg.setProperty(ITraceLinkMessage.END_TIME_KEY, TraceUtils.convertDate2MSString(endTimeLong));
		traceMsg.trace();
		// The result is true whenever trace() returns normally.
		return true;
	}
	
	/**
	 * 删除链路上下文的指定属性
	 * @param key 属性名
	 * @param dc 上下文数据
	 */
	public static void removeAttribute(String key, TraceContext dc) {
		dc.removeAttribute(key);
	}
	
	/**
	 * 清除当前线程的链路追踪属性
	 */
	public static void clear() {
		TraceContext traceContext = TraceContextHolder.getDataContext();
		clear(traceContext);
	}
	
	/**
	 * 清除指定上下文的链路追踪属性
	 */
	public static void clear(TraceContext traceContext) {
	    // Trace link info and seqNo are cleared separately because seqNo is kept as a plain
	    // attribute set by setSeqNo.
	    traceContext.clearTraceLinkInfo();
	    traceContext.removeAttribute(ITraceLinkMessage.SEQ_NO_KEY);
	}
	
	/**
	 * 设置appname对象
	 * @param appName appName对象
	 * @param dc 上下文数据
	 */
	public static void setAppName(String appName, TraceContext dc) {
	    dc.setAppName(appName);
	}
	
	/**
	 * 获取appName对象
	 * @param dc 上下文数据
	 * @return appName对象
	 */
	public static String getAppName(TraceContext dc) {
	    return dc.getAppName();
	}
	
	/**
     * 设置serverheader对象
	 * @param serverheader serverheader对象
	 */
	public static void setServerHeader(String serverheader) {
	    // No overload takes a context here, so both server header methods always use the context
	    // from the holder.
	    TraceContextHolder.getDataContext().setServerHeader(serverheader);
	}

	/**
     * 获取serverheader对象
	 * @return serverheader对象
	 */
	public static String getServerHeader() {
	    return TraceContextHolder.getDataContext().getServerHeader();
	}

}
