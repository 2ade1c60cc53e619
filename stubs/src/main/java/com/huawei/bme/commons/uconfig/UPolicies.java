/*
 * Stand-in for outside code (BME UConfig, not served by any registry): the known policies by id.
 */
package com.huawei.bme.commons.uconfig;

import java.util.LinkedHashMap;
import java.util.Map;

public class UPolicies
{
    private final Map<String, UPolicy> policies = new LinkedHashMap<String, UPolicy>();

    public Map<String, UPolicy> getAllPolicies()
    {
        return policies;
    }
}
