/*
 * Provides a concrete, non-business exception type over the abstract base, and every constructor
 * forwards its arguments unchanged. It also exposes one protected default code to subclasses,
 * which they can pass when they have no code of their own.
 */
package com.huawei.csc.kernel.commons.exception;

/**
 * BME普通多数异常对应的异常类型。<br>
 */
public class GeneralBMEException extends BMEException
{
    private static final long serialVersionUID = 8257508390552117359L;

    /**
     * Shared protected code that subclasses such as the XML exception use as their fixed code, so
     * changing it changes the code they report.
     */
    protected static final String EXCEPTION_CODE = "405251234";

    /**
     * 构造函数，参见父类的说明。
     */
    public GeneralBMEException()
    {
        super();
    }

    /**
     * 构造函数，参见父类的说明。
     */
    public GeneralBMEException(Throwable cause)
    {
        super(cause);
    }

    /**
     * 构造函数，参见父类的说明。
     */
    public GeneralBMEException(String exceptionCode)
    {
        super(exceptionCode);
    }

    /**
     * 构造函数，参见父类的说明。
     */
    public GeneralBMEException(String exceptionCode, Throwable cause)
    {
        super(exceptionCode, cause);
    }

    /**
     * 构造函数，参见父类的说明。
     */
    public GeneralBMEException(String exceptionCode, Object arg)
    {
        super(exceptionCode, arg);
    }

    /**
     * 构造函数，参见父类的说明。
     */
    public GeneralBMEException(String exceptionCode, Object arg, Throwable cause)
    {
        super(exceptionCode, arg, cause);
    }

    /**
     * 构造函数，参见父类的说明。
     */
    public GeneralBMEException(String exceptionCode, Object[] args)
    {
        super(exceptionCode, args);
    }

    /**
     * 构造函数，参见父类的说明。
     */
    public GeneralBMEException(String exceptionCode, Object[] args, Throwable cause)
    {
        super(exceptionCode, args, cause);
    }

}
