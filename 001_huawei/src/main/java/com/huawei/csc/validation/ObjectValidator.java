package com.huawei.csc.validation;

import java.util.List;

/**
 * This interface defines the method which called to validate context object
 * 
 */
public interface ObjectValidator extends com.huawei.bme.validation.ObjectValidator {

    /**
     * Validates this object.
     * 
     * @param params
     *        user params which are defined in metadata file
     * @param object
     *        context object to be validated
     * @return validate result
     */
    ValidatorResult validate(List<Object> params, Object object);
}
