package com.huawei.bme.validation;

import java.util.List;

/**
 * This interface is defines the method which supposed to be implemented
 * by a object must be validated in order to custom the validation
 */
public interface Validator {

    /**
     * Validates this object.
     * @param params
     *        user params which are defined in metadata file
     * @param object
     *        context object
     * @return validate result
     */
    ValidatorResult validate(List<String> params, Object object);
}
