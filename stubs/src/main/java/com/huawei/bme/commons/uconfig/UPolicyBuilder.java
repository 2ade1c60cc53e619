/*
 * Stand-in for outside code (BME UConfig, not served by any registry): reads the policies of a policy file
 * (format in the README, "Configuration policies") and keeps them per file until clearCache.
 */
package com.huawei.bme.commons.uconfig;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public final class UPolicyBuilder
{
    private static final Map<String, List<UPolicy>> CACHE = new ConcurrentHashMap<String, List<UPolicy>>();

    private UPolicyBuilder()
    {
    }

    /**
     * Forgets every policy file read; the policies are read again on next use.
     */
    public static void clearCache()
    {
        CACHE.clear();
        UConfigurationFactory.clearPolicies();
    }

    static List<UPolicy> build(URL url)
    {
        List<UPolicy> list = CACHE.get(url.toString());
        if (null == list)
        {
            list = new ArrayList<UPolicy>();
            for (Element element : children(UConfigurationFactory.parse(url).getDocumentElement()))
            {
                if ("policy".equals(element.getTagName()))
                {
                    list.add(policy(element));
                }
            }
            CACHE.put(url.toString(), list);
        }
        return list;
    }

    private static UPolicy policy(Element element)
    {
        UPolicy policy = new UPolicy();
        policy.setPolicyID(element.getAttribute("id"));
        policy.setPolicyDesc(attr(element, "desc"));
        policy.setTemplate(attr(element, "template"));
        policy.setTemplateArgs(attr(element, "templateArgs"));
        policy.setSchemaLocation(attr(element, "schemaLocation"));
        policy.setHierachical(Boolean.parseBoolean(element.getAttribute("hierachical")));
        for (Element child : children(element))
        {
            String name = child.getTagName();
            if ("ref".equals(name))
            {
                PolicyRefSource ref = new PolicyRefSource();
                ref.setId(child.getAttribute("id"));
                policy.addRefPolicyId(ref);
                continue;
            }
            ConfigureSource source =
                new ConfigureSource(attr(child, "source"), attr(child, "type"), attr(child, "at"), attr(child, "optional"));
            if ("default".equals(name))
            {
                policy.setDefaultSource(source);
            }
            else if ("ext".equals(name))
            {
                policy.addExtSources(source);
            }
            else if ("uni".equals(name))
            {
                policy.addUniSources(source);
            }
            else if ("bundle".equals(name))
            {
                policy.addBundleSource(child.hasAttribute("rank") ? Integer.valueOf(child.getAttribute("rank").trim()) : 0, source);
            }
        }
        return policy;
    }

    private static String attr(Element element, String name)
    {
        return element.hasAttribute(name) ? element.getAttribute(name) : null;
    }

    private static List<Element> children(Element element)
    {
        List<Element> list = new ArrayList<Element>();
        NodeList nodes = element.getChildNodes();
        for (int i = 0; i < nodes.getLength(); i++)
        {
            if (nodes.item(i).getNodeType() == Node.ELEMENT_NODE)
            {
                list.add((Element) nodes.item(i));
            }
        }
        return list;
    }
}
