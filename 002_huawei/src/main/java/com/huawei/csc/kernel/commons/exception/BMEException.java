/*
 * Defines the abstract base exception of this package, which adds no state or behaviour of its
 * own. Each constructor forwards its arguments unchanged to the same-shaped constructor of the
 * parent type. Callers build one from an exception code, optional arguments given either as one
 * object or as an array, and an optional cause, and subclasses repeat this set of constructors.
 */
package com.huawei.csc.kernel.commons.exception;

/**
 * 该异常对BME中的所有异常的父类，所有对外出外异常都应继承于此；
 * 封装异常数据的bean请参见<code> ExceptionBean </code>类。<br>
 */
public abstract class BMEException extends com.huawei.bme.commons.exception.BMEException
{
    private static final long serialVersionUID = 477816283856688396L;

    /**
     * 构造函数，参见父类的说明。
     */
    public BMEException()
    {
        super();
    }

    /**
     * 构造函数，参见父类的说明。
     */
    public BMEException(Throwable cause)
    {
        super(cause);
    }

    /**
     * 构造函数，参见父类的说明。
     */
    public BMEException(String exceptionCode)
    {
        super(exceptionCode);
    }

    /**
     * 构造函数，参见父类的说明。
     */
    public BMEException(String exceptionCode, Throwable cause)
    {
        super(exceptionCode, cause);
    }

    /**
     * 构造函数，参见父类的说明。
     */
    public BMEException(String exceptionCode, Object exceptionArgs)
    {
        // A single argument object and an argument array reach different parent constructors, so
        // both overloads are needed.
        super(exceptionCode, exceptionArgs);
    }

    /**
     * 构造函数，参见父类的说明。
     */
    public BMEException(String exceptionCode, Object[] exceptionArgs)
    {
        super(exceptionCode, exceptionArgs);
    }

    /**
     * 构造函数，参见父类的说明。
     */
    public BMEException(String exceptionCode, Object[] exceptionArgs, Throwable cause)
    {
        super(exceptionCode, exceptionArgs, cause);
    }

    /**
     * 构造函数，参见父类的说明。
     */
    public BMEException(String exceptionCode, Object exceptionArg, Throwable cause)
    {
        super(exceptionCode, exceptionArg, cause);
    }

}
