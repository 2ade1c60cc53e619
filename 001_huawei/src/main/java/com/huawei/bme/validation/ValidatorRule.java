package com.huawei.bme.validation;

import com.huawei.bme.validation.config.ValidatorConfig;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * This class encapsulates a single Validator instance rule. This class have a string of name
 * we call validator rule name. we provide two methods to add params, named addParam and setParams
 * the addParam method will add a param each time call it, and setParams method is will set the
 * whole params list.
 */
public class ValidatorRule {
	
	/**
	 * The validator name
	 */
	private String name = null;
	
	/**
	 * The config for create Validator implement class instance
	 */
    private ValidatorConfig config = null;
    
    /**
     * Define in metadata file, and will be pass to Validator implement class instance,
     * validator implement class will implement specify operation based on params
     */
    private List<String> params = new ArrayList<String>();
    
    /**
     * The specify item error message key in I18n properties
     */
    private String errorMessageKey = null;
    
    /**
     * params starts as an empty list; config and errorMessageKey start null.
     */
    public ValidatorRule(String ruleName) {
        super();
        this.name = ruleName;
    }

    public String getName() {
        return name;
    }

    public void setName(String ruleName) {
        this.name = ruleName;
    }

    /**
     * @param params the params to set
     */
    public void setParams(List<String> params) {
        // The list is stored by reference. A null list makes addParam and removeParam throw
        // NullPointerException, and an unmodifiable list makes addParam throw.
        this.params = params;
    }

    /**
     * @return the params
     */
    public List<String> getParams() {
        return params;
    }

    /**
     * @param ruleParam the param to add
     */
    public void addParam(String ruleParam) {
        // Duplicates are kept and insertion order is preserved.
        this.params.add(ruleParam);
    }

    /**
     * @param ruleParam the param to remove
     */
    public void removeParam(String ruleParam) {
        // List.remove(Object) drops only the first equal entry and does nothing if none matches.
        this.params.remove(ruleParam);
    }

    /**
     * Returns the configuration that is used to construct the validator
     * @return The configuration
     */
    public ValidatorConfig getConfig() {
        // The csc subclass overrides this getter to read its own field, so a config stored through
        // this setter is not returned there.
        return config;
    }

    /**
     * Set the configuration that is used to construct the validator
     * @param config The configuration that is used to construct the validator
     */
    public void setConfig(ValidatorConfig config) {
        this.config = config;
    }

    /**
     * @return the errorMessageKey
     */
    public String getErrorMessageKey() {
        return errorMessageKey;
    }

    /**
     * @param errorMessageKey the errorMessageKey to set
     */
    public void setErrorMessageKey(String errorMessageKey) {
        this.errorMessageKey = errorMessageKey;
    }

    /* (non-Javadoc)
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString() {
        // The config is appended through its own toString, so its output is nested inside this
        // one.
        ToStringBuilder builder = new ToStringBuilder(this);
        builder.append("name", name).append("params", params).append("errorMessageKey", errorMessageKey);
        builder.append("config", config);
        return builder.toString();
    }

}
