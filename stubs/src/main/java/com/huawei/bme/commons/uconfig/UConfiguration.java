/*
 * Stand-in for outside code (BME UConfig, not served by any registry): a configuration of typed properties
 * (the getters of commons-configuration) that can be written back to its files.
 */
package com.huawei.bme.commons.uconfig;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;

public interface UConfiguration
{
    UConfiguration subSet(String root);

    boolean isEmpty();

    boolean containsKey(String key);

    void addProperty(String key, Object value);

    void setProperty(String key, Object value);

    void setPropertyAll(String key, Object value);

    void clearProperty(String key);

    void clear();

    Object getProperty(String key);

    Iterator getKeys(String prefix);

    Iterator getKeys();

    Properties getProperties(String key);

    boolean getBoolean(String key);

    boolean getBoolean(String key, boolean d);

    Boolean getBoolean(String key, Boolean d);

    byte getByte(String key);

    byte getByte(String key, byte d);

    Byte getByte(String key, Byte d);

    double getDouble(String key);

    double getDouble(String key, double d);

    Double getDouble(String key, Double d);

    float getFloat(String key);

    float getFloat(String key, float d);

    Float getFloat(String key, Float d);

    int getInt(String key);

    int getInt(String key, int d);

    Integer getInteger(String key, Integer d);

    long getLong(String key);

    long getLong(String key, long d);

    Long getLong(String key, Long d);

    short getShort(String key);

    short getShort(String key, short d);

    Short getShort(String key, Short d);

    BigDecimal getBigDecimal(String key);

    BigDecimal getBigDecimal(String key, BigDecimal d);

    BigInteger getBigInteger(String key);

    BigInteger getBigInteger(String key, BigInteger d);

    String getString(String key);

    String getString(String key, String d);

    String[] getStringArray(String key);

    List getList(String key);

    List getList(String key, List<?> d);

    void save();

    void saveByKey(String key);
}
