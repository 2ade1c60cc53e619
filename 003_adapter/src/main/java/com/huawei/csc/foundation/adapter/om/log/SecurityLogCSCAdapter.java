package com.huawei.csc.foundation.adapter.om.log;

import com.huawei.bme.commons.om.log.SecurityLog;
import com.huawei.bme.commons.om.log.cbb.BMEAppender;
import com.huawei.bme.commons.om.log.cbb.impl.SecurityLogImpl;
import com.huawei.csc.kernel.api.om.log.ISecurityLog;

/**
 * 
 *  引入bme的审计日志组件
 */
public class SecurityLogCSCAdapter implements ISecurityLog{

	/**
	 * This default is always constructed, because the initializer runs before the constructor
	 * body. It is replaced only by a non-null argument.
	 */
	private SecurityLog securityLog = new SecurityLogImpl("");

	/**
	 * A null argument keeps the default instance, so every method below can call the delegate
	 * without a null check.
	 */
	public SecurityLogCSCAdapter(SecurityLog securityLog){
		if(securityLog!=null){
			this.securityLog = securityLog;
		}
	}

	/**
	 * 
	 * 输出Debug级别审计日志,同时记录用户操作信息
	 * 
	 * @param operationRes
	 *          操作资源标识
	 */
	public void debug(long resourceID,String operationRes,String[][] appInfo,boolean isEncrypt)
	{
		// Every audit overload passes operationRes along with the resource ID. Arguments,
		// including null ones, reach the delegate untouched.
		securityLog.debug(resourceID, operationRes, appInfo, isEncrypt);
	}


	/**
	  * 输出Debug级别审计日志,同时记录用户操作信息
	 * @param operationRes
	 *          操作资源标识
	 * @param e
	 *          Throwable
	 * @param isEncrypt
	 *          是否加密标识
	 */
	public void debug(long resourceID,String operationRes,String[][] appInfo,Throwable e,boolean isEncrypt){
		securityLog.debug(resourceID, operationRes, appInfo, e, isEncrypt);
	}

	/**
	 * 输出Debug级别审计日志,同时记录用户操作信息
	 *
	 * @param operationRes
	 *           操作资源标识
	 */
	public void debug(long resourceID,String operationRes,String[][] appInfo)
	{
		securityLog.debug(resourceID, operationRes, appInfo);
	}

	/**
	 * 
	 *             输出Info级别审计日志,同时记录用户操作信息
	 * 
	 * @param operationRes
	 *             操作资源标识
	 * @param isEncrypt
	 *             是否加密标识
	 */
	public void info(long resourceID,String operationRes,String[][] appInfo,boolean isEncrypt)
	{
		securityLog.info(resourceID, operationRes, appInfo, isEncrypt);

	}


	/**
	 * 
	 *             输出Info级别审计日志,同时记录用户操作信息
	 * 
	 * @param operationRes
	 *             操作资源标识
	 * @param e
	 *             Throwable
	 * @param isEncrypt
	 *             是否加密标识
	 */
	public void info(long resourceID,String operationRes,String[][] appInfo,Throwable e,boolean isEncrypt)
	{
		securityLog.info(resourceID, operationRes, appInfo, e, isEncrypt);

	}

	/**
	 * 
	 *             输出Info级别审计日志,同时记录用户操作信息
	 * 
	 * @param operationRes
	 *             操作资源标识
	 */
	public void info(long resourceID,String operationRes,String[][] appInfo)
	{

		securityLog.info(resourceID, operationRes, appInfo);
	}

	/**
	 * 输出Error级别审计日志,同时记录用户操作信息
	 * 
	 * @param operationRes
	 *         操作资源标识
	 * @param isEncrypt
	 *            是否加密标识
	 */
	public void error(long resourceID,String operationRes,String[][] appInfo,boolean isEncrypt)
	{
		securityLog.error(resourceID, operationRes, appInfo, isEncrypt);

	}

	/**
	 *  输出Error级别审计日志,同时记录用户操作信息
	 * 
	 * @param operationRes
	 *              操作资源标识
	 * @param e
	 *              Throwable
	 * @param isEncrypt
	 *              是否加密标识
	 */
	public void error(long resourceID,String operationRes,String[][] appInfo,Throwable e,boolean isEncrypt)
	{

		securityLog.error(resourceID, operationRes, appInfo, e, isEncrypt);
	}

	/**
	 * 输出Error级别审计日志,同时记录用户操作信息
	 * 
	 * @param operationRes
	 *            操作资源标识
	 */
	public void error(long resourceID,String operationRes,String[][] appInfo)
	{
		securityLog.error(resourceID, operationRes, appInfo);

	}

	
	/**
	 * The level is a raw int passed through without any range check; the delegate decides what
	 * each value means.
	 */
	public void logSecurity(int level,long resourceID,String operationRes,String[][] appInfo){
		securityLog.logSecurity(level, resourceID, operationRes, appInfo);

	}

	/**
	 *            输出指定级别审计日志,同时记录用户操作信息
	 * @param level
	 *            日志级别
	 * @param operationRes
	 *            操作资源标识
	 */
	public void logSecurity(int level,long resourceID,String operationRes,String[][] appInfo,boolean isEncrypt)
	{
		securityLog.logSecurity(level, resourceID, operationRes, appInfo, isEncrypt);

	}

	/**
	 * 输出指定级别审计日志,同时记录用户操作信息
	 * @param level
	 *            日志级别
	 * @param operationRes
	 *            操作资源标识
	 * @param e
	 *            Throwable
	 * @param isEncrypt
	 *            是否加密标识
	 */
	public void logSecurity(int level,long resourceID,String operationRes,String[][] appInfo,Throwable e,boolean isEncrypt){

		securityLog.logSecurity(level, resourceID, operationRes, appInfo, e, isEncrypt);
	}


	/**
	 * 
	 *             输出DEBUG级别日志
	 */
	public void debug(String message) {
		securityLog.debug(message);
	}

	/**
	 * 
	 *             输出DEBUG级别日志
	 * @param  message 日志文本
	 * @param  e	异常信息
	 */
	public void debug(String message, Throwable e) {
		securityLog.debug(message,e);
	}

	/**
	 * This is separate from isDebugEnabled below, and each forwards to its own delegate method. Do
	 * not merge them.
	 */
	public boolean isDebugEnable() {
		return securityLog.isDebugEnable();
	}


	/**
	 * 
	 *             设置操作员标识
	 * 
	 * @param operID
	 *            操作员标识
	 */
	public void setOperID(String operID) {
		// Only forwarded. This adapter keeps no operator or serial state of its own.
		securityLog.setOperID(operID);
	}

	/**
	 * 
	 *             设置流水号
	 * 
	 * @param sID
		            流水号
	 */
	public void setSerialsID(String sID){
		securityLog.setSerialsID(sID);
	}

	public void setLevel(int level) {
		securityLog.setLevel(level);
	}

	public int getLevel() {
		return securityLog.getLevel();
	}

	public boolean isDebugEnabled() {
		return securityLog.isDebugEnabled();
	}

	public boolean isInfoEnabled() {
		return securityLog.isInfoEnabled();
	}

	public boolean isErrorEnabled() {
		return securityLog.isErrorEnabled();
	}

	/**
	 * Null and non-BMEAppender objects are dropped silently. Only a BMEAppender is handed to the
	 * delegate's setAppender.
	 */
	public void addAppender(Object appender) {
		if(appender == null)
			return;
	    if(appender instanceof BMEAppender)
			securityLog.setAppender((BMEAppender)appender);

	}

}
