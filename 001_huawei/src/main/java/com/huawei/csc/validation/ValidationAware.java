package com.huawei.csc.validation;

import java.util.HashMap;
import java.util.Map;

/**
 * Store the validation result for client validation
 */
public class ValidationAware {

	/**
	 * Store validation results by id
	 */
    private Map<String, ValidationResult> resultMap = new HashMap<String, ValidationResult>();

	/**
	 * BMEResponse data which built when we do validation
	 */
    private String bmeResponse = null;
    
    /**
     * Default value is false
     */
	private boolean hasErrors = false;
	
    public String getBMEResponse() {
        return bmeResponse;
    }

    /**
     * Set the bmeResponse string
     * @param bmeResponse
     *        the bmeResponse to set
     */
    public void setBMEResponse(String bmeResponse) {
        this.bmeResponse = bmeResponse;
    }

    /**
     * Flags that if there are any errors.
     *
     * @return True if there are any errors
     */
    public boolean hasErrors() {
        return hasErrors;
    }

    /**
     * @param hasErrors
	 *            the hasErrors to set
     */
    public void setHasErrors(boolean hasErrors) {
        // Not derived from resultMap; callers must keep it in step with the stored results.
        this.hasErrors = hasErrors;
    }

    /**
     * HashMap semantics: a repeated id replaces the earlier result, and a null id is allowed as a
     * key.
     */
    public void addValidationResult(String id, ValidationResult validationResult) {
        this.resultMap.put(id, validationResult);
    }

    /**
     * Get validator rule wrapper by id
     * @param id the validator rule wrapper id
     * @return the validator rule wrapper
     */
    public ValidationResult getValidatorRuleWrapper(String id) {
        // Returns the ValidationResult stored under the id, or null when none is present.
        return this.resultMap.get(id);
    }

    /**
     * @return the validation results keyed by id
     */
    public Map<String, ValidationResult> getResultMap() {
        // Returns the live map, so any change made through it alters this object.
        return this.resultMap;
    }
}
