package com.huawei.csc.validation.config;

/**
 * This class extends com.huawei.bme.validation.config.JavaScriptConfig.
 */
public class JavaScriptConfig extends com.huawei.bme.validation.config.JavaScriptConfig {

}
