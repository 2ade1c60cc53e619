package com.huawei.bme.validation.config;

import com.huawei.bme.validation.ObjectValidator;

/**
 * This class provide the configuration to create object based on java reflect mechanism.
 */
public class ServiceConfig {
	
	/**
	 * Reflect class name
	 */
	private String className = null;

	/**
	 * Stored independently of className; nothing in this class links the two.
	 */
	private String className4Object = null;

    /**
     * If class name is defining means we should use reflect mechanism to create a
     * Validator implement class, otherwise, we should use this validator private
     * property to store the Validator implement object.
     */
	private Object validator = null;

    /**
     * If class name is defining means we should use reflect mechanism to create a
     * ObjectValidator implement class, otherwise, we should use this objectValidator private
     * property to store the ObjectValidator implement object.
     */
	private ObjectValidator objectValidator = null;
	
	public String getClassName4Object() {
		return className4Object;
	}

	public void setClassName4Object(String className4Object) {
		this.className4Object = className4Object;
	}

	/**
	 * @return the objectValidator
	 */
    public ObjectValidator getObjectValidator() {
		// The csc subclass overrides this getter with its own field, while its setter takes a
		// narrower type and only overloads this one. A value set here is not returned by the csc
		// getter.
		return objectValidator;
	}

	/**
	 * @param objectValidator the objectValidator to set
	 */
    public void setObjectValidator(ObjectValidator objectValidator) {
		this.objectValidator = objectValidator;	
	}



    /**
     * @return the validator
     */
    public Object getValidator() {
        // Typed as Object, so nothing checks that the value is a Validator; callers must cast.
        return validator;
    }

    /**
     * @param validator the validator to set
     */
    public void setValidator(Object validator) {
        this.validator = validator;
    }

	/**
	 * @return the className
	 */
	public String getClassName() {
		return className;
	}

	/**
	 * @param className the className to set
	 */
	public void setClassName(String className) {
		this.className = className;
	}

}
