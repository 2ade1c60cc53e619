package com.huawei.csc.kernel.commons.util;

import java.util.Locale;

/**
 * 提供系统策略配置的接口.主要功能如下:
 * <ul>
 * <li>获取系统缺省语言</li>
 * <li>初始化和获取DEBUGLOG的日志级别</li>
 * <li>获取/设置DEBUGLOG的总开关</li>
 * <li>获取行分隔符</li>
 * </ul>
 * 
 * 
 */
public interface ISystemUtil {

	/**
	 * IBM AIX 5操作系统
	 */
	public static final int IBM_AIX_5 = 1;
	/**
	 * HP-UX 11 Itanium操作系统
	 */
	public static final int HP_IA64_UX_11 = 2;
	/**
	 * SUSE Linux 9 操作系统
	 */
	public static final int HW_ATAE_SUSE_LINUX_9 = 3;
	/**
	 * WINDOWS
	 */
	public static final int WINDOWS = 4;

	/**
	 * 是否要打印日志
	 * 
	 * @return boolean
	 */
	public abstract boolean getDebugLogSwitch();

	/**
	 * 设置打印日志
	 * 
	 * @param flag
	 *            boolean
	 */
	public abstract void setDebugLogSwitch(final boolean flag);

	/**
	 * 恢复原来的日志总开关的值
	 */
	public abstract void resumeTotalSwitch();

	/**
	 * 返回当前debuglog的全局日志级别
	 * 
	 * @return 全局日志级别,有可能是null
	 */
	public abstract String getDebugLogUniLevel();

	/**
	 * 设置当前debuglog的全局日志级别<br>
	 * 
	 * @param level
	 *            日志级别<br>
	 */
	public abstract void setDebugLogUniLevel(final String level);

	/**
	 * 更改全局日志级别
	 * 
	 * @param level
	 *            日志级别<br>
	 * @param delayMins
	 *            日志级别生效的分钟数<br>
	 */
	public abstract void setDebugLogUniLevel(final String level, final long delayMins);

	/**
	 * 关闭日志级别监控器<br>
	 */
	public abstract void closeDebugLogLevelMonitor();

	/**
	 * 释放 U 级别<br>
	 */
	public abstract void releaseUniLevel();

	/**
	 * 获得行字段分隔符<br>
	 * 
	 * @return 行字段分隔符
	 */
	public abstract String getRowSeparator();

	/**
	 * 获得系统所在操作平台的行字符串分隔符<br>
	 * 
	 * @return 行字符串分隔符
	 */
	public abstract String getLineSeparator();

	/**
	 * 设置行字段分隔符<br>
	 * 
	 * @param rowSep
	 *            行字段分隔符<br>
	 * @return 返回是否修改成功
	 */
	public abstract boolean setRowSeparator(final String rowSep);

	/**
	 * 是否记录VO，VOList的外地化信息<br>
	 * 
	 * @return 是否记录外地化信息
	 */
	public abstract boolean isRecLocalInfo();

	/**
	 * 设置是否记录VO，VOList的外地化信息<br>
	 * 
	 * @param flag
	 *            是否记录VO，VOList的外地化信息<br>
	 */
	public abstract void setRecLocalInfo(final boolean flag);

	/**
	 * 设置外地化转换查找范围是否是系统级<br>
	 * 
	 * @param flag
	 *            true:系统级<br>
	 */
	public abstract void setI18nSearchZoneLevel(final boolean flag);

	/**
	 * 返回外地化转换查找范围是否是系统级<br>
	 * 
	 * @return true:系统级<br>
	 */
	public abstract boolean isI18nSearchZoneLevel();

	/**
	 * 是否处于调试状态 <br>
	 * 
	 * @return true表示调试状态<br>
	 */
	public abstract boolean isDebug();

	/**
	 * 返回当前的系统的缺省语言
	 * 
	 * @return 当前的系统的缺省语言
	 */
	public abstract Locale getSystemLocale();

	/**
	 * @功能：取节点信息
	 * @return 节点信息
	 */
	public abstract NodeInfo getNodeInfo();

	/**
	 * @功能：取节点Code
	 * @return 节点Code
	 */
	public abstract String getNodeCode();

	/**
	 * @功能：取节点Type
	 * @return 节点Type
	 */
	public abstract String getNodeType();

	/**
	 * @功能：取节点IP地址
	 * @return 节点IP地址
	 */
	public abstract String getIPAddr();

	/**
	 * @功能：取节点Port
	 * @return 节点Port
	 */
	public abstract String getHttpPort();

	/**
	 * @功能：取应用路径
	 * @return 应用路径
	 */
	public abstract String getContextPath();

	/**
	 * @功能：取节点版本
	 * @return 节点版本
	 */
	public abstract String getVersion();

	/**
	 * @功能：取消息超时时间
	 * @return 消息超时时间
	 */
	public abstract int getHttpInvokerTimeOut();

	/**
	 * @功能：取备份路径
	 * @return 备份路径
	 */
	public abstract String getBackupPath();

	/***
	 * 判断字符串是否为空 <br>
	 * 
	 * @param str
	 * @return boolean
	 */
	public abstract boolean isEmptyString(final String str);

	/**
	 * 格式化字符串<br>
	 * 
	 * @param str
	 *            String
	 * @return String
	 */
	public abstract String strFormat(final String str);

	/**
	 * 根据字符串格式返回Locale<br>
	 * 
	 * @param locale
	 * @return Locale
	 */
	public abstract Locale getLocale(final String locale);

	/**
	 * 取操作系统类型 <br>
	 * 
	 * @return 操作系统类型, 4:windows<br>
	 */
	public abstract int getOSType();

	/**
	 * 取空闲CPU <br>
	 * 
	 * @return 空闲CPU %<br>
	 */
	public abstract int getIdleCPU();

	/**
	 * 取得空闲heap内存 <br>
	 * 
	 * @return 空闲heap内存 byte<br>
	 */
	public abstract long getIdlHeapMemory();

	/**
	 * 取得空闲物理内存 <br>
	 * 
	 * @return 空闲物理内存 byte<br>
	 */
	public abstract long getIdlePhysicalMemory();

	/**
	 * 执行命令,并把结果返回<br>
	 * 
	 * @param cmd
	 * @return 执行命令结果<br>
	 */
	public abstract String executeCMD(final String[] cmd);

	/**
	 * 根据指定表达式校验给定的值是否与表达式匹配
	 * 
	 * @param expression
	 *            校验表达式<br>
	 * @param caseSensitive
	 *            是否区分大小写<br>
	 * @param value
	 *            校验内容<br>
	 * @return 是否匹配
	 */
	public abstract boolean validate(final String expression, final boolean caseSensitive, final String value);

	/**
	 * 基于安全随机数的做出的随机数的返回<br>
	 * 
	 * @return double 随机数<br>
	 */
	public abstract double getRandomBySecureRandom();

	/**
	 * 根据配置文件的language配置项取得语言
	 * 
	 * @return 配置的语言
	 */
	public abstract String getConfiglanguage();

	/**
	 * 根据配置文件的language配置项取得locale
	 * 
	 * @return 配置的locale
	 */
	public abstract Locale getConfigLocale();
}
