/*
 * Local ErrorInfo subtype that only forwards description, cause and solution to its parent, so
 * this package can return its own type.
 */
package com.huawei.csc.kernel.commons.exception.i18n;

/**
 * 错误信息实体对象，包括错误描述、原因、解决办法；
 * <p>
 */
public class ErrorInfo extends com.huawei.bme.commons.errhandle.ErrorInfo
{
    private static final long serialVersionUID = 2428979858240940028L;

    public ErrorInfo()
    {
        super();
    }

    public ErrorInfo(String desc, String cause, String solution)
    {
        super(desc, cause, solution);
    }
}
