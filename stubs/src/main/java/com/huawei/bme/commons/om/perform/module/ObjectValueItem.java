/*
 * Stand-in for outside code (BME commons, not served by any registry): one key/value of a measure object's
 * dimensions.
 */
package com.huawei.bme.commons.om.perform.module;

public class ObjectValueItem
{
    private final String key;

    private final String value;

    public ObjectValueItem(String key, String value)
    {
        this.key = key;
        this.value = value;
    }

    public String getKey()
    {
        return key;
    }

    public String getValue()
    {
        return value;
    }
}
