package com.huawei.csc.validation;

/**
 * ValidatorResult is stores some data which needs by validating. the implementation
 * class will define some actual data . when validate method is called, it will be estimated
 * the object field value, and stores the params which need to specify error message in
 * the ValidatorResult instance that returns from Validator.validate method.
 */
public interface ValidatorResult extends com.huawei.bme.validation.ValidatorResult {

}
