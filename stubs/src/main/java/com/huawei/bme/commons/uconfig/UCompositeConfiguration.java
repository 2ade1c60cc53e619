/*
 * Stand-in for outside code (BME UConfig, not served by any registry): the property configuration of a policy,
 * a commons-configuration CompositeConfiguration of one configuration per file, highest priority first. The first
 * one takes every change (setProperty) and is the one written back by save/saveByKey.
 */
package com.huawei.bme.commons.uconfig;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.configuration.CompositeConfiguration;
import org.apache.commons.configuration.Configuration;
import org.apache.commons.configuration.ConfigurationException;
import org.apache.commons.configuration.FileConfiguration;
import org.apache.commons.configuration.PropertiesConfiguration;
import org.apache.commons.configuration.SubsetConfiguration;

public class UCompositeConfiguration extends CompositeConfiguration implements UConfiguration
{
    public UCompositeConfiguration()
    {
        super();
    }

    /**
     * @param configurations highest priority first; the first one takes the changes
     */
    public UCompositeConfiguration(List<? extends Configuration> configurations)
    {
        super();
        for (int i = 0; i < configurations.size(); i++)
        {
            addConfiguration(configurations.get(i), i == 0);
        }
    }

    /**
     * The values of the first configuration holding the key (as getProperty; getStringArray and save read it).
     */
    @Override
    public List<Object> getList(String key, List<?> defaultValue)
    {
        for (int i = 0; i < getNumberOfConfigurations(); i++)
        {
            if (getConfiguration(i).containsKey(key))
            {
                List<Object> list = new ArrayList<Object>();
                for (Object value : getConfiguration(i).getList(key))
                {
                    list.add(interpolate(value));
                }
                return list;
            }
        }
        return super.getList(key, defaultValue);
    }

    public UConfiguration subSet(String root)
    {
        UCompositeConfiguration sub = new UCompositeConfiguration();
        sub.addConfiguration(subset(root), true);
        return sub;
    }

    /**
     * Sets the value in every configuration that holds the key, and in the first.
     */
    public void setPropertyAll(String key, Object value)
    {
        for (int i = 0; i < getNumberOfConfigurations(); i++)
        {
            Configuration configuration = getConfiguration(i);
            if (configuration.containsKey(key) || configuration == getInMemoryConfiguration())
            {
                configuration.setProperty(key, value);
            }
        }
    }

    /**
     * Writes the first configuration back to its file.
     */
    public void save()
    {
        Configuration first = getInMemoryConfiguration();
        try
        {
            if (first instanceof FileConfiguration)
            {
                ((FileConfiguration) first).save();
            }
            else if (first instanceof SubsetConfiguration
                && ((SubsetConfiguration) first).getParent() instanceof UConfiguration)
            {
                ((UConfiguration) ((SubsetConfiguration) first).getParent()).save();
            }
        }
        catch (ConfigurationException e)
        {
            throw new IllegalStateException("Cannot save the configuration.", e);
        }
    }

    /**
     * Writes only this key's present value (or its absence) into the first configuration's file.
     */
    public void saveByKey(String key)
    {
        Configuration first = getInMemoryConfiguration();
        if (!(first instanceof PropertiesConfiguration) || null == ((PropertiesConfiguration) first).getURL())
        {
            save();
            return;
        }
        try
        {
            PropertiesConfiguration file = new PropertiesConfiguration(((PropertiesConfiguration) first).getURL());
            file.clearProperty(key);
            if (first.containsKey(key))
            {
                file.setProperty(key, first.getProperty(key));
            }
            file.save();
        }
        catch (ConfigurationException e)
        {
            throw new IllegalStateException("Cannot save the key " + key + ".", e);
        }
    }
}
