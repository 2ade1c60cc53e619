package com.huawei.bme.validation.config;

/**
 * This class store the configuration info that is used to create validator instances
 */
public class ValidatorConfig {

	/**
	 * The config name
	 */
	private String name = null;
	
	/**
	 * The specify item error message key in I18n properties
	 */
	private String errorMessageKey = null;
	
	/**
	 * The javascript config used when validation is executed on the web browser
	 */
    private JavaScriptConfig javaScriptConfig = null;
    
    /**
     * Service config used to create validator instance on the server side
     */
    private ServiceConfig serviceConfig = null;
    
    /**
     * Overridden in the csc subclass to read a separate field, so this field is not seen there.
     */
    public JavaScriptConfig getJavaScriptConfig() {
        return javaScriptConfig;
    }

    public void setJavaScriptConfig(JavaScriptConfig javaScriptConfig) {
        this.javaScriptConfig = javaScriptConfig;
    }

    /**
     * Returns null until a service config has been set.
     */
    public ServiceConfig getServiceConfig() {
        return serviceConfig;
    }

    public void setServiceConfig(ServiceConfig serviceConfig) {
        this.serviceConfig = serviceConfig;
    }

	/**
	 * @return the errorMessageKey
	 */
    public String getErrorMessageKey() {
		// This key is held apart from ValidatorRule's errorMessageKey; nothing here merges the
		// two.
		return errorMessageKey;
	}

	/**
	 * @param errorMessageKey the errorMessageKey to set
	 */
    public void setErrorMessageKey(String errorMessageKey) {
		this.errorMessageKey = errorMessageKey;
	}

	/**
	 * @return the name
	 */
	public String getName() {
		return name;
	}

	/**
	 * @param name the name to set
	 */
	public void setName(String name) {
		this.name = name;
	}

}
