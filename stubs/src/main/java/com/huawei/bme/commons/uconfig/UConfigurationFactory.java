/*
 * Stand-in for outside code (BME UConfig, not served by any registry): the configuration policies and what they
 * give. The policies come from the default policy file and the extension policy files that bme.properties names
 * (BMEConfig), and from files added with addUPolicies; a later file's policy replaces an earlier one of the same id.
 * A policy's files are those its sources match, merged in this order, a later one winning: default, bundles
 * (lowest rank first), ext, uni. A property configuration (commons-configuration) holds them highest first,
 * followed by the referenced policies'; a document configuration is the default document with each later document
 * merged into it by the policy's template (created by reflection with the template arguments, comma separated), or
 * replaced by it when the policy has no template. refreshPolicy compares the files' modification times with those
 * last read and tells the policy's FileListeners about each changed file. Unknown policies raise
 * IllegalArgumentException.
 */
package com.huawei.bme.commons.uconfig;

import com.huawei.bme.commons.uconfig.event.FileListener;
import com.huawei.bme.commons.uconfig.event.FileListenerEvent;
import com.huawei.bme.commons.util.ResourceResolverUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.net.URISyntaxException;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.apache.commons.configuration.Configuration;
import org.apache.commons.configuration.ConfigurationConverter;
import org.apache.commons.configuration.ConfigurationException;
import org.apache.commons.configuration.PropertiesConfiguration;
import org.apache.commons.configuration.SystemConfiguration;
import org.apache.commons.configuration.XMLConfiguration;
import org.apache.log4j.Logger;
import org.w3c.dom.Document;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

public class UConfigurationFactory
{
    private static final Logger LOGGER = Logger.getLogger(UConfigurationFactory.class);

    private static final Object LOCK = new Object();

    private static UPolicies policies;

    private static final Set<String> DEFAULT_IDS = new LinkedHashSet<String>();

    private static final Set<String> EXT_IDS = new LinkedHashSet<String>();

    private static final List<RankURL> ADDED = new ArrayList<RankURL>();

    private static URL configurationURL;

    private static String configurationFileName;

    private static String basePath = System.getProperty("user.dir");

    private static final Map<String, UConfiguration> PROPERTIES = new HashMap<String, UConfiguration>();

    private static final Map<String, Document> DOCUMENTS = new HashMap<String, Document>();

    private static final Map<String, Map<String, Long>> STAMPS = new HashMap<String, Map<String, Long>>();

    private static final Map<String, Set<FileListener>> LISTENERS = new HashMap<String, Set<FileListener>>();

    /**
     * The properties of the files, a later file winning.
     */
    public static UConfiguration getPropertiesConfiguration(URL[] files)
    {
        List<Configuration> list = new ArrayList<Configuration>();
        for (int i = files.length - 1; i >= 0; i--)
        {
            list.add(load(new PolicyFile("properties", files[i])));
        }
        return new UCompositeConfiguration(list);
    }

    /**
     * The policy, or null when unknown.
     */
    public UPolicy getPolicy(String policyId)
    {
        synchronized (LOCK)
        {
            return policies().getAllPolicies().get(policyId);
        }
    }

    public UPolicies getPolicies()
    {
        synchronized (LOCK)
        {
            UPolicies copy = new UPolicies();
            copy.getAllPolicies().putAll(policies().getAllPolicies());
            return copy;
        }
    }

    public UPolicyHolder getReadOnlyPolicy(String policyId)
    {
        synchronized (LOCK)
        {
            return new UPolicyHolder(policy(policyId));
        }
    }

    /**
     * The policy when an extension policy file declares it, else null.
     */
    public UPolicyHolder getExtPolicy(String policyId)
    {
        synchronized (LOCK)
        {
            return policies().getAllPolicies().containsKey(policyId) && EXT_IDS.contains(policyId)
                ? new UPolicyHolder(policy(policyId)) : null;
        }
    }

    public Set<String> getDefaultPoliciesId()
    {
        synchronized (LOCK)
        {
            policies();
            return new LinkedHashSet<String>(DEFAULT_IDS);
        }
    }

    public Set<String> getExtPoliciesId()
    {
        synchronized (LOCK)
        {
            policies();
            return new LinkedHashSet<String>(EXT_IDS);
        }
    }

    public void addUPolicies(List<RankURL> urls)
    {
        synchronized (LOCK)
        {
            ADDED.addAll(urls);
            clearPolicies();
        }
    }

    public void removeUPolicies(List<RankURL> urls)
    {
        synchronized (LOCK)
        {
            for (RankURL rankURL : urls)
            {
                for (Iterator<RankURL> it = ADDED.iterator(); it.hasNext();)
                {
                    if (it.next().getURL().toString().equals(rankURL.getURL().toString()))
                    {
                        it.remove();
                    }
                }
            }
            clearPolicies();
        }
    }

    /**
     * The default policy file's location, bme.properties' uconfig.policy.default unless set.
     */
    public String getConfigurationFileName()
    {
        return fileName();
    }

    public void setConfigurationFileName(String name)
    {
        synchronized (LOCK)
        {
            configurationFileName = name;
            configurationURL = null;
            clearPolicies();
        }
    }

    public URL getConfigurationURL()
    {
        return fileURL();
    }

    public void setConfigurationURL(URL url)
    {
        synchronized (LOCK)
        {
            configurationURL = url;
            clearPolicies();
        }
    }

    /**
     * The directory a relative directory given to save is taken from.
     */
    public String getBasePath()
    {
        return basePath;
    }

    public void setBasePath(String path)
    {
        basePath = path;
    }

    public UConfiguration getConfiguration(String policyId, String cfgFileName, FileListener... listeners)
    {
        return getPropertyConfiguration(policyId, cfgFileName, listeners);
    }

    /**
     * The properties of the policy's files (those named cfgFileName, without extension, when given).
     */
    public UConfiguration getPropertyConfiguration(String policyId, String cfgFileName, FileListener... listeners)
    {
        synchronized (LOCK)
        {
            UPolicy policy = policy(policyId);
            registerListeners(policyId, listeners);
            String key = policyId + '|' + cfgFileName;
            UConfiguration configuration = PROPERTIES.get(key);
            if (null == configuration)
            {
                stamp(policy);
                List<Configuration> list = new ArrayList<Configuration>();
                collect(policy, cfgFileName, list, new LinkedHashSet<String>());
                configuration = new UCompositeConfiguration(list);
                PROPERTIES.put(key, configuration);
            }
            return configuration;
        }
    }

    public Document getDocumentConfiguration(String policyId, FileListener... listeners)
    {
        return getDocumentConfiguration(policyId, null, null, listeners);
    }

    public Document getDocumentConfiguration(String policyId, String cfgFileName, FileListener... listeners)
    {
        return getDocumentConfiguration(policyId, cfgFileName, null, listeners);
    }

    public Document getDocumentConfiguration(String policyId, UConfiguration cfg, FileListener... listeners)
    {
        return getDocumentConfiguration(policyId, null, cfg, listeners);
    }

    /**
     * The policy's merged document, null when no file; with cfg, a copy whose ${key}s are filled from cfg.
     */
    public Document getDocumentConfiguration(String policyId, String cfgFileName, UConfiguration cfg,
        FileListener... listeners)
    {
        Document doc;
        synchronized (LOCK)
        {
            UPolicy policy = policy(policyId);
            registerListeners(policyId, listeners);
            String key = policyId + '|' + cfgFileName;
            if (!DOCUMENTS.containsKey(key))
            {
                stamp(policy);
                DOCUMENTS.put(key, merge(policy, cfgFileName));
            }
            doc = DOCUMENTS.get(key);
        }
        if (null != cfg && null != doc)
        {
            doc = (Document) doc.cloneNode(true);
            fill(doc.getDocumentElement(), cfg);
        }
        return doc;
    }

    public void registerListeners(String policyId, FileListener[] listeners)
    {
        if (null == listeners)
        {
            return;
        }
        synchronized (LOCK)
        {
            Set<FileListener> set = LISTENERS.get(policyId);
            if (null == set)
            {
                set = new LinkedHashSet<FileListener>();
                LISTENERS.put(policyId, set);
            }
            for (FileListener listener : listeners)
            {
                if (null != listener)
                {
                    set.add(listener);
                }
            }
        }
    }

    public void unregisterListeners(String policyId, FileListener[] listeners)
    {
        synchronized (LOCK)
        {
            Set<FileListener> set = LISTENERS.get(policyId);
            if (null != set && null != listeners)
            {
                for (FileListener listener : listeners)
                {
                    set.remove(listener);
                }
            }
        }
    }

    public void clearListeners(String policyId)
    {
        synchronized (LOCK)
        {
            LISTENERS.remove(policyId);
        }
    }

    /**
     * Writes the first document into the policy's customized file (else its default file) and saves cfg; the
     * next refresh tells the listeners.
     */
    public void storeDocument(String policyId, int revision, int rank, UConfiguration cfg, String cfgFileName,
        Document... docs)
    {
        if (null != docs && docs.length > 0 && null != docs[0])
        {
            File file = getCustomizedFile(policyId, cfgFileName);
            file = null != file ? file : getDefaultFile(policyId, cfgFileName);
            if (null == file)
            {
                throw new IllegalStateException("The policy [" + policyId + "] has no local file to store into.");
            }
            file.getAbsoluteFile().getParentFile().mkdirs();
            try
            {
                OutputStream os = new FileOutputStream(file);
                try
                {
                    write(docs[0], os);
                }
                finally
                {
                    os.close();
                }
            }
            catch (IOException e)
            {
                throw new IllegalStateException("Cannot write " + file, e);
            }
        }
        if (null != cfg)
        {
            cfg.save();
        }
        synchronized (LOCK)
        {
            dropCaches(policyId);
        }
    }

    /**
     * The base names of the policy's files that end with suffix and whose base name matches the pattern
     * (either may be null).
     */
    public Set<String> getPatternNames(String policyId, String suffix, String pattern)
    {
        Set<String> names = new LinkedHashSet<String>();
        synchronized (LOCK)
        {
            for (PolicyFile file : files(policy(policyId), null, false))
            {
                String path = null != file.url ? file.url.getPath() : "";
                String name = baseName(path);
                if ((null == suffix || path.endsWith(suffix)) && (null == pattern || name.matches(pattern))
                    && name.length() > 0)
                {
                    names.add(name);
                }
            }
        }
        return names;
    }

    /**
     * Writes the policy's merged configuration to directory/fileName (a relative directory is taken from the
     * base path).
     */
    public void save(String policyId, String cfgFileName, String directory, String fileName)
    {
        File dir = new File(directory);
        dir = dir.isAbsolute() ? dir : new File(basePath, directory);
        dir.mkdirs();
        try
        {
            OutputStream os = new FileOutputStream(new File(dir, fileName));
            try
            {
                save(policyId, cfgFileName, os);
            }
            finally
            {
                os.close();
            }
        }
        catch (IOException e)
        {
            throw new IllegalStateException("Cannot save the policy " + policyId, e);
        }
    }

    /**
     * Writes the policy's merged document, or its merged properties for a properties policy.
     */
    public void save(String policyId, String cfgFileName, OutputStream os)
    {
        UPolicy policy;
        synchronized (LOCK)
        {
            policy = policy(policyId);
        }
        try
        {
            if (isDocument(policy))
            {
                Document doc = getDocumentConfiguration(policyId, cfgFileName, (UConfiguration) null);
                if (null != doc)
                {
                    write(doc, os);
                }
            }
            else
            {
                Configuration configuration = (Configuration) getPropertyConfiguration(policyId, cfgFileName);
                ConfigurationConverter.getProperties(configuration).store(os, policyId);
            }
        }
        catch (IOException e)
        {
            throw new IllegalStateException("Cannot save the policy " + policyId, e);
        }
    }

    public void notifyConfigChanged(String policyId)
    {
        notifyConfigChanged(policyId, null);
    }

    /**
     * Forgets what was read of the policy and tells its listeners about each of its files (named fileName when
     * given).
     */
    public void notifyConfigChanged(String policyId, String fileName)
    {
        Map<Set<FileListener>, List<URL>> events = new LinkedHashMap<Set<FileListener>, List<URL>>();
        synchronized (LOCK)
        {
            UPolicy policy = policy(policyId);
            changed(policy);
            List<URL> urls = new ArrayList<URL>();
            for (PolicyFile file : files(policy, fileName, false))
            {
                if (null != file.url)
                {
                    urls.add(file.url);
                }
            }
            events.put(listeners(policyId), urls);
        }
        fire(events);
    }

    /**
     * Reads the policy files again, then refreshes every policy.
     */
    public void refreshPolicy()
    {
        UPolicyBuilder.clearCache();
        refreshPolicy(null, null);
    }

    /**
     * Looks for changed, added or removed files of the policy (of every policy when null or empty; only those
     * named fileName when given); for each, forgets what was read and tells the policy's listeners.
     */
    public void refreshPolicy(String policyId, String fileName)
    {
        Map<Set<FileListener>, List<URL>> events = new LinkedHashMap<Set<FileListener>, List<URL>>();
        synchronized (LOCK)
        {
            List<String> ids = new ArrayList<String>();
            if (null == policyId || policyId.length() == 0)
            {
                ids.addAll(policies().getAllPolicies().keySet());
            }
            else
            {
                ids.add(policy(policyId).getPolicyID());
            }
            for (String id : ids)
            {
                Map<String, Long> old = STAMPS.get(id);
                if (null == old)
                {
                    continue;
                }
                Map<String, Long> now = stamps(policy(id));
                Set<String> all = new LinkedHashSet<String>(old.keySet());
                all.addAll(now.keySet());
                List<URL> changed = new ArrayList<URL>();
                for (String location : all)
                {
                    if ((null == fileName || baseName(location).equals(fileName)) && !equal(old.get(location), now.get(location)))
                    {
                        changed.add(url(location));
                        if (now.containsKey(location))
                        {
                            old.put(location, now.get(location));
                        }
                        else
                        {
                            old.remove(location);
                        }
                    }
                }
                if (!changed.isEmpty())
                {
                    dropCaches(id);
                    events.put(listeners(id), changed);
                }
            }
        }
        fire(events);
    }

    /**
     * Adds the patterns as bundle sources of the policy; gives its merged document (null for properties).
     */
    public Document addPolicyResource(String policyId, List<RankURLPattern> patterns)
    {
        synchronized (LOCK)
        {
            UPolicy policy = policy(policyId);
            for (RankURLPattern rankURLPattern : patterns)
            {
                policy.addBundleSource(rankURLPattern.getRank(), new ConfigureSource(rankURLPattern.getURLPattern(), type(policy), null, "true"));
            }
            changed(policy);
            return isDocument(policy) ? getDocumentConfiguration(policyId, (String) null) : null;
        }
    }

    public Document addPolicyURL(String policyId, List<RankURL> urls)
    {
        synchronized (LOCK)
        {
            UPolicy policy = policy(policyId);
            for (RankURL rankURL : urls)
            {
                policy.addBundleURL(rankURL.getRank(), rankURL.getURL());
            }
            changed(policy);
            return isDocument(policy) ? getDocumentConfiguration(policyId, (String) null) : null;
        }
    }

    public void removePolicyResource(String policyId, List<RankURLPattern> patterns)
    {
        synchronized (LOCK)
        {
            UPolicy policy = policy(policyId);
            for (RankURLPattern rankURLPattern : patterns)
            {
                policy.removeBundleSource(rankURLPattern.getRank(), rankURLPattern.getURLPattern());
            }
            changed(policy);
        }
    }

    public void removePolicyURL(String policyId, List<RankURL> urls)
    {
        synchronized (LOCK)
        {
            UPolicy policy = policy(policyId);
            for (RankURL rankURL : urls)
            {
                policy.removeBundleURL(rankURL.getRank(), rankURL.getURL());
            }
            changed(policy);
        }
    }

    public void removePropertyConfiguration(String policyId)
    {
        synchronized (LOCK)
        {
            PROPERTIES.keySet().removeIf(k -> k.startsWith(policyId + '|'));
        }
    }

    public void removePropertyConfiguration()
    {
        synchronized (LOCK)
        {
            PROPERTIES.clear();
        }
    }

    /**
     * The file (existing, or a plain file: location not yet written) of the policy's extension sources.
     */
    public File getCustomizedFile(String policyId, String... fileName)
    {
        synchronized (LOCK)
        {
            return localFile(policy(policyId).getExtSources(), fileName.length > 0 ? fileName[0] : null);
        }
    }

    public File getDefaultFile(String policyId, String... fileName)
    {
        synchronized (LOCK)
        {
            UPolicy policy = policy(policyId);
            return null == policy.getDefaultSource() ? null
                : localFile(Collections.singletonList(policy.getDefaultSource()), fileName.length > 0 ? fileName[0] : null);
        }
    }

    static void clearPolicies()
    {
        synchronized (LOCK)
        {
            policies = null;
            PROPERTIES.clear();
            DOCUMENTS.clear();
        }
    }

    static Document parse(URL url)
    {
        try
        {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
            InputStream in = url.openStream();
            try
            {
                return factory.newDocumentBuilder().parse(in, url.toString());
            }
            finally
            {
                in.close();
            }
        }
        catch (Exception e)
        {
            throw new IllegalStateException("Cannot read the XML file " + url, e);
        }
    }

    private static UPolicies policies()
    {
        if (null == policies)
        {
            UPolicies all = new UPolicies();
            DEFAULT_IDS.clear();
            EXT_IDS.clear();
            URL def = fileURL();
            if (null != def)
            {
                addAll(all, def, DEFAULT_IDS);
            }
            List<RankURL> ext = new ArrayList<RankURL>();
            for (URL url : BMEConfig.getExtUConfigPolicys())
            {
                ext.add(new RankURL(0, url));
            }
            ext.addAll(ADDED);
            Collections.sort(ext, new Comparator<RankURL>()
            {
                public int compare(RankURL a, RankURL b)
                {
                    return Integer.compare(a.getRank(), b.getRank());
                }
            });
            for (RankURL rankURL : ext)
            {
                addAll(all, rankURL.getURL(), EXT_IDS);
            }
            policies = all;
        }
        return policies;
    }

    private static String fileName()
    {
        return null != configurationFileName ? configurationFileName : BMEConfig.getDefaultUConfigPolicySource();
    }

    private static URL fileURL()
    {
        return null != configurationURL ? configurationURL
            : ResourceResolverUtil.getResource(BMEConfig.resolve(fileName()));
    }

    private static void addAll(UPolicies all, URL url, Set<String> ids)
    {
        for (UPolicy policy : UPolicyBuilder.build(url))
        {
            all.getAllPolicies().put(policy.getPolicyID(), policy);
            ids.add(policy.getPolicyID());
        }
    }

    private static UPolicy policy(String policyId)
    {
        UPolicy policy = policies().getAllPolicies().get(policyId);
        if (null == policy)
        {
            throw new IllegalArgumentException("The UConfig policy [" + policyId + "] does not exist.");
        }
        return policy;
    }

    /**
     * The policy's files in merge order: default, bundles by rank, ext, uni.
     */
    private static List<PolicyFile> files(UPolicy policy, String cfgFileName, boolean strict)
    {
        String type = type(policy);
        TreeMap<Integer, List<PolicyFile>> bundles = new TreeMap<Integer, List<PolicyFile>>();
        for (Map.Entry<Integer, List<ConfigureSource>> entry : policy.getBundleSourceMap().entrySet())
        {
            for (ConfigureSource source : entry.getValue())
            {
                rank(bundles, entry.getKey()).addAll(files(source, strict));
            }
        }
        for (Map.Entry<Integer, List<URL>> entry : policy.getBundleURLMap().entrySet())
        {
            for (URL url : entry.getValue())
            {
                rank(bundles, entry.getKey()).add(new PolicyFile(type, url));
            }
        }
        List<PolicyFile> all = new ArrayList<PolicyFile>();
        if (null != policy.getDefaultSource())
        {
            all.addAll(files(policy.getDefaultSource(), strict));
        }
        for (List<PolicyFile> bundleFiles : bundles.values())
        {
            all.addAll(bundleFiles);
        }
        for (ConfigureSource source : policy.getExtSources())
        {
            all.addAll(files(source, strict));
        }
        for (ConfigureSource source : policy.getUniSources())
        {
            all.addAll(files(source, strict));
        }
        for (Iterator<PolicyFile> it = all.iterator(); it.hasNext();)
        {
            PolicyFile file = it.next();
            if (null != cfgFileName && (null == file.url || !baseName(file.url.getPath()).equals(cfgFileName)))
            {
                it.remove();
            }
        }
        return all;
    }

    private static List<PolicyFile> rank(TreeMap<Integer, List<PolicyFile>> bundles, Integer rank)
    {
        if (!bundles.containsKey(rank))
        {
            bundles.put(rank, new ArrayList<PolicyFile>());
        }
        return bundles.get(rank);
    }

    private static List<PolicyFile> files(ConfigureSource source, boolean strict)
    {
        List<PolicyFile> list = new ArrayList<PolicyFile>();
        if ("system".equals(source.getType()))
        {
            list.add(new PolicyFile("system", null));
            return list;
        }
        for (URL url : ResourceResolverUtil.getResources(BMEConfig.resolve(source.getSource())))
        {
            list.add(new PolicyFile(source.getType(), url));
        }
        if (list.isEmpty() && strict && !source.isOptional())
        {
            throw new IllegalStateException("No file matches the source " + source);
        }
        return list;
    }

    private static void collect(UPolicy policy, String cfgFileName, List<Configuration> list, Set<String> seen)
    {
        if (!seen.add(policy.getPolicyID()))
        {
            return;
        }
        List<Configuration> own = new ArrayList<Configuration>();
        for (PolicyFile file : files(policy, cfgFileName, true))
        {
            own.add(0, load(file));
        }
        list.addAll(own);
        for (PolicyRefSource ref : policy.getPolicy_Ref_Id())
        {
            UPolicy referred = policies().getAllPolicies().get(ref.getId());
            if (null != referred)
            {
                collect(referred, null, list, seen);
            }
        }
    }

    private static Configuration load(PolicyFile file)
    {
        try
        {
            if ("system".equals(file.type))
            {
                return new SystemConfiguration();
            }
            if ("xml".equals(file.type) || "document".equals(file.type))
            {
                return new XMLConfiguration(file.url);
            }
            return new PropertiesConfiguration(file.url);
        }
        catch (ConfigurationException e)
        {
            throw new IllegalStateException("Cannot read " + file.url, e);
        }
    }

    private static Document merge(UPolicy policy, String cfgFileName)
    {
        Object template = null;
        Document result = null;
        for (PolicyFile file : files(policy, cfgFileName, true))
        {
            if (null == file.url)
            {
                continue;
            }
            Document doc = parse(file.url);
            if (null == result || null == policy.getTemplate())
            {
                result = doc;
                continue;
            }
            template = null != template ? template : template(policy);
            try
            {
                result = (Document) template.getClass().getMethod("mergeDocument", Document.class, Document.class)
                    .invoke(template, result, doc);
            }
            catch (InvocationTargetException e)
            {
                if (e.getCause() instanceof RuntimeException)
                {
                    throw (RuntimeException) e.getCause();
                }
                throw new IllegalStateException("Cannot merge " + file.url, e.getCause());
            }
            catch (ReflectiveOperationException e)
            {
                throw new IllegalStateException("Not a merge template: " + policy.getTemplate(), e);
            }
        }
        return result;
    }

    /**
     * A new template of the policy, made with the constructor taking as many arguments as the template
     * arguments give (comma separated; converted to the parameter's type).
     */
    private static Object template(UPolicy policy)
    {
        String args = policy.getTemplateArgs();
        String[] values = null == args || args.trim().length() == 0 ? new String[0] : args.split(",");
        try
        {
            Class<?> clazz = Class.forName(policy.getTemplate().trim(), true, Thread.currentThread().getContextClassLoader());
            for (Constructor<?> ctor : clazz.getConstructors())
            {
                Class<?>[] types = ctor.getParameterTypes();
                if (types.length == values.length)
                {
                    Object[] params = new Object[values.length];
                    for (int i = 0; i < values.length; i++)
                    {
                        params[i] = convert(types[i], values[i].trim());
                    }
                    return ctor.newInstance(params);
                }
            }
            throw new IllegalStateException("No constructor of " + clazz + " takes the arguments " + args);
        }
        catch (ReflectiveOperationException e)
        {
            throw new IllegalStateException("Cannot create the template " + policy.getTemplate(), e);
        }
    }

    private static Object convert(Class<?> type, String value)
    {
        if (type == Integer.class || type == int.class)
        {
            return Integer.valueOf(value);
        }
        if (type == Long.class || type == long.class)
        {
            return Long.valueOf(value);
        }
        if (type == Boolean.class || type == boolean.class)
        {
            return Boolean.valueOf(value);
        }
        return value;
    }

    private static void fill(Node node, UConfiguration cfg)
    {
        if (node.getNodeType() == Node.TEXT_NODE || node.getNodeType() == Node.ATTRIBUTE_NODE)
        {
            node.setNodeValue(
                BMEConfig.fill(node.getNodeValue(), key -> cfg.containsKey(key) ? cfg.getString(key) : null));
        }
        NamedNodeMap attrs = node.getAttributes();
        for (int i = 0; null != attrs && i < attrs.getLength(); i++)
        {
            fill(attrs.item(i), cfg);
        }
        for (Node child = node.getFirstChild(); null != child; child = child.getNextSibling())
        {
            fill(child, cfg);
        }
    }

    private static void write(Document doc, OutputStream os)
    {
        try
        {
            TransformerFactory.newInstance().newTransformer().transform(new DOMSource(doc), new StreamResult(os));
        }
        catch (Exception e)
        {
            throw new IllegalStateException("Cannot write the document.", e);
        }
    }

    private static String type(UPolicy policy)
    {
        return null != policy.getDefaultSource() ? policy.getDefaultSource().getType() : "xml";
    }

    private static boolean isDocument(UPolicy policy)
    {
        return !"properties".equals(type(policy)) && !"system".equals(type(policy));
    }

    private static File localFile(List<ConfigureSource> sources, String name)
    {
        for (ConfigureSource source : sources)
        {
            for (PolicyFile file : files(source, false))
            {
                if (null != file.url && "file".equals(file.url.getProtocol())
                    && (null == name || baseName(file.url.getPath()).equals(name)))
                {
                    return toFile(file.url);
                }
            }
            String location = BMEConfig.resolve(source.getSource());
            if (null != location && location.startsWith("file:") && !location.contains("*") && !location.contains("?")
                && (null == name || baseName(location).equals(name)))
            {
                return new File(location.substring("file:".length()));
            }
        }
        return null;
    }

    private static void stamp(UPolicy policy)
    {
        if (!STAMPS.containsKey(policy.getPolicyID()))
        {
            STAMPS.put(policy.getPolicyID(), stamps(policy));
        }
    }

    private static Map<String, Long> stamps(UPolicy policy)
    {
        Map<String, Long> map = new HashMap<String, Long>();
        for (PolicyFile file : files(policy, null, false))
        {
            if (null != file.url)
            {
                map.put(file.url.toString(), lastModified(file.url));
            }
        }
        return map;
    }

    private static long lastModified(URL url)
    {
        if ("file".equals(url.getProtocol()))
        {
            return toFile(url).lastModified();
        }
        try
        {
            URLConnection connection = url.openConnection();
            connection.setUseCaches(false);
            return connection.getLastModified();
        }
        catch (IOException e)
        {
            return 0L;
        }
    }

    private static void changed(UPolicy policy)
    {
        dropCaches(policy.getPolicyID());
        STAMPS.put(policy.getPolicyID(), stamps(policy));
    }

    private static void dropCaches(String policyId)
    {
        PROPERTIES.keySet().removeIf(k -> k.startsWith(policyId + '|'));
        DOCUMENTS.keySet().removeIf(k -> k.startsWith(policyId + '|'));
    }

    private static Set<FileListener> listeners(String policyId)
    {
        Set<FileListener> set = LISTENERS.get(policyId);
        return null != set ? new LinkedHashSet<FileListener>(set) : Collections.<FileListener>emptySet();
    }

    private static void fire(Map<Set<FileListener>, List<URL>> events)
    {
        for (Map.Entry<Set<FileListener>, List<URL>> entry : events.entrySet())
        {
            for (URL url : entry.getValue())
            {
                for (FileListener listener : entry.getKey())
                {
                    try
                    {
                        listener.fileChanged(new FileListenerEvent(url));
                    }
                    catch (RuntimeException ex)
                    {
                        LOGGER.error("A file listener failed on " + url, ex);
                    }
                }
            }
        }
    }

    private static boolean equal(Long a, Long b)
    {
        return null == a ? null == b : a.equals(b);
    }

    private static String baseName(String path)
    {
        String name = path.substring(path.lastIndexOf('/') + 1);
        return name.lastIndexOf('.') > 0 ? name.substring(0, name.lastIndexOf('.')) : name;
    }

    private static File toFile(URL url)
    {
        try
        {
            return new File(url.toURI());
        }
        catch (URISyntaxException e)
        {
            return new File(url.getPath());
        }
    }

    private static URL url(String location)
    {
        try
        {
            return new URL(location);
        }
        catch (IOException e)
        {
            throw new IllegalStateException(e);
        }
    }

    /**
     * A file of a policy with the type of its source (a system source has no URL).
     */
    private static final class PolicyFile
    {
        private final String type;

        private final URL url;

        PolicyFile(String type, URL url)
        {
            this.type = type;
            this.url = url;
        }
    }
}
