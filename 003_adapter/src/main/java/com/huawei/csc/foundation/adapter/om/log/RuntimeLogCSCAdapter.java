/*
 * Adapts a runtime-logging object to the IRuntimeLog interface. Almost every call is passed
 * unchanged, with its arguments in the same order, to one wrapped RuntimeLog instance; addAppender
 * is the exception, because it filters by type first. The only state is that wrapped instance,
 * fixed once in the constructor, so level, serial ID and appender settings are set on it and not
 * kept here. Each severity has up to three shapes: plain, with an encryption flag, and with a
 * Throwable plus the flag. None of these methods checks the level here, so callers who want to
 * skip building costly appInfo should test the matching is...Enabled method first.
 */
package com.huawei.csc.foundation.adapter.om.log;

import com.huawei.bme.commons.om.log.RuntimeLog;
import com.huawei.bme.commons.om.log.cbb.BMEAppender;
import com.huawei.bme.commons.om.log.cbb.impl.RuntimeLogImpl;
import com.huawei.csc.kernel.api.om.log.IRuntimeLog;

/**
 * 
 *  引入bme的运行日志组件
 */
public class RuntimeLogCSCAdapter implements IRuntimeLog{

	/**
	 * The field initializer builds this default before the constructor body runs, so an instance
	 * is created on every construction even when the argument replaces it.
	 */
	private RuntimeLog runtimeLog  = new RuntimeLogImpl("");

	/**
	 * A null argument keeps the default instead of failing, so the field is never null and no
	 * forwarding method needs its own null check.
	 */
	public RuntimeLogCSCAdapter(RuntimeLog runtimeLog){
		if(runtimeLog != null)
			this.runtimeLog = runtimeLog;
	}

	/**
	 * 
	 *             输出DEBUG级别日志
	 */
	public void debug(long resourceID,String[][] appInfo,boolean isEncrypt) {
		// isEncrypt is passed through untouched; the adapter itself neither masks nor encrypts
		// appInfo.
		runtimeLog.debug(resourceID, appInfo, isEncrypt);
	}

	 /**
	 * 
	 * 输出 DEBUG级别日志，并提供Throwable对象
	 * 
	 * @param e
	 *            Throwable
	 */
	public void debug(long resourceID,String[][] appInfo,Throwable e,boolean isEncrypt) {
		// The Throwable shapes pass e to the wrapped log as the third argument, ahead of
		// isEncrypt, matching the wrapped signature.
		runtimeLog.debug(resourceID, appInfo, e, isEncrypt);
	}

	/**
	 * 
	 *             输出DEBUG级别日志
	 */
	public void debug(long resourceID,String[][] appInfo) {
		runtimeLog.debug(resourceID, appInfo);
	}

	/**
	 * 
	 *             输出INFO级别日志
	 */
	public void info(long resourceID,String[][] appInfo,boolean isEncrypt) {
		runtimeLog.info(resourceID, appInfo, isEncrypt);
	}

	public void info(long resourceID,String[][] appInfo,Throwable e,boolean isEncrypt) {
		runtimeLog.info(resourceID, appInfo, e, isEncrypt);
	}

	/**
	 * 
	 *             输出INFO级别日志
	 */
	public void info(long resourceID,String[][] appInfo) {
		runtimeLog.info(resourceID, appInfo);
	}

	/**
	 * 
	 *             输出NOTICE级别日志
	 */
	public void notice(long resourceID,String[][] appInfo,boolean isEncrypt) {
		runtimeLog.notice(resourceID, appInfo, isEncrypt);
	}

	/**
	 * 
	 *           输出NOTICE级别日志
	 */
	public void notice(long resourceID,String[][] appInfo,Throwable e,boolean isEncrypt)
	{
		runtimeLog.notice(resourceID, appInfo, e, isEncrypt);
	}

	/**
	 * 
	 *           输出NOTICE级别日志
	 */
	public void notice(long resourceID,String[][] appInfo)
	{
		runtimeLog.notice(resourceID, appInfo);
	}

	/**
	 * 
	 *             输出WARN级别日志
	 */
	public void warn(long resourceID,String[][] appInfo,boolean isEncrypt)
	{
		runtimeLog.warn(resourceID, appInfo, isEncrypt);
	}

	/**
	 * 
	 *             输出WARN级别日志
	 */
	public void warn(long resourceID,String[][] appInfo,Throwable e,boolean isEncrypt)
	{
		runtimeLog.warn(resourceID, appInfo, e, isEncrypt);

	}
	/**
	 * 
	 *             输出WARN级别日志
	 */
	public void warn(long resourceID,String[][] appInfo)
	{
		runtimeLog.warn(resourceID, appInfo);

	}


	/**
	 * 输出ERROR级别日志
	 */
	public void error(long resourceID,String[][] appInfo,boolean isEncrypt)
	{
		runtimeLog.error(resourceID, appInfo, isEncrypt);
	}
	/**
	 * 输出ERROR级别日志
	 */
	public void error(long resourceID,String[][] appInfo,Throwable e,boolean isEncrypt)
	{
		runtimeLog.error(resourceID, appInfo, e, isEncrypt);
	}

	/**
	 * 输出ERROR级别日志
	 */
	public void error(long resourceID,String[][] appInfo)
	{
		runtimeLog.error(resourceID, appInfo);
	}

	/**
	 * 
	 *             输出CRITICAL级别日志
	 */
	public void critical(long resourceID,String[][] appInfo,boolean isEncrypt){
		runtimeLog.critical(resourceID, appInfo, isEncrypt);

	}

	public void critical(long resourceID,String[][] appInfo,Throwable e,boolean isEncrypt)
	{
		runtimeLog.critical(resourceID, appInfo, e, isEncrypt);
	}

	/**
	 * 
	 *             输出CRITICAL级别日志
	 */
	public void critical(long resourceID,String[][] appInfo)
	{
		runtimeLog.critical(resourceID, appInfo);
	}

	/**
	 * 
	 *             输出ALERT级别日志
	 */
	public void alert(long resourceID,String[][] appInfo,boolean isEncrypt)
	{
		runtimeLog.alert(resourceID, appInfo, isEncrypt);
	}

	public void alert(long resourceID,String[][] appInfo,Throwable e,boolean isEncrypt)
	{
		runtimeLog.alert(resourceID, appInfo, e, isEncrypt);
	}

	public void alert(long resourceID,String[][] appInfo)
	{
		runtimeLog.alert(resourceID, appInfo);
	}

	public void emergency(long resourceID,String[][] appInfo,boolean isEncrypt)
	{
		runtimeLog.emergency(resourceID, appInfo, isEncrypt);
	}

	public void emergency(long resourceID,String[][] appInfo,Throwable e,boolean isEncrypt)
	{
		runtimeLog.emergency(resourceID, appInfo, e, isEncrypt);
	}

	public void emergency(long resourceID,String[][] appInfo)
	{
		runtimeLog.emergency(resourceID, appInfo);
	}

	/**
	 * level is an int forwarded without a range check, so which values are valid is decided by the
	 * wrapped log alone.
	 */
	public void logRuntime(int level,long resourceID,String[][] appInfo){
		runtimeLog.logRuntime(level, resourceID, appInfo);
	}

	/**
	 * 
	 *             输出指定级别日志
	 * 
	 * @param level
	 *            日志级别
	 */
	public void logRuntime(int level,long resourceID,String[][] appInfo,boolean isEncrypt){
		runtimeLog.logRuntime(level, resourceID, appInfo, isEncrypt);
	}

	/**
	 * 
	 *             输出指定级别日志
	 * 
	 * @param level
	 *            日志级别
	 */
	public void logRuntime(int level,long resourceID,String[][] appInfo,Throwable e,boolean isEncrypt){
		runtimeLog.logRuntime(level, resourceID, appInfo, e, isEncrypt);
	}

	/**
	 * 
	 *             输出DEBUG级别日志
	 */
	public void debug(String message) {
		// This free-text form takes a message string in place of a resource ID and appInfo rows.
		runtimeLog.debug(message);
	}

	/**
	 * 
	 *             输出DEBUG级别日志
	 * @param  message 日志文本
	 * @param  e	异常信息
	 */
	public void debug(String message, Throwable e) {
		runtimeLog.debug(message,e);
	}


	
	/**
	 * isDebugEnable and isDebugEnabled further down forward to two separate methods of the wrapped
	 * log; the adapter does nothing to make their answers agree.
	 */
	public boolean isDebugEnable() {
		return runtimeLog.isDebugEnable();
	}

	public boolean isEmergencyEnabled() {
		return runtimeLog.isEmergencyEnabled();
	}


	public boolean isAlertEnabled() {
		return runtimeLog.isAlertEnabled();
	}

	
	public boolean isCriticalEnabled() {
		return runtimeLog.isCriticalEnabled();
	}


	public boolean isWarnEnabled() {
		return runtimeLog.isWarnEnabled();
	}


	public boolean isNoticeEnabled() {
		return runtimeLog.isNoticeEnabled();
	}

	/**
	 * The serial ID is handed to the wrapped instance and not stored here, so anyone else holding
	 * the same RuntimeLog sees the change.
	 */
	public void setSerialsID(String sID){
		runtimeLog.setSerialsID(sID);
	}

	/**
	 * The level lives only in the wrapped log, so getLevel below reads back whatever that object
	 * holds.
	 */
	public void setLevel(int level) {
		runtimeLog.setLevel(level);
	}

	public int getLevel() {
		return runtimeLog.getLevel();
	}

	public boolean isDebugEnabled() {
		return runtimeLog.isDebugEnabled();
	}

	/**
	 * 
	 *             判断日志能否打印INFO级别日志
	 * @return true 可以打印INFO日志,false 无法打印INFO日志
	 */
	public boolean isInfoEnabled() {
		return runtimeLog.isInfoEnabled();
	}

	public boolean isErrorEnabled() {
		return runtimeLog.isErrorEnabled();
	}

	/**
	 * The parameter is typed Object, so filtering happens at run time. A null argument returns at
	 * once. Any object that is not a BMEAppender, for example a String, is silently ignored, with
	 * no exception and no change to the log. A matching appender goes to setAppender on the
	 * wrapped log.
	 */
	public void addAppender(Object appender) {
		if(appender == null)
			return;
	    if(appender instanceof BMEAppender)
			runtimeLog.setAppender((BMEAppender)appender);

	}

}
