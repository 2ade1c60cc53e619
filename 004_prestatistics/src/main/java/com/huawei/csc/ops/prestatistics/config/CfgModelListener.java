package com.huawei.csc.ops.prestatistics.config;

/**
 * xml配置变更监听器
 * 
 */
public interface CfgModelListener {
	
	/**
	 * 通知监听器更新Statistics Model获取最新配置信息
	 */
	void updateModel();
}
