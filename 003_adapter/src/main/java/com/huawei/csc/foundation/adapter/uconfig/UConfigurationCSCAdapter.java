/*
 * Lets a BME UConfiguration be used wherever the kernel-API UConfiguration is expected, mirroring
 * UConfigurationBMEAdapter. Each call is forwarded with the same arguments to the wrapped object,
 * and its result is returned unchanged. Only subSet converts its result, through
 * CommonAdapterUtil.convertBME2CSC. Unlike the other adapter, a null constructor argument leaves a
 * new UCompositeConfiguration in place rather than a no-op object.
 */
package com.huawei.csc.foundation.adapter.uconfig;

import com.huawei.bme.commons.uconfig.UCompositeConfiguration;
import com.huawei.csc.foundation.adapter.util.CommonAdapterUtil;
import com.huawei.csc.kernel.api.uconfig.UConfiguration;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;

/**
 * CSC UConfiguration适配器。把BME的UConfiguration封装为kernal包中的UConfiguration。
 *
 */
public class UConfigurationCSCAdapter implements UConfiguration{

	/**
	 * The default is a new BME UCompositeConfiguration made per adapter, so after a null
	 * construction, reads and writes go to that object instead of being dropped as in
	 * UConfigurationBMEAdapter.
	 */
	private com.huawei.bme.commons.uconfig.UConfiguration uConfiguration = new UCompositeConfiguration();
	
	/**
	 * A non-null argument replaces the default and null keeps it, so the field is never null and
	 * no method below checks it.
	 */
	public UConfigurationCSCAdapter(com.huawei.bme.commons.uconfig.UConfiguration uConfiguration)
	{
		if(uConfiguration!=null)
		{
			this.uConfiguration = uConfiguration;
		}
	}
    
	/**
	 * The BME subset is converted back to the kernel type, so chained subSet calls stay on the
	 * kernel interface.
	 */
	@Override
	public UConfiguration subSet(String root) {
		return CommonAdapterUtil.convertBME2CSC(uConfiguration.subSet(root));
	}

	@Override
	public boolean isEmpty() {
		return uConfiguration.isEmpty();
	}

	@Override
	public boolean containsKey(String key) {
		return uConfiguration.containsKey(key);
	}

	/**
	 * Add, set and setPropertyAll are forwarded as is; how they differ for an existing key is
	 * decided by the wrapped BME configuration.
	 */
	@Override
	public void addProperty(String key, Object value) {
		uConfiguration.addProperty(key, value);

	}

	@Override
	public void setProperty(String key, Object value) {
		uConfiguration.setProperty(key, value);

	}

	@Override
	public void setPropertyAll(String key, Object value) {
		uConfiguration.setPropertyAll(key, value);

	}

	@Override
	public void clearProperty(String key) {
		uConfiguration.clearProperty(key);
	}

	@Override
	public void clear() {
		uConfiguration.clear();
	}

	@Override
	public Object getProperty(String key) {
		return uConfiguration.getProperty(key);
	}

	/**
	 * Both getKeys overloads return the raw BME Iterator unchanged.
	 */
	@Override
	public Iterator getKeys(String prefix) {
		return uConfiguration.getKeys(prefix);
	}

	@Override
	public Iterator getKeys() {
		return uConfiguration.getKeys();
	}

	@Override
	public Properties getProperties(String key) {
		return uConfiguration.getProperties(key);
	}

	@Override
	public boolean getBoolean(String key) {
		return uConfiguration.getBoolean(key);
	}

	@Override
	public boolean getBoolean(String key, boolean defaultValue) {
		return uConfiguration.getBoolean(key, defaultValue);
	}

	/**
	 * The boxed overloads pass a possibly null default straight through; a null literal selects
	 * them, since null cannot convert to a primitive.
	 */
	@Override
	public Boolean getBoolean(String key, Boolean defaultValue) {
		return uConfiguration.getBoolean(key, defaultValue);
	}

	@Override
	public byte getByte(String key) {
		return uConfiguration.getByte(key);
	}

	@Override
	public byte getByte(String key, byte defaultValue) {
		return uConfiguration.getByte(key, defaultValue);
	}

	@Override
	public Byte getByte(String key, Byte defaultValue) {
		return uConfiguration.getByte(key, defaultValue);
	}

	@Override
	public double getDouble(String key) {
		return uConfiguration.getDouble(key);
	}

	@Override
	public double getDouble(String key, double defaultValue) {
		return uConfiguration.getDouble(key, defaultValue);
	}

	@Override
	public Double getDouble(String key, Double defaultValue) {
		return uConfiguration.getDouble(key, defaultValue);
	}

	@Override
	public float getFloat(String key) {
		return uConfiguration.getFloat(key);
	}

	@Override
	public float getFloat(String key, float defaultValue) {
		return uConfiguration.getFloat(key, defaultValue);
	}

	@Override
	public Float getFloat(String key, Float defaultValue) {
		return uConfiguration.getFloat(key, defaultValue);
	}

	@Override
	public int getInt(String key) {
		return uConfiguration.getInt(key);
	}

	@Override
	public int getInt(String key, int defaultValue) {
		return uConfiguration.getInt(key, defaultValue);
	}

	/**
	 * Maps to getInteger, the boxed counterpart of getInt on the BME interface.
	 */
	@Override
	public Integer getInteger(String key, Integer defaultValue) {
		return uConfiguration.getInteger(key, defaultValue);
	}

	@Override
	public long getLong(String key) {
		return uConfiguration.getLong(key);
	}

	@Override
	public long getLong(String key, long defaultValue) {
		return uConfiguration.getLong(key, defaultValue);
	}

	@Override
	public Long getLong(String key, Long defaultValue) {
		return uConfiguration.getLong(key, defaultValue);
	}

	@Override
	public short getShort(String key) {
		return uConfiguration.getShort(key);
	}

	@Override
	public short getShort(String key, short defaultValue) {
		return uConfiguration.getShort(key, defaultValue);
	}

	@Override
	public Short getShort(String key, Short defaultValue) {
		return uConfiguration.getShort(key, defaultValue);
	}

	/**
	 * For getters without a default, what a missing key yields depends entirely on the wrapped
	 * object.
	 */
	@Override
	public BigDecimal getBigDecimal(String key) {
		return uConfiguration.getBigDecimal(key);
	}

	@Override
	public BigDecimal getBigDecimal(String key, BigDecimal defaultValue) {
		return uConfiguration.getBigDecimal(key, defaultValue);
	}

	@Override
	public BigInteger getBigInteger(String key) {
		return uConfiguration.getBigInteger(key);
	}

	@Override
	public BigInteger getBigInteger(String key, BigInteger defaultValue) {
		return uConfiguration.getBigInteger(key, defaultValue);
	}

	@Override
	public String getString(String key) {
		return uConfiguration.getString(key);
	}

	@Override
	public String getString(String key, String defaultValue) {
		return uConfiguration.getString(key, defaultValue);
	}

	@Override
	public String[] getStringArray(String key) {
		return uConfiguration.getStringArray(key);
	}

	/**
	 * The List is returned raw and unconverted, exactly as the wrapped object gives it.
	 */
	@Override
	public List getList(String key) {
		return uConfiguration.getList(key);
	}

	@Override
	public List getList(String key, List defaultValue) {
		return uConfiguration.getList(key, defaultValue);
	}

	/**
	 * Saving is done by the wrapped configuration; the adapter adds no step before or after it.
	 */
	@Override
	public void save() {
		uConfiguration.save();
	}

	@Override
	public void saveByKey(String key) {
		uConfiguration.saveByKey(key);
	}
}
