package com.huawei.csc.remoting.common;

/**
 * This interface is to register service interface synchronous or asynchronous
 *
 */
public interface MessageProcessor
{

}
