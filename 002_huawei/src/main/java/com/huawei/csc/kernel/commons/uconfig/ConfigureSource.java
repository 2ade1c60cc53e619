/*
 * Serializable description of one configuration source. It holds the location text, a type name
 * that defaults to SourceTypeEnum's xml entry, and the at and optional strings, which are stored
 * without interpretation.
 */
package com.huawei.csc.kernel.commons.uconfig;

import java.io.Serializable;

public class ConfigureSource implements Serializable {

    private static final long serialVersionUID = 6176122735259831063L;
    
    private String source;

    private String type = SourceTypeEnum.xml.toString();

    private String at;

    private String optional;

    /**
     * 构造函数
     * @param source
     */
    public ConfigureSource(String source, String type, String at, String optional) {
        // Unlike setSource, this constructor stores source without trimming it, and it can set
        // type to null.
        this.source = source;
        this.type = type;
        this.at = at;
        this.optional = optional;
    }
    
    /**
     * 构造函数
     */
    public ConfigureSource() {
        
    }
    
    public String getAt() {
        return at;
    }

    public void setAt(String at) {
        this.at = at;
    }

    public String getOptional() {
        return optional;
    }

    public void setOptional(String optional) {
        this.optional = optional;
    }

    /**
     * 获取.
     */
    public String getSource() {
        return source;
    }

    /**
     * 设置.
     */
    public void setSource(String source) {
        this.source = source;
        // Trims leading and trailing whitespace; a null source is stored as null.
        if (this.source != null) {
            this.source = this.source.trim();
        }
    }

    /**
     * 获取.
     */
    public String getType() {
        // A null type, which the four-argument constructor or setType can leave, is reported as
        // the xml default.
        return type == null ? SourceTypeEnum.xml.toString() : type;
    }

    /**
     * 设置.
     */
    public void setType(String type) {
        this.type = type;
    }

}
