/*
 * Stand-in for outside code (BME UConfig, not served by any registry): a reference from a policy to another
 * policy whose properties it also offers.
 */
package com.huawei.bme.commons.uconfig;

import java.io.Serializable;

public class PolicyRefSource implements Serializable
{
    private static final long serialVersionUID = 1L;

    private String id;

    public String getId()
    {
        return id;
    }

    public void setId(String id)
    {
        this.id = id;
    }
}
