package com.huawei.csc.kernel.api.om.log.proxy;

/**
 * 用户日志代理接口
 * 
 */
public interface IUserProxyLog
{
	/**
	 * debug级别日志
	 * 
	 * @param errorId
	 *            错误编码（为告警保留）
	 * @param messages
	 *            日志内容
	 * @param sensitive
	 *            是否敏感日志
	 */
	void debug(long errorId, String moduleCode, String[][] messages,
			boolean sensitive);

	/**
	 * debug级别日志
	 * 
	 * @param errorId
	 *            错误编码（为告警保留）
	 * @param messages
	 *            日志内容
	 * @param t
	 *            异常实例
	 * @param sensitive
	 *            是否敏感日志
	 */
	void debug(long errorId, String moduleCode, String[][] messages, Throwable t,
			boolean sensitive);

	/**
	 * debug级别日志
	 * 
	 * @param errorId
	 *            错误编码（为告警保留）
	 * @param messages
	 *            日志内容
	 */
	void debug(long errorId, String moduleCode, String[][] messages);

	/**
	 * info级别日志
	 * 
	 * @param errorId
	 *            错误编码（为告警保留）
	 * @param messages
	 *            日志内容
	 * @param sensitive
	 *            是否敏感日志
	 */
	void info(long errorId, String moduleCode, String[][] messages,
			boolean sensitive);

	/**
	 * info级别日志
	 * 
	 * @param errorId
	 *            错误编码（为告警保留）
	 * @param messages
	 *            日志内容
	 * @param t
	 *            异常实例
	 * @param sensitive
	 *            是否敏感日志
	 */
	void info(long errorId, String moduleCode, String[][] messages, Throwable t,
			boolean sensitive);

	/**
	 * info级别日志
	 * 
	 * @param errorId
	 *            错误编码（为告警保留）
	 * @param messages
	 *            日志内容
	 */
	void info(long errorId, String moduleCode, String[][] messages);

	/**
	 * error级别日志
	 * 
	 * @param errorId
	 *            错误编码（为告警保留）
	 * @param messages
	 *            日志内容
	 * @param sensitive
	 *            是否敏感日志
	 */
	void error(long errorId, String moduleCode, String[][] messages, boolean sensitive);

	/**
	 * error级别日志
	 * 
	 * @param errorId
	 *            错误编码（为告警保留）
	 * @param messages
	 *            日志内容
	 * @param t
	 *            异常实例
	 * @param sensitive
	 *            是否敏感日志
	 */
	void error(long errorId, String moduleCode, String[][] messages, Throwable t,
			boolean sensitive);

	/**
	 * error级别日志
	 * 
	 * @param errorId
	 *            错误编码（为告警保留）
	 * @param messages
	 *            日志内容
	 */
	void error(long errorId, String moduleCode, String[][] messages);

}
