/*
 * Static entry point that hands rule parsing to a loaded IValidatorUtils.
 */
package com.huawei.csc.validation.utils;

import com.huawei.csc.kernel.api.InstanceLoader;
import com.huawei.csc.validation.ValidatorRule;

import java.util.List;

public class ValidatorUtils {

	private static final IValidatorUtils validatorUtils=InstanceLoader.loader(IValidatorUtils.class);

	/**
	 * 解析校验规则
	 */
	public static List<ValidatorRule> parse(String expression) {
		// The expression is passed through unchanged, so parsing behaviour depends on the loaded
		// implementation.
		return validatorUtils.parse(expression);
	}
}
