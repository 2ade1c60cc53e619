/*
 * Implements ISystemUtil by forwarding each call, with the same arguments, to the static method of
 * the same name on SystemUtil. The class has no fields, so every setting it changes and every
 * value it reports is whatever SystemUtil holds. The only method that adds work is the NodeInfo
 * conversion, which wraps the BME NodeInfo in a NodeInfoCSCAdapter.
 */
package com.huawei.csc.foundation.adapter.util;

import com.huawei.bme.commons.util.SystemUtil;
import com.huawei.csc.kernel.commons.util.ISystemUtil;
import com.huawei.csc.kernel.commons.util.NodeInfo;

import java.util.Locale;

/**
 * AdapteSystemUtil
 *
 */
public class SystemUtilImpl implements ISystemUtil {

	/** {@inheritDoc} */
	public boolean getDebugLogSwitch() {
		return SystemUtil.getDebugLogSwitch();
	}

	/** {@inheritDoc} */
	public void setDebugLogSwitch(boolean debugSwitch) {
		// Nothing is stored here; a later getDebugLogSwitch returns whatever SystemUtil then
		// reports.
		SystemUtil.setDebugLogSwitch(debugSwitch);
	}

	/** {@inheritDoc} */
	public void resumeTotalSwitch() {
		SystemUtil.resumeTotalSwitch();
	}

	/** {@inheritDoc} */
	public String getDebugLogUniLevel() {
		return SystemUtil.getDebugLogUniLevel();
	}

	/** {@inheritDoc} */
	public void setDebugLogUniLevel(String level) {
		SystemUtil.setDebugLogUniLevel(level);
	}

	/** {@inheritDoc} */
	public void setDebugLogUniLevel(String level, long time) {
		// The long time argument is passed to SystemUtil unchanged; this class does not read it.
		SystemUtil.setDebugLogUniLevel(level, time);
	}

	/** {@inheritDoc} */
	public void closeDebugLogLevelMonitor() {
		SystemUtil.closeDebugLogLevelMonitor();
	}

	/** {@inheritDoc} */
	public void releaseUniLevel() {
		SystemUtil.releaseUniLevel();
	}

	/** {@inheritDoc} */
	public String getRowSeparator() {
		return SystemUtil.getRowSeparator();
	}

	/** {@inheritDoc} */
	public String getLineSeparator() {
		return SystemUtil.getLineSeparator();
	}

	/** {@inheritDoc} */
	public boolean setRowSeparator(String rowSeparator) {
		// The boolean is SystemUtil's own result, returned as it is.
		return SystemUtil.setRowSeparator(rowSeparator);
	}

	/** {@inheritDoc} */
	public boolean isRecLocalInfo() {
		return SystemUtil.isRecLocalInfo();
	}

	/** {@inheritDoc} */
	public void setRecLocalInfo(boolean recLocalInfo) {
		SystemUtil.setRecLocalInfo(recLocalInfo);
	}

	/** {@inheritDoc} */
	public void setI18nSearchZoneLevel(boolean flag) {
		SystemUtil.setI18nSearchZoneLevel(flag);
	}

	/** {@inheritDoc} */
	public boolean isI18nSearchZoneLevel() {
		return SystemUtil.isI18nSearchZoneLevel();
	}

	/** {@inheritDoc} */
	public boolean isDebug() {
		return SystemUtil.isDebug();
	}

	/** {@inheritDoc} */
	public Locale getSystemLocale() {
		return SystemUtil.getSystemLocale();
	}

	/** {@inheritDoc} */
	public NodeInfo getNodeInfo() {
		// The node info is fetched from SystemUtil on each call and then converted, so a null from
		// SystemUtil becomes a null result.
		return convertBME2CSC(SystemUtil.getNodeInfo());
	}

	/**
	 * Transform BME NodeInfo to CSC NodeInfo.
	 *
	 * @param nodeInfo
	 * 			The BME NodeInfo.
	 * @return The converted NodeInfo.
	 */
	public NodeInfo convertBME2CSC(com.huawei.bme.commons.util.NodeInfo nodeInfo) {
		if (null == nodeInfo) {
			return null;
		}
		
		// A new adapter is made on each call, so repeated getNodeInfo calls return distinct
		// objects.
		return new NodeInfoCSCAdapter(nodeInfo);
	}
	
	/** {@inheritDoc} */
	public String getNodeCode() {
		return SystemUtil.getNodeCode();
	}

	/** {@inheritDoc} */
	public String getNodeType() {
		return SystemUtil.getNodeType();
	}

	/** {@inheritDoc} */
	public String getIPAddr() {
		return SystemUtil.getIPAddr();
	}

	/** {@inheritDoc} */
	public String getHttpPort() {
		return SystemUtil.getHttpPort();
	}

	/** {@inheritDoc} */
	public String getContextPath() {
		return SystemUtil.getContextPath();
	}

	/** {@inheritDoc} */
	public String getVersion() {
		return SystemUtil.getVersion();
	}

	/** {@inheritDoc} */
	public int getHttpInvokerTimeOut() {
		return SystemUtil.getHttpInvokerTimeOut();
	}

	/** {@inheritDoc} */
	public String getBackupPath() {
		return SystemUtil.getBackupPath();
	}

	/** {@inheritDoc} */
	public boolean isEmptyString(String s) {
		// The handling of null and whitespace is whatever SystemUtil.isEmptyString does.
		return SystemUtil.isEmptyString(s);
	}

	/** {@inheritDoc} */
	public String strFormat(String args) {
		return SystemUtil.strFormat(args);
	}

	/** {@inheritDoc} */
	public Locale getLocale(String language) {
		return SystemUtil.getLocale(language);
	}

	/** {@inheritDoc} */
	public int getOSType() {
		return SystemUtil.getOSType();
	}

	/** {@inheritDoc} */
	public int getIdleCPU() {
		return SystemUtil.getIdleCPU();
	}

	/** {@inheritDoc} */
	public long getIdlHeapMemory() {
		return SystemUtil.getIdlHeapMemory();
	}

	/** {@inheritDoc} */
	public long getIdlePhysicalMemory() {
		return SystemUtil.getIdlePhysicalMemory();
	}

	/** {@inheritDoc} */
	public String executeCMD(String[] args) {
		// The same array reference is handed to SystemUtil, and its String result is returned
		// unchanged.
		return SystemUtil.executeCMD(args);
	}
	
	/** {@inheritDoc} */
	public boolean validate(String objStr, boolean useAdvancedRegExp, String text) {
		// All three arguments go to SystemUtil in the same order; the result is returned as given.
		return SystemUtil.validate(objStr, useAdvancedRegExp, text);
	}

	public double getRandomBySecureRandom() {
		// Forwards directly, like the other members, and keeps no state between calls.
		return SystemUtil.getRandomBySecureRandom();
	}
	
	/** {@inheritDoc} */
	public String getConfiglanguage() {
		return SystemUtil.getConfiglanguage();
	}
	
	public Locale getConfigLocale() {
		// Returns SystemUtil's configured locale, which is separate from getSystemLocale above.
		return SystemUtil.getConfigLocale();
	}
}
