/*
 * Holds one process-wide integer for the container context state. It is volatile, so a state set
 * on one thread is seen by readers on other threads.
 */
package com.huawei.csc.container.control;

/**
 * 容器上下文状态
 */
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
