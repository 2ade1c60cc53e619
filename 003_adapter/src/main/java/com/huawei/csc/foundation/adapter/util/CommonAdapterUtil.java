/*
 * Static converters between the BME and CSC forms of configuration, policy, trace, data-context
 * and file-event types, each returning null for null input. Interface types such as
 * configurations, policies, task listeners, CSC-bound trace info and data contexts are wrapped in
 * adapter objects that hold the source. Value types such as rank URLs, URL patterns, configure
 * sources, policy references and BME-bound trace info are rebuilt by copying fields. List and map
 * overloads apply the single-item converter to each element, and the policy holder conversion
 * composes these. All CSC-to-BME methods share the name convertCSC2BME and all reverse ones
 * convertBME2CSC, so the overload used depends on the argument's static type.
 */
package com.huawei.csc.foundation.adapter.util;

import com.huawei.bme.commons.uconfig.ConfigureSource;
import com.huawei.bme.commons.uconfig.PolicyRefSource;
import com.huawei.bme.commons.uconfig.RankURL;
import com.huawei.bme.commons.uconfig.UConfiguration;
import com.huawei.bme.commons.uconfig.UPolicy;
import com.huawei.bme.commons.util.trace.TaskListener;
import com.huawei.bme.commons.util.trace.TraceInfo;
import com.huawei.csc.foundation.adapter.context.DataContextCSCAdapter;
import com.huawei.csc.foundation.adapter.log.trace.TaskListenerBMEAdapter;
import com.huawei.csc.foundation.adapter.log.trace.TraceInfoCSCAdapter;
import com.huawei.csc.foundation.adapter.uconfig.UConfigurationBMEAdapter;
import com.huawei.csc.foundation.adapter.uconfig.UConfigurationCSCAdapter;
import com.huawei.csc.foundation.adapter.uconfig.UConfigurationFactoryImpl;
import com.huawei.csc.foundation.adapter.uconfig.UPolicyCSCAdapter;
import com.huawei.csc.kernel.api.log.trace.ITraceInfo;
import com.huawei.csc.kernel.api.uconfig.IUPolicy;
import com.huawei.csc.kernel.api.uconfig.event.FileListenerEvent;
import com.huawei.csc.kernel.commons.uconfig.RankURLPattern;
import com.huawei.csc.kernel.commons.uconfig.UPolicies;
import com.huawei.csc.kernel.commons.uconfig.UPolicyHolder;
import com.huawei.csc.kernel.context.DataContext;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CommonAdapterUtil {
    /**
     * Returns a TaskListenerBMEAdapter holding the given listener rather than a field copy.
     */
    public static TaskListener convertCSC2BME(final com.huawei.csc.kernel.api.log.trace.TaskListener taskListener) {
        if (null == taskListener) {
            return null;
        }

        return new TaskListenerBMEAdapter(taskListener);
    }

    public static UConfiguration convertCSC2BME(final com.huawei.csc.kernel.api.uconfig.UConfiguration uconfiguration) {
        if (null == uconfiguration) {
            return null;
        }

        return new UConfigurationBMEAdapter(uconfiguration);
    }

    /**
     * Keeps size and order; a null element becomes a null entry because the single-pattern
     * overload returns null for it, so [p1, null] gives [converted p1, null].
     */
    public static List<com.huawei.bme.commons.uconfig.RankURLPattern> convertCSC2BME(
            final List<RankURLPattern> patterns) {
        if (null == patterns) {
            return null;
        }

        List<com.huawei.bme.commons.uconfig.RankURLPattern> bmePatterns =
                new ArrayList<com.huawei.bme.commons.uconfig.RankURLPattern>();
        for (RankURLPattern pattern : patterns) {
            bmePatterns.add(convertCSC2BME(pattern));
        }

        return bmePatterns;
    }

    /**
     * Only rank and URL pattern are copied into the new BME object.
     */
    public static com.huawei.bme.commons.uconfig.RankURLPattern convertCSC2BME(final RankURLPattern pattern) {
        if (null == pattern) {
            return null;
        }

        return new com.huawei.bme.commons.uconfig.RankURLPattern(pattern.getRank(), pattern.getURLPattern());
    }

    public static RankURL convertCSC2BME(final com.huawei.csc.kernel.commons.uconfig.RankURL rankURL) {
        if (null == rankURL) {
            return null;
        }

        return new RankURL(rankURL.getRank(), rankURL.getURL());
    }

    /**
     * Source, type, at and optional are passed in this order; the single-source convertBME2CSC
     * uses the same order, so a round trip keeps all four values.
     */
    public static ConfigureSource convertCSC2BME(final com.huawei.csc.kernel.commons.uconfig.ConfigureSource source) {
        if (null == source) {
            return null;
        }

        return new ConfigureSource(source.getSource(), source.getType(), source.getAt(), source.getOptional());
    }

    /**
     * Only the id is carried over; the result is a new BME object made with the no-argument
     * constructor.
     */
    public static PolicyRefSource
            convertCSC2BME(final com.huawei.csc.kernel.commons.uconfig.PolicyRefSource refSource) {
        if (null == refSource) {
            return null;
        }

        PolicyRefSource bmeRefSource = new PolicyRefSource();
        bmeRefSource.setId(refSource.getId());

        return bmeRefSource;
    }

    /**
     * Unlike the reverse direction, which wraps, this reads seven values once at call time and
     * copies them into a new BME TraceInfo.
     */
    public static TraceInfo convertCSC2BME(final ITraceInfo traceInfo) {
        if (null == traceInfo) {
            return null;
        }

        TraceInfo bmeTraceInfo = new TraceInfo();
        bmeTraceInfo.setHasComparedLogTasks(traceInfo.hasComparedLogTasks());
        bmeTraceInfo.setLastModuleCode(traceInfo.getLastModuleCode());
        bmeTraceInfo.setLastSubModuleCode(traceInfo.getLastSubModuleCode());
        bmeTraceInfo.setMsgTaskDepth(traceInfo.getMsgTaskDepth());
        bmeTraceInfo.setOffsetTime(traceInfo.getOffsetTime());
        bmeTraceInfo.setTaskTag(traceInfo.getTaskTag());
        bmeTraceInfo.setTraceID(traceInfo.getTraceID());

        return bmeTraceInfo;
    }

    /**
     * Builds the CSC holder from converted parts: the default source and the ext and uni source
     * lists through this class's overloads, so they stay null when the BME holder returns null,
     * and the policy references through UConfigurationFactoryImpl.convertBME2CSC; policy id and
     * template are passed as read.
     */
    public static UPolicyHolder convertBME2CSC(final com.huawei.bme.commons.uconfig.UPolicyHolder policyHolder) {
        if (null == policyHolder) {
            return null;
        }

        com.huawei.csc.kernel.commons.uconfig.ConfigureSource defaultConfigureSource =
                convertBME2CSC(policyHolder.getDefaultSource());
        List<com.huawei.csc.kernel.commons.uconfig.ConfigureSource> extSources =
                convertBME2CSC(policyHolder.getExtSources());
        List<com.huawei.csc.kernel.commons.uconfig.ConfigureSource> uniSources =
                convertBME2CSC(policyHolder.getUniSources());
        List<com.huawei.csc.kernel.commons.uconfig.PolicyRefSource> policyRefSources =
                UConfigurationFactoryImpl.convertBME2CSC(policyHolder.getPolicy_Ref_Id());

        UPolicyHolder cscPolicyHolder =
                new UPolicyHolder(policyHolder.getPolicyID(), defaultConfigureSource, extSources, uniSources,
                        policyHolder.getTemplate(), policyRefSources);

        return cscPolicyHolder;
    }

    public static com.huawei.csc.kernel.api.uconfig.UConfiguration convertBME2CSC(final UConfiguration uconfiguration) {
        if (null == uconfiguration) {
            return null;
        }

        // Wraps the configuration in a UConfigurationCSCAdapter instead of copying its content.
        return new UConfigurationCSCAdapter(uconfiguration);
    }

    public static com.huawei.csc.kernel.commons.uconfig.PolicyRefSource convertBME2CSC(
            final PolicyRefSource refSource) {
        if (null == refSource) {
            return null;
        }

        com.huawei.csc.kernel.commons.uconfig.PolicyRefSource cscRefSource =
                new com.huawei.csc.kernel.commons.uconfig.PolicyRefSource();
        cscRefSource.setId(refSource.getId());

        return cscRefSource;
    }

    public static IUPolicy convertBME2CSC(final UPolicy upolicy) {
        if (null == upolicy) {
            return null;
        }

        return new UPolicyCSCAdapter(upolicy);
    }

    /**
     * Each map value is wrapped in a UPolicyCSCAdapter and added in the map's iteration order; the
     * map keys are not passed, so addPolicy receives only the adapted policies.
     */
    public static UPolicies convertBME2CSC(
            final com.huawei.bme.commons.uconfig.UPolicies upolicies) {
        if (null == upolicies) {
            return null;
        }

        UPolicies cscUPolicies = new UPolicies();

        Map<String, UPolicy> map = upolicies.getAllPolicies();
        for (Map.Entry<String, UPolicy> entry : map.entrySet()) {
            cscUPolicies.addPolicy(convertBME2CSC(entry.getValue()));
        }

        return cscUPolicies;
    }

    /**
     * Only the file URL is carried into the new CSC event.
     */
    public static FileListenerEvent convertBME2CSC(
            final com.huawei.bme.commons.uconfig.event.FileListenerEvent event) {
        if (null == event) {
            return null;
        }

        return new FileListenerEvent(event.getFileURL());
    }

    /**
     * Same element-by-element pattern as the pattern-list converter: size and order kept, null
     * elements stay null.
     */
    public static List<com.huawei.csc.kernel.commons.uconfig.ConfigureSource> convertBME2CSC(
            final List<ConfigureSource> sources) {
        if (null == sources) {
            return null;
        }

        List<com.huawei.csc.kernel.commons.uconfig.ConfigureSource> cscSources =
                new ArrayList<com.huawei.csc.kernel.commons.uconfig.ConfigureSource>();
        for (ConfigureSource source : sources) {
            cscSources.add(convertBME2CSC(source));
        }

        return cscSources;
    }

    /**
     * Fills a new HashMap with the same integer keys, converting each source list; a null list
     * value stays null, so {1: null} gives {1: null}.
     */
    public static Map<Integer, List<com.huawei.csc.kernel.commons.uconfig.ConfigureSource>> convertBME2CSC(
            final Map<Integer, List<ConfigureSource>> bundleSourceMap) {
        if (null == bundleSourceMap) {
            return null;
        }

        Map<Integer, List<com.huawei.csc.kernel.commons.uconfig.ConfigureSource>> cscBundleSourceMap =
                new HashMap<Integer, List<com.huawei.csc.kernel.commons.uconfig.ConfigureSource>>();
        for (Map.Entry<Integer, List<ConfigureSource>> entry : bundleSourceMap.entrySet()) {
            cscBundleSourceMap.put(entry.getKey(), convertBME2CSC(entry.getValue()));
        }

        return cscBundleSourceMap;
    }

    public static ITraceInfo convertBME2CSC(final TraceInfo traceInfo) {
        if (null == traceInfo) {
            return null;
        }

        // Wraps rather than copies, so the result holds the BME trace info object itself.
        return new TraceInfoCSCAdapter(traceInfo);
    }

    public static com.huawei.csc.kernel.commons.uconfig.ConfigureSource convertBME2CSC(
            final ConfigureSource source) {

        if (null == source) {
            return null;
        }

        return new com.huawei.csc.kernel.commons.uconfig.ConfigureSource(source.getSource(), source.getType(), source
                .getAt(), source.getOptional());
    }

    /**
     * Wraps the BME data context in a DataContextCSCAdapter.
     */
    public static DataContext convertBME2CSC(final com.huawei.bme.context.DataContext dataContext) {
        if (null == dataContext) {
            return null;
        }
        return  new DataContextCSCAdapter(dataContext);
    }
}
