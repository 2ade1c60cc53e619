/*
 * Raises XML errors under one fixed code inherited from its parent. Each constructor either passes
 * that code up or sets it afterwards on the inherited exception bean.
 */
package com.huawei.csc.kernel.commons.exception;

public class XMLException extends GeneralBMEException
{
	private static final long serialVersionUID = 6592856684052131292L;

	public XMLException()
    {
        super();
        // The parent no-arg constructor receives no code, so the code is set here afterwards.
        exceptionBean.setCode(EXCEPTION_CODE);
    }

    public XMLException(Throwable cause)
    {
        super(cause);
        exceptionBean.setCode(EXCEPTION_CODE);
    }

    /**
     * 构造函数，参见父类的说明。
     */
    public XMLException(Object[] exceptionArgs)
    {
        super(EXCEPTION_CODE, exceptionArgs);
    }

    /**
     * 构造函数，参见父类的说明。
     */
    public XMLException(Object[] exceptionArgs, Throwable cause)
    {
        super(EXCEPTION_CODE, exceptionArgs, cause);
    }

    /**
     * 构造函数，参见父类的说明。
     */
    public XMLException(String message, Throwable cause)
    {
        // The message goes up as the single argument object, not as the code.
        super(EXCEPTION_CODE, message, cause);
    }

}
