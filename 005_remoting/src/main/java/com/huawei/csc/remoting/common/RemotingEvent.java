/*
 * RemotingEvent is an empty class with no fields or methods.
 */
package com.huawei.csc.remoting.common;

public class RemotingEvent
{
}
