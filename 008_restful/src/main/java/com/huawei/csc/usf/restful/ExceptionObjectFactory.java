/*
 * Implementations map a service's Throwable to any object that Jackson can serialize.
 */
package com.huawei.csc.usf.restful;

/**
 * 由服务抛出的异常生成返回给客户端的异常对象（以JSON写出，状态500）；应用可在Spring上下文中定义一个实现替换默认的异常对象
 */
public interface ExceptionObjectFactory {

    Object createExceptionObject(Throwable t);
}
