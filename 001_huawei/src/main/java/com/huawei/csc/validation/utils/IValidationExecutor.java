/*
 * Declares how a list of ValidatorRule objects is applied to one value, either reported through a
 * ValidationAware under a name or returned as a ValidationResult.
 */
package com.huawei.csc.validation.utils;

import com.huawei.csc.validation.ValidationAware;
import com.huawei.csc.validation.ValidationResult;
import com.huawei.csc.validation.ValidatorRule;

import java.util.List;

/**
 * 校验执行器
 *
 */
public interface IValidationExecutor {
    public ValidationAware execute(ValidationAware aware, List<ValidatorRule> rules, String name, final Object value);

    public ValidationResult doValidate(List<ValidatorRule> rules, final Object value);
}
