/*
 * Stand-in for outside code (BME UConfig, not served by any registry): one configuration policy as a policy file
 * declares it (see UPolicyBuilder): id, description, merge template with its arguments, schema location,
 * default, extension, unified and ranked bundle sources, and the policies it refers to.
 */
package com.huawei.bme.commons.uconfig;

import java.io.Serializable;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class UPolicy implements Serializable
{
    private static final long serialVersionUID = 1L;

    private String policyID;

    private String policyDesc;

    private String template;

    private String templateArgs;

    private String schemaLocation;

    private boolean hierachical;

    private ConfigureSource defaultSource;

    private final List<ConfigureSource> extSources = new ArrayList<ConfigureSource>();

    private final List<ConfigureSource> uniSources = new ArrayList<ConfigureSource>();

    private final Map<Integer, List<ConfigureSource>> bundleSources = new TreeMap<Integer, List<ConfigureSource>>();

    private final Map<Integer, List<URL>> bundleURLs = new TreeMap<Integer, List<URL>>();

    private final List<PolicyRefSource> refs = new ArrayList<PolicyRefSource>();

    public String getTemplate()
    {
        return template;
    }

    public void setTemplate(String template)
    {
        this.template = template;
    }

    public String getTemplateArgs()
    {
        return templateArgs;
    }

    public void setTemplateArgs(String templateArgs)
    {
        this.templateArgs = templateArgs;
    }

    public String getSchemaLocation()
    {
        return schemaLocation;
    }

    public void setSchemaLocation(String schemaLocation)
    {
        this.schemaLocation = schemaLocation;
    }

    public String getPolicyDesc()
    {
        return policyDesc;
    }

    public void setPolicyDesc(String policyDesc)
    {
        this.policyDesc = policyDesc;
    }

    public String getPolicyID()
    {
        return policyID;
    }

    public void setPolicyID(String policyID)
    {
        this.policyID = policyID;
    }

    public ConfigureSource getDefaultSource()
    {
        return defaultSource;
    }

    public void setDefaultSource(ConfigureSource defaultSource)
    {
        this.defaultSource = defaultSource;
    }

    public List<ConfigureSource> getExtSources()
    {
        return extSources;
    }

    public void addExtSources(ConfigureSource source)
    {
        extSources.add(source);
    }

    public synchronized Map<Integer, List<ConfigureSource>> getBundleSourceMap()
    {
        return new TreeMap<Integer, List<ConfigureSource>>(bundleSources);
    }

    /**
     * The bundle sources, lowest rank first.
     */
    public synchronized List<ConfigureSource> getBundleSourceList()
    {
        List<ConfigureSource> list = new ArrayList<ConfigureSource>();
        for (List<ConfigureSource> sources : bundleSources.values())
        {
            list.addAll(sources);
        }
        return list;
    }

    public synchronized void addBundleSource(Integer rank, ConfigureSource source)
    {
        if (!bundleSources.containsKey(rank))
        {
            bundleSources.put(rank, new ArrayList<ConfigureSource>());
        }
        bundleSources.get(rank).add(source);
    }

    synchronized void removeBundleSource(Integer rank, String pattern)
    {
        List<ConfigureSource> list = bundleSources.get(rank);
        for (int i = (null != list ? list.size() : 0) - 1; i >= 0; i--)
        {
            if (list.get(i).getSource().equals(pattern.trim()))
            {
                list.remove(i);
            }
        }
    }

    public synchronized Map<Integer, List<URL>> getBundleURLMap()
    {
        return new TreeMap<Integer, List<URL>>(bundleURLs);
    }

    /**
     * The bundle URLs, lowest rank first.
     */
    public synchronized List<URL> getBundleURLList()
    {
        List<URL> list = new ArrayList<URL>();
        for (List<URL> urls : bundleURLs.values())
        {
            list.addAll(urls);
        }
        return list;
    }

    public synchronized void addBundleURL(int rank, URL url)
    {
        if (!bundleURLs.containsKey(rank))
        {
            bundleURLs.put(rank, new ArrayList<URL>());
        }
        bundleURLs.get(rank).add(url);
    }

    synchronized void removeBundleURL(int rank, URL url)
    {
        List<URL> list = bundleURLs.get(rank);
        if (null != list)
        {
            list.remove(url);
        }
    }

    public void addRefPolicyId(PolicyRefSource ref)
    {
        refs.add(ref);
    }

    public List<ConfigureSource> getUniSources()
    {
        return uniSources;
    }

    public void addUniSources(ConfigureSource source)
    {
        uniSources.add(source);
    }

    public List<PolicyRefSource> getPolicy_Ref_Id()
    {
        return refs;
    }

    public boolean isHierachical()
    {
        return hierachical;
    }

    public void setHierachical(boolean hierachical)
    {
        this.hierachical = hierachical;
    }
}
