/*
 * Stand-in for outside code (BME UConfig, not served by any registry): one configuration source of a policy:
 * a location or pattern (source), its type (properties, xml, system, document), where it attaches (at) and
 * whether it may match no file (optional).
 */
package com.huawei.bme.commons.uconfig;

import java.io.Serializable;

public class ConfigureSource implements Serializable
{
    private static final long serialVersionUID = 1L;

    private final String source;

    private final String type;

    private final String at;

    private final String optional;

    public ConfigureSource(String source, String type, String at, String optional)
    {
        this.source = null != source ? source.trim() : null;
        this.type = type;
        this.at = at;
        this.optional = optional;
    }

    public String getSource()
    {
        return source;
    }

    /**
     * The type, "xml" when none is given.
     */
    public String getType()
    {
        return null == type || type.length() == 0 ? "xml" : type;
    }

    public String getAt()
    {
        return at;
    }

    public String getOptional()
    {
        return optional;
    }

    boolean isOptional()
    {
        return Boolean.parseBoolean(optional);
    }

    @Override
    public String toString()
    {
        return getType() + ":" + source;
    }
}
