/*
 * Gives business errors their own concrete exception type under the abstract base, so callers can
 * catch them apart from other kinds. Every constructor passes its arguments straight to the
 * matching base constructor, and the class keeps no state beyond its serialization id.
 */
package com.huawei.csc.kernel.commons.exception;

/**
 * 业务相关异常。 <br>
 */
public class BusinessBMEException extends BMEException
{
    /**
     * Fixed serialization id; changing it makes instances that were already serialized fail to
     * deserialize.
     */
    private static final long serialVersionUID = 2386454626103370481L;

    /**
     * 构造函数，参见父类的说明。
     */
    public BusinessBMEException()
    {
        super();
    }

    /**
     * 构造函数，参见父类的说明。
     */
    public BusinessBMEException(Throwable cause)
    {
        super(cause);
    }

    /**
     * 构造函数，参见父类的说明。
     */
    public BusinessBMEException(String exceptionCode)
    {
        super(exceptionCode);
    }

    /**
     * 构造函数，参见父类的说明。
     */
    public BusinessBMEException(String exceptionCode, Throwable cause)
    {
        super(exceptionCode, cause);
    }

    /**
     * 构造函数，参见父类的说明。
     */
    public BusinessBMEException(String exceptionCode, Object arg)
    {
        super(exceptionCode, arg);
    }

    /**
     * 构造函数，参见父类的说明。
     */
    public BusinessBMEException(String exceptionCode, Object arg, Throwable cause)
    {
        super(exceptionCode, arg, cause);
    }

    /**
     * 构造函数，参见父类的说明。
     */
    public BusinessBMEException(String exceptionCode, Object[] args)
    {
        super(exceptionCode, args);
    }

    /**
     * 构造函数，参见父类的说明。
     */
    public BusinessBMEException(String exceptionCode, Object[] args, Throwable cause)
    {
        super(exceptionCode, args, cause);
    }
}
