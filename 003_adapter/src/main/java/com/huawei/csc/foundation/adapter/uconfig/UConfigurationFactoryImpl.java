/*
 * Implements the kernel configuration-factory interface by forwarding each call, except
 * getFileNameByPolicy, to one BME factory. CSC-typed arguments are converted to their BME
 * counterparts on the way in, and BME results are converted back on the way out. Single objects go
 * through CommonAdapterUtil. List, array and listener conversions are public static helpers here,
 * and UPolicyCSCAdapter reuses them. CSC file listeners are wrapped in FileListenerBMEAdapter and
 * cached in a static weak map, so repeated conversions of the same listener return the same
 * wrapper object while that wrapper is still reachable.
 */
package com.huawei.csc.foundation.adapter.uconfig;

import com.huawei.bme.commons.uconfig.PolicyRefSource;
import com.huawei.bme.commons.uconfig.UConfigurationFactory;
import com.huawei.bme.commons.uconfig.UPolicy;
import com.huawei.bme.commons.util.Assert;
import com.huawei.csc.foundation.adapter.uconfig.event.FileListenerBMEAdapter;
import com.huawei.csc.foundation.adapter.util.CommonAdapterUtil;
import com.huawei.csc.kernel.api.uconfig.IUConfigurationFactory;
import com.huawei.csc.kernel.api.uconfig.IUPolicy;
import com.huawei.csc.kernel.api.uconfig.UConfiguration;
import com.huawei.csc.kernel.api.uconfig.event.FileListener;
import com.huawei.csc.kernel.commons.uconfig.RankURL;
import com.huawei.csc.kernel.commons.uconfig.RankURLPattern;
import com.huawei.csc.kernel.commons.uconfig.UPolicies;
import com.huawei.csc.kernel.commons.uconfig.UPolicyHolder;

import java.io.File;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

import org.w3c.dom.Document;

public class UConfigurationFactoryImpl implements IUConfigurationFactory {
    /**
     * Each instance owns its own BME factory, and every non-static call below is delegated to it.
     */
    private UConfigurationFactory factory = new UConfigurationFactory();

    public UConfiguration getPropertiesConfiguration(URL[] propertyFiles) {
        // Calls the static method on the BME factory class rather than the instance field, so it
        // does not depend on this instance's factory.
        return CommonAdapterUtil.convertBME2CSC(UConfigurationFactory.getPropertiesConfiguration(propertyFiles));
    }

    public IUPolicy getPolicy(String policyId) {
        UPolicy uPolicy = factory.getPolicy(policyId);
        return CommonAdapterUtil.convertBME2CSC(uPolicy);
    }

    public File getCustomizedFile(String policyId, String... configFileName) {
        return factory.getCustomizedFile(policyId, configFileName);

    }

    public File getDefaultFile(String policyId, String... configFileName) {
        return factory.getDefaultFile(policyId, configFileName);
    }

    public UPolicies getPolicies() {
        com.huawei.bme.commons.uconfig.UPolicies bmeUPolicies = factory.getPolicies();
        return CommonAdapterUtil.convertBME2CSC(bmeUPolicies);

    }

    public void addUPolicies(List<RankURL> resources) {
        // Rejects a null list up front, because convertCSC2BME would otherwise turn null into null
        // and hand it on to the factory.
        Assert.notNull(resources);
        factory.addUPolicies(convertCSC2BME(resources));

    }

    public void removeUPolicies(List<RankURL> rankURLPatterns) {
        Assert.notNull(rankURLPatterns);
        // Both the add and remove paths convert through the same list helper, so each RankURL is
        // converted element by element in list order.
        factory.removeUPolicies(convertCSC2BME(rankURLPatterns));
    }

    public UConfiguration getConfiguration(String policyId, String configName, FileListener... listeners) {
        // A null listener array stays null through the conversion, while an empty varargs call
        // becomes an empty BME array.
        com.huawei.bme.commons.uconfig.UConfiguration uconfiguration = factory.getConfiguration(policyId, configName,
                convertCSC2BME(listeners));
        return CommonAdapterUtil.convertBME2CSC(uconfiguration);
    }

    public String getConfigurationFileName() {
        return factory.getConfigurationFileName();
    }

    public void setConfigurationFileName(String configurationFileName) {
        factory.setConfigurationFileName(configurationFileName);
    }

    public URL getConfigurationURL() {
        return factory.getConfigurationURL();
    }

    public Set<String> getDefaultPoliciesId() {
        return factory.getDefaultPoliciesId();
    }

    public Set<String> getExtPoliciesId() {
        return factory.getExtPoliciesId();
    }

    public void setConfigurationURL(URL configurationURL) {
        factory.setConfigurationURL(configurationURL);

    }

    public String getBasePath() {
        return factory.getBasePath();
    }

    public void setBasePath(String path) {
        factory.setBasePath(path);
    }

    public UConfiguration getPropertyConfiguration(String configName, String cfgFileName,
            FileListener... fileListeners) {
        // Both the listeners and the returned configuration are converted; the Document-returning
        // overloads below convert only their inputs, since the DOM type is shared.
        return CommonAdapterUtil.convertBME2CSC(factory.getPropertyConfiguration(configName, cfgFileName,
                convertCSC2BME(fileListeners)));
    }

    public Document getDocumentConfiguration(String configName, FileListener... fileListeners) {
        return factory.getDocumentConfiguration(configName, convertCSC2BME(fileListeners));
    }

    public Document getDocumentConfiguration(String configName, String cfgFileName, FileListener... fileListeners) {
        return factory.getDocumentConfiguration(configName, cfgFileName, convertCSC2BME(fileListeners));
    }

    public Document getDocumentConfiguration(String configName, UConfiguration cfg, FileListener... fileListeners) {
        // The CSC configuration is converted before the BME factory sees it; the listeners go
        // through the cached wrapper lookup.
        return factory.getDocumentConfiguration(configName, CommonAdapterUtil.convertCSC2BME(cfg),
                convertCSC2BME(fileListeners));
    }

    public Document getDocumentConfiguration(String configName, String cfgFileName, UConfiguration cfg,
            FileListener... fileListeners) {
        return factory.getDocumentConfiguration(configName, cfgFileName, CommonAdapterUtil.convertCSC2BME(cfg),
                convertCSC2BME(fileListeners));
    }

    public void registerListeners(String confFileName, FileListener[] fileListeners) {
        // The wrappers passed here are cached in listenerMap, so a later unregister with the same
        // CSC listeners can convert them to the same wrapper objects.
        factory.registerListeners(confFileName, convertCSC2BME(fileListeners));

    }

    public void unregisterListeners(String confFileName,
            FileListener[] fileListeners) {
        // Conversion must come before the map cleanup below, because it looks up the cached
        // wrapper that was registered. If the entries were removed first, fresh wrappers would be
        // built and passed instead of the registered ones.
        factory.unregisterListeners(confFileName, convertCSC2BME(fileListeners));
        // The null check sits after the forward call because convertCSC2BME already maps a null
        // array to null.
        if (null == fileListeners) {
            return;
        }
        for (FileListener listener : fileListeners) {
            // Dropping the cache entry means a later registration of the same listener gets a new
            // wrapper object.
            listenerMap.remove(listener);
        }
    }

    public void storeDocument(String configName, int specifiedRevision,
            int policyURLRank, UConfiguration uConfig, String cfgFileName,
            Document... doc) {
        factory.storeDocument(configName, specifiedRevision, policyURLRank,
                CommonAdapterUtil.convertCSC2BME(uConfig), cfgFileName, doc);

    }

    public Set<String> getPatternNames(String patternName,
            String cfgFileName, String configName) {
        return factory.getPatternNames(patternName, cfgFileName, configName);
    }

    public void save(String policy, String cfgFileName, String path, String fileName) {
        factory.save(policy, cfgFileName, path, fileName);

    }

    public void save(String policy, String cfgFileName, OutputStream os) {
        factory.save(policy, cfgFileName, os);

    }

    public void notifyConfigChanged(String policy) {
        factory.notifyConfigChanged(policy);
    }

    public void notifyConfigChanged(String policy, String cfgFileName) {
        factory.notifyConfigChanged(policy, cfgFileName);
    }

    public UPolicyHolder getExtPolicy(String configName) {
        com.huawei.bme.commons.uconfig.UPolicyHolder bmeUPolicyHolder = factory.getExtPolicy(configName);
        return CommonAdapterUtil.convertBME2CSC(bmeUPolicyHolder);
    }

    public UPolicyHolder getReadOnlyPolicy(String configName) {
        com.huawei.bme.commons.uconfig.UPolicyHolder bmeUPolicyHolder = factory.getReadOnlyPolicy(configName);
        return CommonAdapterUtil.convertBME2CSC(bmeUPolicyHolder);
    }

    public void clearListeners(String configName) {
        factory.clearListeners(configName);
    }

    public void refreshPolicy() {
        factory.refreshPolicy();

    }

    public void refreshPolicy(String configName, String fileName) {
        factory.refreshPolicy(configName, fileName);

    }

    public Document addPolicyResource(String configName, List<RankURLPattern> rankURLPatterns) {
        return factory.addPolicyResource(configName, CommonAdapterUtil.convertCSC2BME(rankURLPatterns));
    }

    public Document addPolicyURL(String policyId, List<RankURL> rankURLs) {
        return factory.addPolicyURL(policyId, convertCSC2BME(rankURLs));
    }

    public void removePolicyResource(String configName, List<RankURLPattern> rankURLPatterns) {
        factory.removePolicyResource(configName, CommonAdapterUtil.convertCSC2BME(rankURLPatterns));

    }

    public void removePolicyURL(String policyId, List<RankURL> rankURLs) {
        factory.removePolicyURL(policyId, convertCSC2BME(rankURLs));

    }

    public void removePropertyConfiguration(String policyID) {
        factory.removePropertyConfiguration(policyID);
    }

    public void removePropertyConfiguration() {
        factory.removePropertyConfiguration();
    }

    public Map<String, String> getFileNameByPolicy(String policyID) {
        return null;
    }

    /**
     * Returns null for null input; otherwise returns a new ArrayList with each RankURL converted
     * in the same order, so an empty list becomes a new empty list.
     */
    public static List<com.huawei.bme.commons.uconfig.RankURL> convertCSC2BME(List<RankURL> listurl) {
        if (null == listurl) {
            return null;
        }
        List<com.huawei.bme.commons.uconfig.RankURL> lis = new ArrayList<com.huawei.bme.commons.uconfig.RankURL>();
        for (RankURL p : listurl) {
            lis.add(CommonAdapterUtil.convertCSC2BME(p));
        }
        return lis;
    }

    /**
     * Mirror of the list helper above in the BME-to-CSC direction for policy references, with the
     * same null and empty behaviour.
     */
    public static List<com.huawei.csc.kernel.commons.uconfig.PolicyRefSource> convertBME2CSC(List<PolicyRefSource> refIds) {
        if (null == refIds) {
            return null;
        }
        List<com.huawei.csc.kernel.commons.uconfig.PolicyRefSource> cscrefIds = new ArrayList<com.huawei.csc.kernel.commons.uconfig.PolicyRefSource>();
        for (PolicyRefSource element : refIds) {
            cscrefIds.add(CommonAdapterUtil.convertBME2CSC(element));
        }
        return cscrefIds;
    }

    /**
     * Converts each element through the cached single-listener conversion, so null elements stay
     * null. For example, [a, null, a] becomes [wrapperA, null, wrapperA], with the same wrapper
     * object at both ends.
     */
    public static com.huawei.bme.commons.uconfig.event.FileListener[] convertCSC2BME(FileListener... listeners) {
        if (null == listeners) {
            return null;
        }
        List<com.huawei.bme.commons.uconfig.event.FileListener> targetListeners = new ArrayList<com.huawei.bme.commons.uconfig.event.FileListener>();
        for (FileListener listener : listeners) {
            targetListeners.add(convertCSC2BME(listener));
        }
        return targetListeners.toArray(new com.huawei.bme.commons.uconfig.event.FileListener[targetListeners.size()]);
    }

    /**
     * The map is static, so every factory instance shares it. Keys are held weakly by WeakHashMap,
     * and values are WeakReferences, so the map alone keeps neither a listener nor its wrapper
     * alive.
     */
    private static Map<FileListener, WeakReference<com.huawei.bme.commons.uconfig.event.FileListener>> listenerMap =
                            new WeakHashMap<FileListener, WeakReference<com.huawei.bme.commons.uconfig.event.FileListener>>();

    /**
     * Returns the cached wrapper if its weak reference is still live. Otherwise it builds a new
     * FileListenerBMEAdapter and stores it, replacing any entry whose wrapper has already been
     * collected.
     */
    public static com.huawei.bme.commons.uconfig.event.FileListener convertCSC2BME(FileListener listener) {
        if (null == listener) {
            return null;
        }

        com.huawei.bme.commons.uconfig.event.FileListener target = null;
        // A missing entry and a cleared reference both leave target null and fall through to
        // creating a wrapper.
        WeakReference<com.huawei.bme.commons.uconfig.event.FileListener> refer = listenerMap.get(listener);
        if (refer != null) {
            target = refer.get();
        }

        if (null == target) {
            target = new FileListenerBMEAdapter(listener);
            listenerMap.put(listener, new WeakReference<com.huawei.bme.commons.uconfig.event.FileListener>(target));
        }

        return target;
    }
}
