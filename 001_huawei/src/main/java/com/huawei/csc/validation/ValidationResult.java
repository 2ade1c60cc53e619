package com.huawei.csc.validation;

import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * Store the validator validate result
 */
public class ValidationResult {

    /**
     * The result returned by the validator
     */
    private ValidatorResult validatorResult = null;

    /**
     * The wrapped validator rule
     */
    private ValidatorRule validatorRule = null;

    /**
     * Default value is false
     */
    private boolean hasErrors = false;

    /**
     * It is compound error message based on the validator rule
     */
    private String errorMessage = null;

    /**
     * @return the validatorRule
     */
    public ValidatorRule getValidatorRule() {
        // Holds the csc ValidatorRule type, so getConfig on it returns the csc ValidatorConfig.
        return validatorRule;
    }

    /**
     * @param validatorRule
     *        the validatorRule to set
     */
    public void setValidatorRule(ValidatorRule validatorRule) {
        this.validatorRule = validatorRule;
    }

    /**
     * @return the error message
     */
    public String getErrorMessage() {
        return this.errorMessage;
    }

    /**
     * The parameter is stored as the whole message, not combined with anything.
     */
    public void setErrorMessage(String errorMessagePrefix) {
        this.errorMessage = errorMessagePrefix;
    }

    /**
     * @return True if there are any errors
     */
    public boolean hasErrors() {
        return this.hasErrors;
    }

    /**
     * @param hasErrors
     *        the hasErrors to set
     */
    public void setHasErrors(boolean hasErrors) {
        // Independent of validatorResult.hasErrors(); the two flags are set separately.
        this.hasErrors = hasErrors;
    }

    /**
     * @return the validatorResult
     */
    public ValidatorResult getValidatorResult() {
        return validatorResult;
    }

    /**
     * @param validatorResult
     *        the validatorResult to set
     */
    public void setValidatorResult(ValidatorResult validatorResult) {
        this.validatorResult = validatorResult;
    }

    /* (non-Javadoc)
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString() {
        // Includes the rule, whose toString in turn includes its config, so the output nests.
        ToStringBuilder builder = new ToStringBuilder(this);
        builder.append("errorMessage", this.errorMessage);
        builder.append("hasErrors", this.hasErrors);
        builder.append("validatorResult", this.validatorResult);
        builder.append("validatorRule", this.validatorRule);
        return builder.toString();
    }
}
