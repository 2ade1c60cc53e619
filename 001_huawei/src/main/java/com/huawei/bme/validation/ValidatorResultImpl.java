package com.huawei.bme.validation;

import java.util.ArrayList;
import java.util.List;

/**
 * Implement the ValidatorResult interface
 */
public class ValidatorResultImpl implements ValidatorResult {
    /**
     * Store the error message params
     */
    private List<String> errorMessageParams = new ArrayList<String>();

    //indicates if it has error messages, default value is false
    private boolean hasErrors = false;

    /**
     * On the csc subclass getValidatorRule is overridden to read that class's own field, so this
     * field is only returned when the object is a plain instance of this class.
     */
    private ValidatorRule validatorRule = null;
    
    public ValidatorResultImpl() {
        super();
    }

    /**
     * The flag is independent of the message params; adding a param never sets it.
     */
    public ValidatorResultImpl(boolean hasErrors) {
        super();
        this.hasErrors = hasErrors;
    }

    public void addErrorMessageParam(String messageParam) {
        // The list becomes null after setErrorMessageParams(null), so it is re-created here to
        // keep add from throwing NullPointerException.
        if (null == this.errorMessageParams) {
            this.errorMessageParams = new ArrayList<String>();
        }
        this.errorMessageParams.add(messageParam);
    }

    /* (non-Javadoc)
     * @see com.huawei.bme.validation.ValidatorResult#getErrorMessageParams()
     */
    
    @Override
    public List<String> getErrorMessageParams() {
        return errorMessageParams;
    }

    /**
     * Stores the caller's list as is, and null is accepted.
     */
    public void setErrorMessageParams(List<String> errorMessageParams) {
        this.errorMessageParams = errorMessageParams;
    }

    /* (non-Javadoc)
     * @see com.huawei.bme.validation.ValidatorResult#hasErrors()
     */
    
    @Override
    public boolean hasErrors() {
        return hasErrors;
    }

    /**
     * @param hasErrors
     *        the hasErrors to set
     */
    public void setHasErrors(boolean hasErrors) {
        this.hasErrors = hasErrors;
    }

	/**
	 * @return the validatorRule
	 */
	public ValidatorRule getValidatorRule() {
		return validatorRule;
	}

	/**
	 * @param validatorRule the validatorRule to set
	 */
	public void setValidatorRule(ValidatorRule validatorRule) {
		this.validatorRule = validatorRule;
	}

}
