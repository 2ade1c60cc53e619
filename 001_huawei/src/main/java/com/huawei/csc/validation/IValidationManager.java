/*
 * Declares the validation operations that ValidationManager forwards its static calls to, on an
 * implementation obtained through InstanceLoader.
 */
package com.huawei.csc.validation;

import java.util.List;

public interface IValidationManager {

    public ValidationResult validate(Object root, String expression, Object value);

    public ValidationResult validate(String validator, Object value);

    public ValidatorResult validate(String validatorName, List<Object> defineParams, Object value);

    public ValidationResult doValidate(List<ValidatorRule> rules, Object value);
}
