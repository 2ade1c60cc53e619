/*
 * The five kinds of configuration source: properties, xml, jndi, system and document.
 */
package com.huawei.csc.kernel.commons.uconfig;

/**
 * 配置源类型<br>
 * 
 */

public enum SourceTypeEnum
{
    properties, xml, jndi, system, document;
}
