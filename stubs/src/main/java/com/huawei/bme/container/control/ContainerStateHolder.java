/*
 * Stand-in for outside code (BME container, not served by any registry): holds the state of the container
 * (a number the container listener moves while it starts and stops).
 */
package com.huawei.bme.container.control;

public final class ContainerStateHolder
{
    private static volatile int containerState;

    private ContainerStateHolder()
    {
    }

    public static int getContainerState()
    {
        return containerState;
    }

    public static void setContainerState(int state)
    {
        containerState = state;
    }
}
