/*
 * Static converters between the BME and CSC types used for alarms, alarm filters and logs. Enum
 * kinds are mapped by identity checks on FAULT, RESUME and EVENT. Alarm parameters are copied
 * field by field into a new object of the other type, with the kind mapped through the enum
 * converter. Filters and logs are not copied: each is wrapped in a new adapter object. The object
 * converters return null for null input.
 */
package com.huawei.csc.foundation.adapter.util;

import com.huawei.bme.commons.om.alarm.cbb.AlarmFilter;
import com.huawei.bme.commons.om.alarm.cbb.AlarmKind;
import com.huawei.bme.commons.om.alarm.cbb.AlarmParam;
import com.huawei.bme.commons.om.log.MsgTraceLog;
import com.huawei.bme.commons.om.log.OperationLog;
import com.huawei.bme.commons.om.log.RuntimeLog;
import com.huawei.bme.commons.om.log.SecurityLog;
import com.huawei.bme.commons.om.log.StateLog;
import com.huawei.csc.foundation.adapter.om.alarm.filter.AlarmFilterBMEAdapter;
import com.huawei.csc.foundation.adapter.om.log.MsgTraceLogCSCAdapter;
import com.huawei.csc.foundation.adapter.om.log.OMDebugLogCSCAdapter;
import com.huawei.csc.foundation.adapter.om.log.OperationLogCSCAdapter;
import com.huawei.csc.foundation.adapter.om.log.RuntimeLogCSCAdapter;
import com.huawei.csc.foundation.adapter.om.log.SecurityLogCSCAdapter;
import com.huawei.csc.foundation.adapter.om.log.StateLogCSCAdapter;
import com.huawei.csc.kernel.api.log.debug.DebugLog;
import com.huawei.csc.kernel.api.om.alarm.filter.IAlarmFilter;
import com.huawei.csc.kernel.api.om.log.IMsgTraceLog;
import com.huawei.csc.kernel.api.om.log.IOperationLog;
import com.huawei.csc.kernel.api.om.log.IRuntimeLog;
import com.huawei.csc.kernel.api.om.log.ISecurityLog;
import com.huawei.csc.kernel.api.om.log.IStateLog;

/**
 * 提供对象转换
 *
 */
public class OMAdapterUtil {

	/**
	 * BME的AlarmKind转换为CSC
	 *
	 * @param alarmKind
	 *            BME的AlarmKind
	 * @return CSC的AlarmKind
	 */
	public static com.huawei.csc.kernel.commons.om.alarm.cbb.AlarmKind convertBME2CSC(AlarmKind alarmKind) {
		// Tests run in order and compare by identity; for example BME RESUME fails the FAULT test,
		// matches the second test and returns the CSC RESUME constant.
		if (AlarmKind.FAULT == alarmKind) {
			return com.huawei.csc.kernel.commons.om.alarm.cbb.AlarmKind.FAULT;
		} else if (AlarmKind.RESUME == alarmKind) {
			return com.huawei.csc.kernel.commons.om.alarm.cbb.AlarmKind.RESUME;
		} else if (AlarmKind.EVENT == alarmKind) {
			return com.huawei.csc.kernel.commons.om.alarm.cbb.AlarmKind.EVENT;
		}
		// Reached for null or for any kind other than the three tested, so callers such as the
		// AlarmParam converter can receive and pass on a null kind.
		return null;
	}

	/**
	 * BME的AlarmParam转换为CSC
	 *
	 * @param alarmParam
	 *            BME的AlarmParam
	 * @return CSC的AlarmParam
	 */
	public static com.huawei.csc.kernel.commons.om.alarm.cbb.AlarmParam convertBME2CSC(AlarmParam alarmParam) {
		if (null == alarmParam) {
			return null;
		}

		String additionalInfo = alarmParam.getAdditionalInfo();
		long alarmID = alarmParam.getAlarmID();
		String alarmTime = alarmParam.getAlarmTime();
		String locationInfo = alarmParam.getLocationInfo();
		String moduleName = alarmParam.getModuleName();
		// The kind is the only field that changes type, so it is mapped through the enum overload
		// above before construction.
		AlarmKind alarmKind = alarmParam.getAlarmKind();
		String securityAlarmDetector = alarmParam.getSecurityAlarmDetector();
		String serviceProvider = alarmParam.getServiceProvider();
		String serviceUser = alarmParam.getServiceUser();
		String uniagentModuleCode = alarmParam.getUniagentModuleCode();

		// Constructor order is module name, alarm ID, kind, location info, additional info,
		// service user, service provider, security alarm detector; several of these are Strings,
		// so swapping two of them still compiles.
		com.huawei.csc.kernel.commons.om.alarm.cbb.AlarmParam cscAlarmParam = new com.huawei.csc.kernel.commons.om.alarm.cbb.AlarmParam(
				moduleName, alarmID, convertBME2CSC(alarmKind), locationInfo, additionalInfo, serviceUser,
				serviceProvider, securityAlarmDetector);
		// Alarm time and uniagent module code are not constructor arguments, so they are copied
		// with setters; without these two calls the copy would not carry them.
		cscAlarmParam.setAlarmTime(alarmTime);
		cscAlarmParam.setUniagentModuleCode(uniagentModuleCode);

		return cscAlarmParam;
	}

	/**
	 * CSC的AlarmKind转换为BME
	 *
	 * @param alarmKind
	 *            CSC的AlarmKind
	 * @return BME的AlarmKind
	 */
	public static AlarmKind convertCSC2BME(com.huawei.csc.kernel.commons.om.alarm.cbb.AlarmKind alarmKind) {
		if (com.huawei.csc.kernel.commons.om.alarm.cbb.AlarmKind.FAULT == alarmKind) {
			return AlarmKind.FAULT;
		} else if (com.huawei.csc.kernel.commons.om.alarm.cbb.AlarmKind.RESUME == alarmKind) {
			return AlarmKind.RESUME;
		} else if (com.huawei.csc.kernel.commons.om.alarm.cbb.AlarmKind.EVENT == alarmKind) {
			return AlarmKind.EVENT;
		}
		return null;
	}

	/**
	 * CSC的AlarmParam转BME
	 *
	 * @param alarmParam
	 *            CSC的AlarmParam
	 * @return BME的AlarmParam
	 */
	public static AlarmParam convertCSC2BME(com.huawei.csc.kernel.commons.om.alarm.cbb.AlarmParam alarmParam) {
		if (null == alarmParam) {
			return null;
		}

		String additionalInfo = alarmParam.getAdditionalInfo();
		long alarmID = alarmParam.getAlarmID();
		String alarmTime = alarmParam.getAlarmTime();
		String locationInfo = alarmParam.getLocationInfo();
		String moduleName = alarmParam.getModuleName();
		// The kind is read with getNewAlarmKind, whose declared type is the CSC enum that the
		// converter below takes.
		com.huawei.csc.kernel.commons.om.alarm.cbb.AlarmKind alarmKind = alarmParam.getNewAlarmKind();
		String securityAlarmDetector = alarmParam.getSecurityAlarmDetector();
		String serviceProvider = alarmParam.getServiceProvider();
		String serviceUser = alarmParam.getServiceUser();
		String uniagentModuleCode = alarmParam.getUniagentModuleCode();

		// Same argument order as the BME-to-CSC copy above, so a round trip keeps each field in
		// its place.
		AlarmParam bmeAlarmParam = new AlarmParam(moduleName, alarmID, convertCSC2BME(alarmKind), locationInfo,
				additionalInfo, serviceUser, serviceProvider, securityAlarmDetector);
		bmeAlarmParam.setAlarmTime(alarmTime);
		bmeAlarmParam.setUniagentModuleCode(uniagentModuleCode);

		return bmeAlarmParam;
	}

	/**
	 * IAlarmFilter转换为AlarmFilter
	 *
	 * @param filter
	 *            IAlarmFilter
	 * @return AlarmFilter
	 */
	public static AlarmFilter convertCSC2BME(IAlarmFilter filter) {
		if (null == filter) {
			return null;
		}

		// The filter is wrapped, not copied, so the adapter works through the given IAlarmFilter
		// object.
		return new AlarmFilterBMEAdapter(filter);
	}

	/**
	 * 将BME日志转换为CSC日志
	 *
	 * @param traceLog
	 *            BME日志
	 * @return CSC日志
	 */
	public static IMsgTraceLog convertBME2CSC(MsgTraceLog traceLog) {
		// Every overload has the same name, so a caller passing a bare null literal must cast it
		// to select one, or the call will not compile.
		if (null == traceLog) {
			return null;
		}

		// Each call builds a new adapter, so two calls with the same log give two distinct
		// wrappers.
		return new MsgTraceLogCSCAdapter(traceLog);
	}

	/**
	 * 将BME日志转换为CSC日志
	 *
	 * @param runtimeLog
	 *            BME日志
	 * @return CSC日志
	 */
	public static IRuntimeLog convertBME2CSC(RuntimeLog runtimeLog) {
		if (null == runtimeLog) {
			return null;
		}

		return new RuntimeLogCSCAdapter(runtimeLog);
	}

	/**
	 * 将BME日志转换为CSC日志
	 *
	 * @param securityLog
	 *            BME日志
	 * @return CSC日志
	 */
	public static ISecurityLog convertBME2CSC(SecurityLog securityLog) {
		if (null == securityLog) {
			return null;
		}

		return new SecurityLogCSCAdapter(securityLog);
	}

	/**
	 * 将BME日志转换为CSC日志
	 *
	 * @param stateLog
	 *            BME日志
	 * @return CSC日志
	 */
	public static IStateLog convertBME2CSC(StateLog stateLog) {
		if (null == stateLog) {
			return null;
		}

		return new StateLogCSCAdapter(stateLog);
	}

	/**
	 * 将BME日志转换为CSC日志
	 *
	 * @param debugLog
	 *            BME日志
	 * @return CSC日志
	 */
	public static DebugLog convertBME2CSC(com.huawei.bme.commons.om.log.DebugLog debugLog) {
		// The parameter type is written in full because the simple name DebugLog is imported as
		// the CSC type returned here.
		if (null == debugLog) {
			return null;
		}

		return new OMDebugLogCSCAdapter(debugLog);
	}

	/**
	 * 将BME日志转换为CSC日志
	 *
	 * @param operationLog
	 *            BME日志
	 * @return CSC日志
	 */
	public static IOperationLog convertBME2CSC(OperationLog operationLog) {
		if (null == operationLog) {
			return null;
		}

		return new OperationLogCSCAdapter(operationLog);
	}
}
