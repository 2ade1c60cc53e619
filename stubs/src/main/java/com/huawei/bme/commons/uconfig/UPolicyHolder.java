/*
 * Stand-in for outside code (BME UConfig, not served by any registry): a read-only view of a policy.
 */
package com.huawei.bme.commons.uconfig;

import java.util.Collections;
import java.util.List;

public class UPolicyHolder
{
    private final UPolicy policy;

    UPolicyHolder(UPolicy policy)
    {
        this.policy = policy;
    }

    public ConfigureSource getDefaultSource()
    {
        return policy.getDefaultSource();
    }

    public List<ConfigureSource> getExtSources()
    {
        return Collections.unmodifiableList(policy.getExtSources());
    }

    public List<ConfigureSource> getUniSources()
    {
        return Collections.unmodifiableList(policy.getUniSources());
    }

    public List<PolicyRefSource> getPolicy_Ref_Id()
    {
        return Collections.unmodifiableList(policy.getPolicy_Ref_Id());
    }

    public String getPolicyID()
    {
        return policy.getPolicyID();
    }

    public String getTemplate()
    {
        return policy.getTemplate();
    }
}
