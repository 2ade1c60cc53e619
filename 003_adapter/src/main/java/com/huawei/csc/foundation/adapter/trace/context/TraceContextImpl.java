/*
 * Presents the trace context held by TraceContextHolder through the kernel API's TraceContext
 * interface. A single eager instance is shared, and the private constructor blocks any other
 * instance. The class stores nothing itself: each method calls TraceContextHolder.getDataContext()
 * every time, so it acts on whatever context the holder returns at that moment. The server header
 * is the exception, because it reads and writes a static field on the library's own
 * TraceContextImpl and is therefore shared by all callers rather than kept per context.
 */
package com.huawei.csc.foundation.adapter.trace.context;

import com.huawei.bme.commons.trace.AbstractTraceLinkMessage;
import com.huawei.bme.commons.trace.context.TraceContextHolder;
import com.huawei.csc.kernel.api.trace.context.TraceContext;

import java.util.Map;

public class TraceContextImpl implements TraceContext{
	/**
	 * Created when the class loads, so getInstance needs no locking and never returns null.
	 */
	private static TraceContext instance = new TraceContextImpl();
	
	public static TraceContext getInstance(){
		return instance;
	}
	
	private TraceContextImpl(){
		
	}
	
	public void setContext(String key, Object obj){
		TraceContextHolder.getDataContext().setContext(key, obj);
	}
	
	@Override
	public void setContext(String key, Object value, int scope,
			Object... messages) {
		TraceContextHolder.getDataContext().setContext(key, value, scope, messages);
	}	
	
	public void addContexts(Map<String, Object> ctxs){
		TraceContextHolder.getDataContext().addContexts(ctxs);
	}

	@Override
	public Object getContext(String key) {
		return TraceContextHolder.getDataContext().getContext(key);
	}

	@Override
	public Object getContext(String key, int scope, Object... messages) {
		return  TraceContextHolder.getDataContext().getContext(key, scope, messages);
	}

	@Override
	public Map<String, Object> getContexts() {
		return  TraceContextHolder.getDataContext().getContexts();
	}

	@Override
	public String getTraceID() {
		return TraceContextHolder.getDataContext().getTraceID();
	}

	@Override
	public void setTraceID(String traceID) {
		TraceContextHolder.getDataContext().setTraceID(traceID);
	}

	@Override
	public String getCallLinkId() {
		return TraceContextHolder.getDataContext().getCallLinkId();
	}

	@Override
	public void setCallLinkId(String callLinkId) {
		TraceContextHolder.getDataContext().setCallLinkId(callLinkId);
	}

	/**
	 * 设置初始的日志序号。
	 */
	public void setBaseSeqNo(String seqNo){
		TraceContextHolder.getDataContext().setBaseSeqNo(seqNo);
	}
	
	@Override
	public void newCallLinkId() {
		TraceContextHolder.getDataContext().newCallLinkId();
	}

	@Override
	public String getNextSeqNo() {
		return TraceContextHolder.getDataContext().getNextSeqNo();
	}

	@Override
	public String getSeqNo() {
		return TraceContextHolder.getDataContext().getSeqNo();
	}

	@Override
	public int getTraceFlag() {
		return TraceContextHolder.getDataContext().getTraceFlag();
	}

	@Override
	public void setTraceFlag(int traceFlag) {
		TraceContextHolder.getDataContext().setTraceFlag(traceFlag);
	}

	@Override
	public void setCallNumber(int callNo) {
		TraceContextHolder.getDataContext().setCallNumber(callNo);
	}

	@Override
	public int getCallNumber() {
		return TraceContextHolder.getDataContext().getCallNumber();
	}

	@Override
	public void popStack() {
		TraceContextHolder.getDataContext().popStack();		
	}

	@Override
	public void clearTraceLinkInfo() {
		TraceContextHolder.getDataContext().clearTraceLinkInfo();	
	}

	@Override
	public void removeAttribute(String key) {
		TraceContextHolder.getDataContext().removeAttribute(key);
	}
	
	public void sethasComparedTrace(boolean hasComparedTrace){
		TraceContextHolder.getDataContext().sethasComparedTrace(hasComparedTrace);	
	}

	public boolean gethasComparedTrace(){
		return TraceContextHolder.getDataContext().gethasComparedTrace();
	}

	public String getAppName(){
		return TraceContextHolder.getDataContext().getAppName();
	}
	
	public void setAppName(String appName){
		TraceContextHolder.getDataContext().setAppName(appName);
	}
	
	@Override
	public void pushCount(int v) {
		TraceContextHolder.getDataContext().pushCount(v);
	}
	
	public String getServerHeader(){
		// Reads the static numeric header and renders it as decimal text, so a stored 12 comes
		// back as "12".
		String ret ="";
		try{
			ret = String.valueOf(com.huawei.bme.commons.trace.context.impl.TraceContextImpl.serverHeader);		
	     }catch (NumberFormatException nfe){
	       AbstractTraceLinkMessage.TRACE_INTERNAL_OUTPUT.error("getServerHeader is  wrong! serverHeader:",nfe);
	    }
		return ret;
	}
	
	public void setServerHeader(String _serverHeader){	
		// A null argument leaves the stored header untouched and only logs a warning.
		if (_serverHeader == null){
	       	AbstractTraceLinkMessage.TRACE_INTERNAL_OUTPUT.warn("setserverheader is null");
		  return;
		}
		// If parsing fails, the value stays 0 and is still written below. So a string such as
		// "abc" resets the shared header to 0 after the error is logged, while "15" stores 15.
		int tempserverheader = 0;
	  	try{
	  		tempserverheader = Integer.valueOf(_serverHeader);
	  	}catch (NumberFormatException nfe){
	  		AbstractTraceLinkMessage.TRACE_INTERNAL_OUTPUT.error("The serverHeader's format that others set is  wrong! serverHeader:" + _serverHeader.toString(),nfe);
	  	}
	  // Written to a static field, so the change affects every caller, not only the current
	  // thread's context.
	  com.huawei.bme.commons.trace.context.impl.TraceContextImpl.serverHeader = tempserverheader;
	}
	
	@Override
	public boolean isTraceEnabled() {
		return TraceContextHolder.getDataContext().isTraceEnabled();
	}
	

}
