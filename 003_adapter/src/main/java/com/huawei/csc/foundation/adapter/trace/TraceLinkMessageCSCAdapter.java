/*
 * Adapts the kernel API's ITraceLinkMessage interface to TraceLinkMessage by building one inner
 * instance in the constructor and forwarding each interface call to it unchanged. The two
 * constructors match the two TraceLinkMessage constructors. One takes the called node, cluster,
 * flag, application, subsystem and protocol together with a log4j Level; the other takes only a
 * Level. No state is held besides the inner message.
 */
package com.huawei.csc.foundation.adapter.trace;

import com.huawei.bme.commons.trace.TraceLinkMessage;
import com.huawei.csc.kernel.api.trace.ITraceLinkMessage;

import org.apache.log4j.Level;

public class TraceLinkMessageCSCAdapter implements ITraceLinkMessage {
	
	/**
	 * Assigned by whichever constructor runs, so the null initializer is overwritten before any
	 * method can be called.
	 */
	private TraceLinkMessage innerTraceLinkMessage = null;
	
	public TraceLinkMessageCSCAdapter(String calledNodeID,
            String calledClusterId, String flag, String appName,
            String subSysName, String protocol,
            Level level){   
		 innerTraceLinkMessage = new TraceLinkMessage(calledNodeID,
			            calledClusterId, flag, appName,
			            subSysName, protocol,
			            level);
	}
	
	public TraceLinkMessageCSCAdapter(Level level){
		 innerTraceLinkMessage = new TraceLinkMessage(level);
	}

	@Override
	public void begin(boolean isTraceHead) {
		this.innerTraceLinkMessage.begin(isTraceHead);

	}

	@Override
	public void end(boolean needClearTrace) {
		this.innerTraceLinkMessage.end(needClearTrace);
	}

	@Override
	public String getProperty(String key) {
		return this.innerTraceLinkMessage.getProperty(key);
	}

	@Override
	public String getTraceID() {
		return this.innerTraceLinkMessage.getTraceID();
	}

	@Override
	public String getSeqNo() {
		return this.innerTraceLinkMessage.getSeqNo();
	}

	@Override
	public void setProperty(String key, String value) {
		this.innerTraceLinkMessage.setProperty(key, value);

	}

	@Override
	public void trace() {
		this.innerTraceLinkMessage.trace();

	}

	@Override
	public void setCachedValue(String key, String cachedValue) {
		this.innerTraceLinkMessage.setCachedValue(key, cachedValue);

	}

	@Override
	public String getConverPattern() {
		return this.innerTraceLinkMessage.getConverPattern();
	}

	@Override
	public void setConverPattern(String converPattern) {
		this.innerTraceLinkMessage.setConverPattern(converPattern);

	}

	@Override
	public void setServerFlag(boolean flag) {
		this.innerTraceLinkMessage.setServerFlag(flag);
	}

	@Override
	public void setUpdatedFlag(boolean flag) {
		this.innerTraceLinkMessage.setUpdatedFlag(flag);

	}

	@Override
	public void commitMsg(Boolean isToPrint, boolean needClearTrace) {
		// isToPrint is a boxed Boolean and is passed through as is, so a null value reaches
		// TraceLinkMessage unchanged.
		this.innerTraceLinkMessage.commitMsg(isToPrint,needClearTrace);

	}

	@Override
	public void setTsTraceHead(boolean isTraceHead) {
		this.innerTraceLinkMessage.setTsTraceHead(isTraceHead);
	}

	@Override
	public void setIsNeedPreStatistic(boolean flag) {
		this.innerTraceLinkMessage.setIsNeedPreStatistic(flag);
	}

	@Override
	public void setIsSendToPreStatistic(boolean flag) {
		this.innerTraceLinkMessage.setIsSendToPreStatistic(flag);
	}

}
