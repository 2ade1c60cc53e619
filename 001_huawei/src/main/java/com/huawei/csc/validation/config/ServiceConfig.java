package com.huawei.csc.validation.config;

import com.huawei.csc.validation.ObjectValidator;

/**
 * This class store the configuration will be used to create ObjectValidator instance
 */
public class ServiceConfig extends com.huawei.bme.validation.config.ServiceConfig {

    /**
     * If class name is defining means we should use reflect mechanism to create a
     * ObjectValidator implement class, otherwise, we should use this objectValidator private
     * property to store the ObjectValidator implement object.
     */
    private ObjectValidator objectValidator = null;

    /* (non-Javadoc)
     * @see com.huawei.bme.validation.config.ServiceConfig#getObjectValidator()
     */
    @Override
    public ObjectValidator getObjectValidator() {
        // Reads this class's field only. A value stored through the base setter, which takes the
        // bme type, is not returned.
        return this.objectValidator;
    }

    /**
     * @param objectValidator the objectValidator to set
     */
    public void setObjectValidator(ObjectValidator objectValidator) {
        this.objectValidator = objectValidator;
    }

}
