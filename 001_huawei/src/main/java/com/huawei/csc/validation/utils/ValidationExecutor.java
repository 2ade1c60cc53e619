/*
 * Static facade that forwards both validation calls to one IValidationExecutor obtained from
 * InstanceLoader.
 */
package com.huawei.csc.validation.utils;

import com.huawei.csc.kernel.api.InstanceLoader;
import com.huawei.csc.validation.ValidationAware;
import com.huawei.csc.validation.ValidationResult;
import com.huawei.csc.validation.ValidatorRule;

import java.util.List;

/**
 * 校验执行器
 */
@SuppressWarnings("rawtypes")
public class ValidationExecutor {

    /**
     * Looked up once when the class is initialized, so every call made through this class reaches
     * the same instance.
     */
    private static IValidationExecutor innerExector=InstanceLoader.loader(IValidationExecutor.class);

    public static ValidationAware execute(ValidationAware aware, List<ValidatorRule> rules, String name, final Object value) {
        return innerExector.execute(aware, rules, name, value);
    }

    public static ValidationResult doValidate(List<ValidatorRule> rules, final Object value) {
        return innerExector.doValidate(rules, value);
    }

}
