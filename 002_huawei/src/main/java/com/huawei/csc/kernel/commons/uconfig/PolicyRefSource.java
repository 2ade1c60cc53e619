/*
 * Serializable holder for the ID of a referenced configuration policy, read and written through a
 * plain getter and setter.
 */
package com.huawei.csc.kernel.commons.uconfig;

import java.io.Serializable;

/** 被引用配置策略ID<br>
 *
 */
public class PolicyRefSource implements Serializable
{
    private static final long serialVersionUID = 4571200001145524736L;
    
    private String id;

    public String getId()
    {
        return id;
    }

    public void setId(String policyId)
    {
        this.id = policyId;
    }
}
