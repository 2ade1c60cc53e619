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
            for (Element e : children(UConfigurationFactory.parse(url).getDocumentElement()))
            {
                if ("policy".equals(e.getTagName()))
                {
                    list.add(policy(e));
                }
            }
            CACHE.put(url.toString(), list);
        }
        return list;
    }

    private static UPolicy policy(Element e)
    {
        UPolicy p = new UPolicy();
        p.setPolicyID(e.getAttribute("id"));
        p.setPolicyDesc(attr(e, "desc"));
        p.setTemplate(attr(e, "template"));
        p.setTemplateArgs(attr(e, "templateArgs"));
        p.setSchemaLocation(attr(e, "schemaLocation"));
        p.setHierachical(Boolean.parseBoolean(e.getAttribute("hierachical")));
        for (Element c : children(e))
        {
            String name = c.getTagName();
            if ("ref".equals(name))
            {
                PolicyRefSource ref = new PolicyRefSource();
                ref.setId(c.getAttribute("id"));
                p.addRefPolicyId(ref);
                continue;
            }
            ConfigureSource s =
                new ConfigureSource(attr(c, "source"), attr(c, "type"), attr(c, "at"), attr(c, "optional"));
            if ("default".equals(name))
            {
                p.setDefaultSource(s);
            }
            else if ("ext".equals(name))
            {
                p.addExtSources(s);
            }
            else if ("uni".equals(name))
            {
                p.addUniSources(s);
            }
            else if ("bundle".equals(name))
            {
                p.addBundleSource(c.hasAttribute("rank") ? Integer.valueOf(c.getAttribute("rank").trim()) : 0, s);
            }
        }
        return p;
    }

    private static String attr(Element e, String name)
    {
        return e.hasAttribute(name) ? e.getAttribute(name) : null;
    }

    private static List<Element> children(Element e)
    {
        List<Element> list = new ArrayList<Element>();
        NodeList nodes = e.getChildNodes();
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
