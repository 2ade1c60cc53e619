/*
 * Static facade over an IDebugLogFactory that InstanceLoader loads once at class initialization;
 * each method forwards to it.
 */
package com.huawei.csc.kernel.api.log;

import com.huawei.csc.kernel.api.InstanceLoader;
import com.huawei.csc.kernel.api.log.debug.DebugLog;
import com.huawei.csc.kernel.api.log.debug.IDebugLogFactory;

/**
 * 获取日志类的工厂
 */
public class LogFactory {
	private static IDebugLogFactory debugLogFactory = InstanceLoader.loader(IDebugLogFactory.class);

	/**
	 * 获取debugLog对象
	 * @param clazz 源于
	 * @return debugLog对象
	 */
	public static DebugLog getDebugLog(Class<?> clazz) {
		// If no factory was loaded, both getters return null and the other two methods do nothing,
		// so callers must handle a null logger.
		if (debugLogFactory == null) {
			return null;
		}

		return debugLogFactory.getDebugLog(clazz);
	}

	/**
	 * 获取debugLog对象
	 * @param moduleName 模块名称
	 * @return debugLog对象
	 */
	public static DebugLog getDebugLog(String moduleName) {
		if (debugLogFactory == null) {
			return null;
		}

		return debugLogFactory.getDebugLog(moduleName);
	}

	/**
	 * 重新加载log4j配置
	 */
	public static void reLoadLog4jXml() {
		if (debugLogFactory == null) {
			return;
		}

		debugLogFactory.reLoadLog4jXml();
	}
	/**
	 * @param flag 是否记录调用方信息
	 */
	public static void setRecLocalInfo(boolean flag) {
		if (null == debugLogFactory) {
			return;
        }
		debugLogFactory.setRecLocalInfo(flag);
	}
}
