/*
 * Stand-in for outside code (BME container, not served by any registry): the state of the Spring contexts, with the
 * values of ContainerContextLoaderListener.
 */
package com.huawei.bme.container.control;

public class ContextStateHolder
{
    private static volatile int contextState;

    public static int getContextState()
    {
        return contextState;
    }

    public static void setContextState(int state)
    {
        contextState = state;
    }
}
