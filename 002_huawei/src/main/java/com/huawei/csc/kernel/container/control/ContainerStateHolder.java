/*
 * Static facade that forwards reads and writes of the container state to one
 * IContainerStateHolder. InstanceLoader supplies that holder when the class initializes. The four
 * int constants name the state values passed through it.
 */
package com.huawei.csc.kernel.container.control;

import com.huawei.csc.kernel.api.InstanceLoader;

/**
 * 容器状态维护类
 * 容器状态查询类
 * 注意：通过setContainerState接口设置当前容器状态
 * @see IContainerStateHolder
 */
public class ContainerStateHolder {
	public static final int NOT_INITIALIZED = 0;
	public static final int INITIALIZING = 1;
	public static final int STARTUP_SUCCESS = 2;
	public static final int STARTUP_FAILED = 3;
	
    /**
     * Loaded once during class initialization and shared by every caller of both static methods.
     */
    private static IContainerStateHolder innerHolder = InstanceLoader.loader(IContainerStateHolder.class);
    
    public static int getContainerState()
	{
		return innerHolder.getContainerState();
	}
    
    public static void setContainerState(int state)
    {
    	innerHolder.setContainerState(state);
    }
}
