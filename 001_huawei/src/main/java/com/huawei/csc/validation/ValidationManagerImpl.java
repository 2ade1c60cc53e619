/*
 * Turns a rule expression into rules and runs them on a value. It stops at the first rule whose
 * result reports errors, then builds the error message from that rule's message key and the
 * result's parameters. Validator objects are created lazily under a lock on the shared service
 * config and then reused. Object validators see the root and plain ones see the value.
 */
package com.huawei.csc.validation;

import com.huawei.csc.kernel.commons.uconfig.resource.ResourceUtil;
import com.huawei.csc.validation.config.ServiceConfig;
import com.huawei.csc.validation.config.ValidatorConfig;
import com.huawei.csc.validation.utils.ValidatorUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Runs validator rules on a value. Validator instances are created from their class names once and
 * kept in the rule's service config.
 */
public class ValidationManagerImpl implements IValidationManager {

    public ValidationResult validate(Object root, String expression, Object value) {
        return doValidate(ValidatorUtils.parse(expression), root, value);
    }

    public ValidationResult validate(String validator, Object value) {
        return doValidate(ValidatorUtils.parse(validator), value);
    }

    /**
     * Only the first parsed rule runs and no message is resolved; the raw result is returned as it
     * is.
     */
    public ValidatorResult validate(String validatorName, List<Object> defineParams, Object value) {
        ValidatorRule rule = ValidatorUtils.parse(validatorName).get(0);
        if (null != defineParams) {
            for (Object param : defineParams) {
                // Extra parameters are added after those parsed from the name; String.valueOf
                // turns a null entry into the text "null".
                rule.addParam(String.valueOf(param));
            }
        }
        return run(rule, value, value);
    }

    public ValidationResult doValidate(List<ValidatorRule> rules, Object value) {
        return doValidate(rules, value, value);
    }

    /**
     * Runs the rules in order and stops at the first failing one
     */
    private ValidationResult doValidate(List<ValidatorRule> rules, Object root, Object value) {
        ValidationResult result = new ValidationResult();
        for (ValidatorRule rule : rules) {
            ValidatorResult validatorResult = run(rule, root, value);
            // Overwritten for every rule, so a passing run keeps the last rule's result and a
            // failing run keeps the failing rule's result.
            result.setValidatorResult(validatorResult);
            // A null result counts as passing and the loop goes on.
            if (null != validatorResult && validatorResult.hasErrors()) {
                result.setHasErrors(true);
                result.setValidatorRule(rule);
                Object[] args = null == validatorResult.getErrorMessageParams() ? null
                    : validatorResult.getErrorMessageParams().toArray();
                result.setErrorMessage(ResourceUtil.getMessage(rule.getErrorMessageKey(), args));
                break;
            }
        }
        return result;
    }

    /**
     * Runs one rule: a Validator gets the value, an ObjectValidator gets the root object
     */
    private ValidatorResult run(ValidatorRule rule, Object root, Object value) {
        // A rule whose name had no definition has no config and cannot run.
        ValidatorConfig config = rule.getConfig();
        if (null == config) {
            throw new IllegalArgumentException("Unknown validator: " + rule.getName());
        }
        ServiceConfig serviceConfig = config.getServiceConfig();
        ValidatorResult result;
        // Without the lock, two threads that run the same validator for the first time could each
        // create an instance; with it there is one per config.
        synchronized (serviceConfig) {
            if (null == serviceConfig.getValidator() && null != serviceConfig.getClassName()) {
                serviceConfig.setValidator(newInstance(serviceConfig.getClassName()));
            }
            if (null == serviceConfig.getObjectValidator() && null != serviceConfig.getClassName4Object()) {
                serviceConfig.setObjectValidator((ObjectValidator) newInstance(serviceConfig.getClassName4Object()));
            }
        }
        if (null != serviceConfig.getObjectValidator()) {
            // The object validator works on its own copy of the parameter list, so changes it
            // makes do not reach the rule.
            result = serviceConfig.getObjectValidator().validate(new ArrayList<Object>(rule.getParams()), root);
        } else {
            result = ((Validator) serviceConfig.getValidator()).validate(rule.getParams(), value);
        }
        if (result instanceof ValidatorResultImpl) {
            ((ValidatorResultImpl) result).setValidatorRule(rule);
        }
        return result;
    }

    private Object newInstance(String className) {
        try {
            // The class is loaded and initialized through the thread's context class loader. A
            // missing class, no usable no-argument constructor or a throwing constructor all end
            // as an IllegalArgumentException naming the class.
            return Class.forName(className, true, Thread.currentThread().getContextClassLoader()).newInstance();
        } catch (Exception e) {
            throw new IllegalArgumentException("Cannot create validator " + className, e);
        }
    }
}
