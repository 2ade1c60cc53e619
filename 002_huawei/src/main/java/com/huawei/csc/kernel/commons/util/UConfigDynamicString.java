/*
 * Resolves placeholder names for AbstractDynamicString by reading them from a UConfiguration. The
 * configuration is either looked up by policy ID, with "globalProperties" when no ID is given, or
 * passed in directly. When no configuration is available, every name resolves to null.
 */
package com.huawei.csc.kernel.commons.util;

import com.huawei.csc.kernel.api.log.LogFactory;
import com.huawei.csc.kernel.api.log.debug.DebugLog;
import com.huawei.csc.kernel.api.uconfig.UConfigHelper;
import com.huawei.csc.kernel.api.uconfig.UConfiguration;

/**
 * 使用uconfig服务实现DynamicString功能。
 * 没有赋policyID值时，policyID默认为"globalProperties".
 * 注意：如果输入的policyID不存在, UConfigDynamicString不会对字符串进行任何处理
 *
 * @see AbstractDynamicString
 * @see StringUtils
 */
public class UConfigDynamicString extends AbstractDynamicString {
    private static final DebugLog DEBUGGER = LogFactory.getDebugLog(UConfigDynamicString.class);

    private static final String DEFAULT_POLICY_ID_VALUE = "globalProperties";
    /**
     * Stays null when the lookup in the policy-ID constructor throws. resolvePlaceholder tests
     * this field before each read.
     */
    private UConfiguration uconfig = null;

    public UConfigDynamicString() {
        this(DEFAULT_POLICY_ID_VALUE);
    }
    
    public UConfigDynamicString(String policyID) {
        try {
            // Any exception from the lookup is caught and logged at info level only, so
            // construction never fails on an unknown policy ID.
            uconfig = UConfigHelper.getDefaultPropertyConfiguration(policyID);
        } catch (Exception e) {
            if (DEBUGGER.isInfoEnable()) {
                DEBUGGER.info(
                        "policyID[" + policyID + "] does not exit, "
                        + "UConfigDynamicString will not do "
                        + "any modification while formatting.", e);
            }
        }
    }
    
    public UConfigDynamicString(UConfiguration uc) {
        uconfig = uc;
    }

    protected String resolvePlaceholder(String placeholder) {
        // Returns null for every placeholder when no configuration was obtained. Otherwise the
        // lookup is left entirely to UConfiguration.getString.
        return null != uconfig ? uconfig.getString(placeholder) : null;
    }
}
