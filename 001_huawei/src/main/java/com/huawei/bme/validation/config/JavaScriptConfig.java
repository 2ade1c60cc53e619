package com.huawei.bme.validation.config;

/**
 * This class store the javascript config used when validation is executed on the web browser
 */
public class JavaScriptConfig {

}
