/*
 * Record of one policy's setup: its ID, a default configuration source, extension and per-instance
 * source lists, a template, and referenced policy IDs. Every value is set once in the constructor,
 * and there are no setters. The list getters return unmodifiable views over the lists passed in,
 * so later changes by whoever built those lists still show through.
 */
package com.huawei.csc.kernel.commons.uconfig;

import java.util.Collections;
import java.util.List;

/**
 * 保存配置策略项<br>
 */
public class UPolicyHolder
{

    /**
     * 策略ID
     */
    private String policyID;

    /**
     * 默认配置源
     */
    private ConfigureSource defaultSource;

    /**
     * Extension configuration sources, stored exactly as the constructor received them.
     */
    private List<ConfigureSource> extSources;

    /**
     * U实例的配置源
     */
    private List<ConfigureSource> uniSources;

    /**
     * 模板
     */
    private String template;

    /**
     * Other policies this one refers to, each held as a PolicyRefSource carrying an ID.
     */
    private List<PolicyRefSource> policy_Ref_Id;

    public UPolicyHolder(final String policyID, final ConfigureSource defaultSource,
            final List<ConfigureSource> extSources, final List<ConfigureSource> uniSources,
            final String template, final List<PolicyRefSource> policy_Ref_Id)
    {
        super();
        this.policyID = policyID;
        this.defaultSource = defaultSource;
        this.extSources = extSources;
        this.uniSources = uniSources;
        this.template = template;
        this.policy_Ref_Id = policy_Ref_Id;
    }

    public ConfigureSource getDefaultSource()
    {
        return defaultSource;
    }

    public List<ConfigureSource> getExtSources()
    {
        // Collections.unmodifiableList throws NullPointerException when the wrapped list is null;
        // this holds for all three list getters.
        return Collections.unmodifiableList(extSources);
    }

    public List<PolicyRefSource> getPolicy_Ref_Id()
    {
        return Collections.unmodifiableList(policy_Ref_Id);
    }

    public String getPolicyID()
    {
        return policyID;
    }

    public String getTemplate()
    {
        return template;
    }

    public List<ConfigureSource> getUniSources()
    {
        return Collections.unmodifiableList(uniSources);
    }
}
