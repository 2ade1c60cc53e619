package com.huawei.bme.validation;

import java.util.List;

/**
 * ValidatorResult is stores some data which needs by validating. the implementation
 * class will define some actual data . when validate method is called, it will be estimated
 * the object field value, and stores the params which need to specify error message in
 * the ValidatorResult instance that returns from Validator.validate method.
 */
public interface ValidatorResult {

    /**
     * Return the message that is used to generate error message
     * @return error message defined in conf and the message supposed to be same in i18n properties
     */
    List<String> getErrorMessageParams();

    /**
     * Flags that if there are any errors.
     * 
     * @return True if there are any errors
     */
    boolean hasErrors();

}
