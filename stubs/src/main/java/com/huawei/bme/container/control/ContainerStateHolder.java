/*
 * Stand-in for outside code (BME container, not served by any registry): the state of the container.
 */
package com.huawei.bme.container.control;

public class ContainerStateHolder
{
    public static final int NOT_INITIALIZED = 0;

    public static final int INITIALIZING = 1;

    public static final int STARTUP_SUCCESS = 2;

    public static final int STARTUP_FAILED = 3;

    private static volatile int containerState = NOT_INITIALIZED;

    public static int getContainerState()
    {
        return containerState;
    }

    public static void setContainerState(int s)
    {
        containerState = s;
    }
}
