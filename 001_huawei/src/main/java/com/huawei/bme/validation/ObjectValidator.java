package com.huawei.bme.validation;

import java.util.List;

/**
 * This interface must be implemented by an object
 * must be validated in order to custom the validation.
 */
public interface ObjectValidator {

    /**
     * Validates this object.
     * 
     * @param params
     *        user params which are defined in metadata file
     * @param object
     *        context object to be validated
     * @return validate result
     */
    public ValidatorResult validate(List<Object> params, Object object);
}
