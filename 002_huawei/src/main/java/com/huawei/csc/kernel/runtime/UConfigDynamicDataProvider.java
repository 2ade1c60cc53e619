/*
 * Provider base that adds only a policy ID property for subclasses. The ID is null until
 * setPolicyId is called, and all loading and unloading hooks stay abstract.
 */
package com.huawei.csc.kernel.runtime;

/**
 * 根据uconfig的policyId动态缓冲数据
 *
 *
 */

public abstract class UConfigDynamicDataProvider extends AbstractDynamicDataProvider {
    private String policyId = null;

    public String getPolicyId() {
        return policyId;
    }
    public void setPolicyId(String policyId) {
        this.policyId = policyId;
    }
}
