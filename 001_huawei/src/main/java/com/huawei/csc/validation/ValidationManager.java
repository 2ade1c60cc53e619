package com.huawei.csc.validation;

import com.huawei.csc.kernel.api.InstanceLoader;

import java.util.List;

/**
 * External call this class if user want to do validation.
 */
public class ValidationManager {

    /**
     * Resolved once at class initialization and shared by all callers. Every method delegates
     * without a null check, so a null here makes each call throw NullPointerException.
     */
    private static IValidationManager innerManager = InstanceLoader.loader(IValidationManager.class);

    /**
     * This method is invoked, when validating by a validator that have a form object
     * and ObjectValidator config.
     * 
     * @param root
     *        The root object
     * @param expression
     *        the validation expression
     * @param value
     *        The object which will be validated
     * @return bme response data
     */
    public static ValidationResult validate(Object root, String expression, Object value) {
        return innerManager.validate(root, expression, value);
    }

    /**
     * This method is invoked, when validating by validator that only have validator config
     * 
     * @param validator
     *        the validator name
     * @param value
     *        The object which will be validated
     * @return bme response data
     */
    public static ValidationResult validate(String validator, Object value) {
        return innerManager.validate(validator, value);
    }

    /**
     * call this method to validate value based on the rule
     * 
     * @param validatorName
     *        The validator name
     * @param defineParams
     *        The params which user defined.
     * @param value
     *        The object which will be validated
     * @return validate result
     */
    public static ValidatorResult validate(String validatorName, List<Object> defineParams, Object value) {
        // Returns the raw ValidatorResult, not the ValidationResult wrapper that the other methods
        // return.
        return innerManager.validate(validatorName, defineParams, value);
    }

    /**
     * The rules list is handed on unchanged; any handling of an empty or null list is up to the
     * loaded implementation.
     */
    public static ValidationResult doValidate(List<ValidatorRule> rules, Object value) {
        return innerManager.doValidate(rules, value);
    }
}
