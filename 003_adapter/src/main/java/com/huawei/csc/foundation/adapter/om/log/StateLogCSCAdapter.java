/*
 * Adapts a state-logging object to the IStateLog interface by forwarding calls to one wrapped
 * StateLog fixed at construction, with the same null fallback to a default instance. Messages are
 * built from a static text, optional appInfo rows, optional format strings and an optional
 * Throwable. It also exposes a buffer cycle (beginBuffer, then commitBuffer or rollbackBuffer,
 * with isBuffer to query it) whose behaviour belongs to the wrapped log, since the adapter keeps
 * no buffer state. addAppender is the only method that filters, accepting only BMEAppender
 * instances.
 */
package com.huawei.csc.foundation.adapter.om.log;

import com.huawei.bme.commons.om.log.StateLog;
import com.huawei.bme.commons.om.log.cbb.BMEAppender;
import com.huawei.bme.commons.om.log.cbb.impl.StateLogImpl;
import com.huawei.csc.kernel.api.om.log.IStateLog;

public class StateLogCSCAdapter implements IStateLog {
	/**
	 * The field initializer creates this default before the constructor runs; it remains only when
	 * the constructor receives null.
	 */
	private StateLog stateLog = new StateLogImpl("");

	public StateLogCSCAdapter(StateLog stateLog){
		if(stateLog!=null){
			this.stateLog = stateLog;
		}
	}
	/*
	 * 输出ERROR级别状态日志仅一次
	 */
	public void errorOnce(String staticText) {
		// The adapter keeps no record of texts already logged, so any once-only suppression
		// depends on the wrapped log.
		stateLog.errorOnce(staticText);
	}

	/*
	 * 输出ERROR级别状态日志仅一次，并提供Throwable对象
	 */
	public void errorOnce(String staticText, Throwable e) {

		stateLog.errorOnce(staticText, e);
	}

	public void warnOnce(String staticText) {
		stateLog.warnOnce(staticText);
	}

	/*
	 * 输出ERROR级别状态日志
	 */
	public void error(String staticText) {
		stateLog.error(staticText);
	}

	/*
	 * 输出ERROR级别状态日志，并提供Throwable对象
	 */
	public void error(String staticText, Throwable e) {
		stateLog.error(staticText, e);
	}

	/*
	 * 输出ERROR级别状态日志,带参数
	 */
	public void error(String staticText, String[][] appInfo) {
		stateLog.error(staticText, appInfo);
	}

	/*
	 * 输出ERROR级别状态日志,带参数，并提供Throwable对象
	 */
	public void error(String staticText, String[][] appInfo, Throwable e) {
		stateLog.error(staticText, appInfo, e);
	}

	/*
	 * 输出ERROR级别状态日志,带参数
	 */
	public void error(String staticText, Object[][] appInfo, String... format) {

		// format is varargs, so a call that supplies none passes an empty array rather than null.
		stateLog.error(staticText, appInfo, format);
	}

	/*
	 * 输出ERROR级别状态日志,带参数，并提供Throwable对象
	 */
	public void error(String staticText, Object[][] appInfo, Throwable e, String... format) {
		// The Throwable comes before the varargs format, because a varargs parameter must be last.
		stateLog.error(staticText, appInfo, e, format);
	}

	/**
	 * 输出Info级别状态日志
	 */
	public void info(String staticText) {
		stateLog.info(staticText);
	}

	/*
	 * 输出Info级别状态日志,带参数
	 */
	public void info(String staticText, String[][] appInfo){
		stateLog.info(staticText, appInfo);
	}

	/*
	 * 输出Info级别状态日志,带参数
	 */
	public void info(String staticText,Object[][] appInfo, String...format){
	    stateLog.info(staticText, appInfo, format);
	}
	/**
	 * 输出Info级别状态日志,带参数，并提供Throwable对象
	 */
	public void info(String staticText, String[][] appInfo, Throwable e) {
		stateLog.info(staticText, appInfo, e);
	}
	/**
	 * 输出Info级别状态日志，并提供Throwable对象
	 */
	public void info(String staticText, Throwable e) {
		stateLog.info(staticText, e);
	}
	/*
	 * 输出Warn级别状态日志
	 */
	public void warn(String staticText) {
		stateLog.warn(staticText);
	}
	/*
	 * 输出Warn级别状态日志,带参数
	 */
	public void warn(String staticText, String[][] appInfo) {
		stateLog.warn(staticText, appInfo);
	}

	/*
	 * 输出Warn级别状态日志，并提供Throwable对象
	 */
	public void warn(String staticText, Throwable e) {
		stateLog.warn(staticText, e);
	}
	/*
	 * 输出Warn级别状态日志,带参数,并提供Throwable对象
	 */
	public void warn(String staticText, String[][] appInfo, Throwable e) {
		stateLog.warn(staticText, appInfo, e);
	}

	public void warn(String staticText, Object[][] appInfo, String... format) {
		stateLog.warn(staticText, appInfo, format);
	}

	public boolean isWarnEnabled() {
		return stateLog.isWarnEnabled();
	}

	public boolean isInfoEnabled() {
		return stateLog.isInfoEnabled();
	}

	public boolean isErrorEnabled() {
		return stateLog.isErrorEnabled();
	}

	/**
	 *
	 *             判断是否处于StateLog缓冲状态
	 */
	public boolean isBuffer() {
		// This reports the wrapped log's buffer state; the adapter tracks none of its own.
		return stateLog.isBuffer();
	}

	/**
	 *
	 *             开始StateLog缓冲
	 */
	public void beginBuffer() {
		// No check is made here that a buffer is already open before starting another.
		stateLog.beginBuffer();
	}

	/**
	 * Both rollbackBuffer and commitBuffer below are forwarded with no check that beginBuffer was
	 * called first.
	 */
	public void rollbackBuffer() {
		stateLog.rollbackBuffer();
	}

	public void commitBuffer() {
		stateLog.commitBuffer();
	}

	/**
	 * This is forwarded with no arguments, so its effect is defined entirely by the wrapped log.
	 */
	public void fillDebugLog() {
		stateLog.fillDebugLog();
	}

	public void setLevel(int level) {
		stateLog.setLevel(level);
	}

	public int getLevel() {
		return stateLog.getLevel();
	}
	/**
	 * A null argument returns at once, and a non-BMEAppender object is dropped silently. Only a
	 * BMEAppender reaches setAppender.
	 */
	public void addAppender(Object appender) {
		if(appender == null)
			return;
	    if(appender instanceof BMEAppender)
			stateLog.setAppender((BMEAppender)appender);

	}

}
