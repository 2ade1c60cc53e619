package com.huawei.csc.kernel.container.control;

/**
 * 容器状态维护接口
 */
public interface IContainerStateHolder 
{
	
	/***
	 * 用于容器状态的查询，state可为INITIALIZING，STARTUP_SUCCESS，STARTUP_FAILED.
	 * @return 容器当前运行状态.
	 */
	int getContainerState();
	
	/**
	 * 设置容器当前状态。
	 */
	void setContainerState(int state);
}
