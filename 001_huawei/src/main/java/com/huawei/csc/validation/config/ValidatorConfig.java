package com.huawei.csc.validation.config;

/**
 * This class store the configuration info that is used to create validator instances
 */
public class ValidatorConfig extends com.huawei.bme.validation.config.ValidatorConfig {

    /**
     * The javascript config used when validation is executed on the web browser
     */
    private JavaScriptConfig javaScriptConfig = null;

    /**
     * Service config used to create ObjectValidator instance on the server side
     */
    private ServiceConfig serviceConfig = null;

    /**
     * Reads this class's own field, not the base one, and returns null until set.
     */
    @Override
    public JavaScriptConfig getJavaScriptConfig() {
        return this.javaScriptConfig;
    }

    public void setJavaScriptConfig(JavaScriptConfig javaScriptConfig) {
        this.javaScriptConfig = javaScriptConfig;
    }

    /**
     * Returns only what the setter below stored. A base-typed config set through the base setter
     * is not returned here.
     */
    @Override
    public ServiceConfig getServiceConfig() {
        return this.serviceConfig;
    }

    public void setServiceConfig(ServiceConfig serviceConfig) {
        this.serviceConfig = serviceConfig;
    }
}
