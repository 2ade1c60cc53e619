/*
 * Decides whether a client IP is allowed, using white and black lists read from the config as
 * semicolon-separated rules. init loads both lists and the fallback for IPs that match neither
 * list. Each rule is trimmed, lower-cased and compiled once, either into a regular expression or,
 * for IPv6 literals, into the resolved host address, and results are cached by rule. authorise
 * matches the lower-cased IP against the compiled lists. destroy empties all lists and the cache
 * so that init can load them again.
 */
package com.huawei.csc.remoting.server.impl;

import com.huawei.csc.remoting.common.Config;
import com.huawei.csc.remoting.common.ConfigOption;
import com.huawei.csc.remoting.common.util.IPAddressUtil;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

/**
 * Allows or denies messages to and from the filtered IP addresses.
 */
public class AccessController {
    private Config config;

    //the value is 0 or 1
    private static final int WHTIE = 0;
    private static final int BLACK = 1;

    private List<String> whiteList = new ArrayList<String>(8);
    private List<String> blackList = new ArrayList<String>(8);

    // maps a raw rule to its compiled form
    private Map<String, String> ruleCache = new HashMap<String, String>(8);

    /**
     * Decides an IP matched by neither list when both lists are non-empty; it stays false unless
     * DEFAULT_ACCESS_FOR_NEITHERIP is set.
     */
    private boolean defaultAccess = false;

    public AccessController(Config config) {
        this.config = config;
    }

    public void init() {
        loadConfig(ConfigOption.IP_WHITE_LIST, WHTIE);
        loadConfig(ConfigOption.IP_BLACK_LIST, BLACK);
        Boolean defaultAccessForNeitherIp = config.getOption(ConfigOption.DEFAULT_ACCESS_FOR_NEITHERIP);
        if (null != defaultAccessForNeitherIp) {
            defaultAccess = defaultAccessForNeitherIp;
        }
    }

    protected void loadConfig(ConfigOption<String> ipBlackList, int category) {
        String ipStr = this.config.getOption(ipBlackList);
        if (!StringUtils.isNotBlank(ipStr)) {
            return;
        }
        addRule(Arrays.asList(StringUtils.split(ipStr, ';')), category);
    }

    public static boolean isIPV6(String ipStr) {
        if (IPAddressUtil.isIPv6LiteralAddress(ipStr)) {
            return true;
        }
        return false;
    }

    /**
     * Rules go to blackList only for BLACK; any other category value goes to whiteList.
     */
    protected void addRule(List<String> rules, int category) {
        if (null == rules || rules.size() <= 0) {
            return;
        }

        List<String> compiledRules = new ArrayList<String>();
        for (String rule : rules) {
            String trimRule = rule.trim().toLowerCase(Locale.US);
            if (isIPV6(trimRule)) {
                // The zone suffix after '%' is cut off, because doMatch also compares IPs with
                // their zone removed.
                trimRule = removeZone(trimRule);
                compiledRules.add(compileIPV6Rule(trimRule));
            } else {
                compiledRules.add(compileRule(trimRule));
            }
        }

        if (BLACK == category) {
            blackList.addAll(compiledRules);
        } else {
            whiteList.addAll(compiledRules);
        }
    }

    /**
     * Resolves the literal through InetSocketAddress and caches getHostAddress, which gives the
     * expanded form such as 0:0:0:0:0:0:0:1 for ::1. If no address results, the regex form from
     * compileRule is cached under the same key instead.
     */
    private String compileIPV6Rule(String trimRule) {
        InetSocketAddress socketAddress;
        InetAddress address;
        String hostAddress;
        if (!ruleCache.containsKey(trimRule)) {
            socketAddress = new InetSocketAddress(trimRule, 0);
            address = socketAddress.getAddress();
            if (null != address) {
                hostAddress = address.getHostAddress();
                ruleCache.put(trimRule, hostAddress);
            } else {
                compileRule(trimRule);
            }
        }

        return ruleCache.get(trimRule);
    }

    private String compileRule(String rule) {
        if (!ruleCache.containsKey(rule)) {
            String compiledRule = rule.replace(".", "\\.").replace("*", ".*");
            ruleCache.put(rule, compiledRule);
        }

        return ruleCache.get(rule);
    }

    public void destroy() {
        whiteList.clear();
        blackList.clear();
        ruleCache.clear();
        defaultAccess = false;
    }

    public boolean authorise(String ip) {
        // An empty or null IP is always allowed, and so is every IP when no rules were loaded.
        if (StringUtils.isEmpty(ip)) {
            return true;
        }
        if (whiteList.isEmpty() && blackList.isEmpty()) {
            return true;
        }

        // The rules were already compiled once in the init method.
        ip = ip.toLowerCase(Locale.US);
        return isEnableIP(ip);
    }

    /**
     * With only a black list, anything not listed is allowed; with only a white list, anything not
     * listed is denied. With both lists, the white list is checked first, so an IP matching both
     * is allowed, and defaultAccess decides IPs that match neither.
     */
    private boolean isEnableIP(String ip) {
        if (whiteList.isEmpty()) {
            if (doMatch(ip, blackList)) {
                return false;
            }
            return true;
        }

        if (blackList.isEmpty()) {
            if (doMatch(ip, whiteList)) {
                return true;
            }
            return false;
        }

        if (doMatch(ip, whiteList)) {
            return true;
        }

        if (doMatch(ip, blackList)) {
            return false;
        }

        return defaultAccess;
    }

    private boolean doMatch(String ip, List<String> rules) {
        ip = removeZone(ip);
        for (String rule : rules) {
            if (ip.matches(rule)) {
                return true;
            }
        }
        return false;
    }

    private String removeZone(String ip) {
        if (ip.contains("%")) {
            return (ip.split("%"))[0];
        } else {
            return ip;
        }
    }
}
