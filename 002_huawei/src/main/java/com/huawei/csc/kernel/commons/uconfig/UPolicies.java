/*
 * Keeps configuration policies in a HashMap keyed by each policy's own ID. Adding a policy whose
 * ID is already present replaces the earlier entry, and lookups return null for unknown IDs.
 */
package com.huawei.csc.kernel.commons.uconfig;

import com.huawei.csc.kernel.api.uconfig.IUPolicy;
import com.huawei.csc.kernel.commons.util.Assert;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

/**
 * 解析器对应的MAP, KEY为解析器ID, VALUE为策略信息 <br>
 */
public class UPolicies
{
    private Map<String, IUPolicy> policies;

    public UPolicies()
    {
        super();
        policies = new HashMap<String, IUPolicy>();
    }

    public boolean containsKey(final String key)
    {
        return policies.containsKey(key);
    }

    public void addPolicy(final IUPolicy policy)
    {
        // Both Assert checks run before the put: first on the policy itself, then on its ID via
        // StringUtils.isNotEmpty, which treats null and empty the same.
        Assert.notNull(policy);
        String key = policy.getPolicyID();
        Assert.isTrue(StringUtils.isNotEmpty(key));
        policies.put(key, policy);
    }

    public Map<String, IUPolicy> getAllPolicies()
    {
        // Returns the backing map itself, so changes made through it alter this holder.
        return this.policies;
    }

    public IUPolicy getPolicy(final String policyId)
    {
        return policies.get(policyId);
    }
}
