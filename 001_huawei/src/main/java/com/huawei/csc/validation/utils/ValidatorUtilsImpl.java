package com.huawei.csc.validation.utils;

import com.huawei.csc.kernel.api.uconfig.UConfigHelper;
import com.huawei.csc.kernel.api.uconfig.UConfiguration;
import com.huawei.csc.validation.ValidatorRule;
import com.huawei.csc.validation.config.ServiceConfig;
import com.huawei.csc.validation.config.ValidatorConfig;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Parses a validation expression into validator rules. The expression is a list of rules separated
 * by ';', each rule is a validator name with optional parameters: <code>required;length(1,10)</code>.
 * The validator definitions come from the property policy <code>validators</code>:
 * <code>&lt;name&gt;.class</code> (a Validator class), <code>&lt;name&gt;.objectClass</code> (an ObjectValidator
 * class) and <code>&lt;name&gt;.message</code> (the error message key in the message bundle).
 */
public class ValidatorUtilsImpl implements IValidatorUtils {

    /**
     * The policy that holds the validator definitions
     */
    public static final String POLICY_ID = "validators";

    /**
     * The validator configs by name, created once
     */
    private static final Map<String, ValidatorConfig> CONFIGS = new ConcurrentHashMap<String, ValidatorConfig>();

    public List<ValidatorRule> parse(String expression) {
        List<ValidatorRule> rules = new ArrayList<ValidatorRule>();
        for (String item : expression.split(";")) {
            item = item.trim();
            if (item.length() == 0) {
                continue;
            }
            int open = item.indexOf('(');
            ValidatorRule rule = new ValidatorRule((open < 0 ? item : item.substring(0, open)).trim());
            if (open >= 0 && item.endsWith(")") && item.length() > open + 2) {
                for (String param : item.substring(open + 1, item.length() - 1).split(",")) {
                    rule.addParam(param.trim());
                }
            }
            ValidatorConfig config = getConfig(rule.getName());
            if (null != config) {
                rule.setConfig(config);
                rule.setErrorMessageKey(config.getErrorMessageKey());
            }
            rules.add(rule);
        }
        return rules;
    }

    /**
     * Find the config of a validator by name
     * @param name the validator name
     * @return the config, null when no validator of that name is defined
     */
    private ValidatorConfig getConfig(String name) {
        ValidatorConfig config = CONFIGS.get(name);
        if (null != config) {
            return config;
        }
        UConfiguration uconfig = UConfigHelper.getDefaultPropertyConfiguration(POLICY_ID);
        String className = uconfig.getString(name + ".class");
        String className4Object = uconfig.getString(name + ".objectClass");
        if (null == className && null == className4Object) {
            return null;
        }
        ServiceConfig serviceConfig = new ServiceConfig();
        serviceConfig.setClassName(className);
        serviceConfig.setClassName4Object(className4Object);
        config = new ValidatorConfig();
        config.setName(name);
        config.setErrorMessageKey(uconfig.getString(name + ".message"));
        config.setServiceConfig(serviceConfig);
        CONFIGS.put(name, config);
        return config;
    }
}
