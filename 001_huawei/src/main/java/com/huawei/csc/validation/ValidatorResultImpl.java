/*
 * Adds a rule typed to the csc ValidatorRule on top of the bme result, which keeps the error flag
 * and message params.
 */
package com.huawei.csc.validation;

/**
 * Implement the ValidatorResult interface.
 */
public class ValidatorResultImpl extends com.huawei.bme.validation.ValidatorResultImpl implements ValidatorResult {

    /**
     * Separate from the superclass field; only the setter below fills the one getValidatorRule
     * returns.
     */
    private ValidatorRule validatorRule = null;

    public ValidatorResultImpl() {
        super();
    }

    public ValidatorResultImpl(boolean hasErrors) {
        super(hasErrors);
    }

    /* (non-Javadoc)
     * @see com.huawei.bme.validation.ValidatorResultImpl#getValidatorRule()
     */
    @Override
    public ValidatorRule getValidatorRule() {
        return this.validatorRule;
    }

    /**
     * @param validatorRule
     *        the validatorRule to set
     */
    public void setValidatorRule(ValidatorRule validatorRule) {
        this.validatorRule = validatorRule;
    }

}
