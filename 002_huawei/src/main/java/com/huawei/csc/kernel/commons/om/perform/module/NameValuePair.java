/*
 * Pairs a name with a value, both set by the constructor; with no setters they stay as
 * constructed.
 */
package com.huawei.csc.kernel.commons.om.perform.module;

public class NameValuePair
{
    private String name;

    private String value;

    public NameValuePair(String name, String value)
    {
        this.name = name;
        this.value = value;
    }

    public String getName()
    {
        return name;
    }

    public String getValue()
    {
        return value;
    }
}
