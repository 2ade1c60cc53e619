/*
 * Declares turning a rule expression string into ValidatorRule objects.
 */
package com.huawei.csc.validation.utils;

import com.huawei.csc.validation.ValidatorRule;

import java.util.List;

public interface IValidatorUtils {
    List<ValidatorRule> parse(String expression);
}
