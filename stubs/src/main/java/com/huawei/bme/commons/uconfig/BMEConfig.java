/*
 * Stand-in for outside code (BME commons, not served by any registry): the merged bme.properties. Every
 * bme.properties on the class path is read; a key found in a file earlier on the class path wins. It names the
 * default UConfig policy file (uconfig.policy.default) and the extension policy files (uconfig.policy.ext,
 * comma separated patterns), resolved with ResourceResolverUtil after ${NAME} is filled from system properties
 * or the environment.
 */
package com.huawei.bme.commons.uconfig;

import com.huawei.bme.commons.util.ResourceResolverUtil;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Function;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class BMEConfig
{
    public static final String DEFAULT_POLICY_KEY = "uconfig.policy.default";

    public static final String EXT_POLICY_KEY = "uconfig.policy.ext";

    private static final String DEFAULT_POLICY = "classpath:uconfig.xml";

    private static final Pattern PLACEHOLDER = Pattern.compile("\\$\\{([^}]+)\\}");

    private static Properties config;

    private static final List<URL> EXT_URLS = new CopyOnWriteArrayList<URL>();

    private BMEConfig()
    {
    }

    /**
     * A copy of the merged bme.properties.
     */
    public static synchronized Properties getDefaultConfig()
    {
        if (null == config)
        {
            Properties merged = new Properties();
            for (URL url : ResourceResolverUtil.getResources("classpath*:bme.properties"))
            {
                Properties one = new Properties();
                try
                {
                    InputStream in = url.openStream();
                    try
                    {
                        one.load(in);
                    }
                    finally
                    {
                        in.close();
                    }
                }
                catch (IOException e)
                {
                    throw new IllegalStateException("Cannot read " + url, e);
                }
                for (String key : one.stringPropertyNames())
                {
                    if (!merged.containsKey(key))
                    {
                        merged.setProperty(key, one.getProperty(key));
                    }
                }
            }
            config = merged;
        }
        Properties copy = new Properties();
        copy.putAll(config);
        return copy;
    }

    /**
     * The entries whose key starts with subPrefix and a dot, keyed without that start.
     */
    public static Properties getDefaultConfig(String subPrefix)
    {
        Properties all = getDefaultConfig();
        Properties sub = new Properties();
        String start = subPrefix + ".";
        for (String key : all.stringPropertyNames())
        {
            if (key.startsWith(start))
            {
                sub.setProperty(key.substring(start.length()), all.getProperty(key));
            }
        }
        return sub;
    }

    public static URL getDefaultUConfigPolicy()
    {
        return ResourceResolverUtil.getResource(resolve(getDefaultUConfigPolicySource()));
    }

    /**
     * The extension policy files: those the patterns of uconfig.policy.ext match, then those added.
     */
    public static URL[] getExtUConfigPolicys()
    {
        String[] sources = getExtUConfigPloicySources();
        for (int i = 0; i < sources.length; i++)
        {
            sources[i] = resolve(sources[i]);
        }
        List<URL> urls = new ArrayList<URL>(Arrays.asList(ResourceResolverUtil.getResources(sources)));
        for (URL url : EXT_URLS)
        {
            if (!urls.contains(url))
            {
                urls.add(url);
            }
        }
        return urls.toArray(new URL[urls.size()]);
    }

    public static String getExtUConfigPolicy()
    {
        return getDefaultConfig().getProperty(EXT_POLICY_KEY, "").trim();
    }

    public static String getDefaultUConfigPolicySource()
    {
        return getDefaultConfig().getProperty(DEFAULT_POLICY_KEY, DEFAULT_POLICY).trim();
    }

    public static String[] getExtUConfigPloicySources()
    {
        List<String> list = new ArrayList<String>();
        for (String source : getExtUConfigPolicy().split(","))
        {
            if (source.trim().length() > 0)
            {
                list.add(source.trim());
            }
        }
        return list.toArray(new String[list.size()]);
    }

    public static void addUConfigExtURL(URL url)
    {
        if (null != url && !EXT_URLS.contains(url))
        {
            EXT_URLS.add(url);
        }
    }

    /**
     * Forgets the read properties and the added extension files.
     */
    public static synchronized void clear()
    {
        config = null;
        EXT_URLS.clear();
    }

    /**
     * Fills each ${NAME} from the system property or else the environment variable NAME; others stay.
     */
    static String resolve(String text)
    {
        return null == text ? null : fill(text, name -> System.getProperty(name, System.getenv(name)));
    }

    /**
     * Fills each ${NAME} of the text with values.apply(NAME); those it gives null for stay.
     */
    static String fill(String text, Function<String, String> values)
    {
        Matcher matcher = PLACEHOLDER.matcher(text);
        StringBuffer sb = new StringBuffer();
        while (matcher.find())
        {
            String value = values.apply(matcher.group(1));
            matcher.appendReplacement(sb, Matcher.quoteReplacement(null != value ? value : matcher.group()));
        }
        return matcher.appendTail(sb).toString();
    }
}
