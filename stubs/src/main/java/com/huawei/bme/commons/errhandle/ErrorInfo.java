/*
 * Stand-in for outside code (BME commons, not served by any registry): the error information entity
 * (description, cause, solution) that the kernel's coded exceptions fill from the message bundle.
 */
package com.huawei.bme.commons.errhandle;

import java.io.Serializable;

public class ErrorInfo implements Serializable
{
    private static final long serialVersionUID = 1L;

    private String desc;

    private String cause;

    private String solution;

    public ErrorInfo()
    {
    }

    public ErrorInfo(String desc, String cause, String solution)
    {
        this.desc = desc;
        this.cause = cause;
        this.solution = solution;
    }

    public String getDesc()
    {
        return desc;
    }

    public void setDesc(String desc)
    {
        this.desc = desc;
    }

    public String getCause()
    {
        return cause;
    }

    public void setCause(String cause)
    {
        this.cause = cause;
    }

    public String getSolution()
    {
        return solution;
    }

    public void setSolution(String solution)
    {
        this.solution = solution;
    }
}
