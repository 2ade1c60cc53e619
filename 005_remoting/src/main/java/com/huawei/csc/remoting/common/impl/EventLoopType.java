package com.huawei.csc.remoting.common.impl;

/**
 * The types of EventLoops that are supported by remoting.
 */
public enum EventLoopType {
     
    /** Selector based Non Blocking  */
    NIO
}
