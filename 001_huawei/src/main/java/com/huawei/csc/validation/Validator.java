package com.huawei.csc.validation;

import java.util.List;

/**
 * This interface defines the method which should be implement by special Validator
 */
public interface Validator extends com.huawei.bme.validation.Validator {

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
