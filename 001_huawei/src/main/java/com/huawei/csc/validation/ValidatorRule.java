package com.huawei.csc.validation;

import com.huawei.csc.validation.config.ValidatorConfig;

import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * This class encapsulates a single Validator instance rule. This class have a string of name
 * we call validator rule name. we provide two methods to add params, named addParam and setParams
 * the addParam method will add a param each time call it, and setParams method is will set the
 * whole params list.
 */
public class ValidatorRule extends com.huawei.bme.validation.ValidatorRule {

    /**
     * The config for create Validator implement class instance
     */
    private ValidatorConfig config = null;

    /**
     * The config field here starts null and is separate from the base class's config.
     */
    public ValidatorRule(String ruleName) {
        super(ruleName);
    }

    /**
     * Get the validator config
     */
    @Override
    public ValidatorConfig getConfig() {
        // Covariant override that reads this class's field. A config stored through the base
        // setter is not returned.
        return this.config;
    }

    /**
     * Set the configuration that is used to construct the validator
     * @param config The configuration that is used to construct the validator
     */
    public void setConfig(ValidatorConfig config) {
        // Overloads rather than overrides the base setter, because the parameter type is narrower.
        this.config = config;
    }

    /* (non-Javadoc)
     * @see com.huawei.bme.validation.ValidatorRule#toString()
     */
    @Override
    public String toString() {
        // Uses the getters because the base fields are private, and prints this class's config.
        ToStringBuilder builder = new ToStringBuilder(this);
        builder.append("name", getName()).append("params", getParams()).append("errorMessageKey", getErrorMessageKey());
        builder.append("config", config);
        return builder.toString();
    }
}
