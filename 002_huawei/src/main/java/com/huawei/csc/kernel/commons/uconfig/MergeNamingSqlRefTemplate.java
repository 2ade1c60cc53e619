/*
 * Merges SQL definitions in which a patch may override entries by id. The patch root is imported
 * as the last child of the default root. Each sql or resultMapping element inside it then either
 * replaces the default element with the same id or is appended to the default root. getNodeMap
 * stores the first sqlmap child it meets in the sqlMapNode field, which mergeDocument reads next
 * and finally removes.
 */
package com.huawei.csc.kernel.commons.uconfig;

import java.util.HashMap;
import java.util.Map;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * sql 替换的merge模板.
 */
public class MergeNamingSqlRefTemplate implements MergeDocTemplate {

    /**
     * Set by getNodeMap as a side effect and read by mergeDocument right after, so the two calls
     * must run in that order.
     */
    private Node sqlMapNode = null;

    @Override
    public Document mergeDocument(Document defDoc, Document mergeDoc) {

        Node node = defDoc.getDocumentElement();
        // Appending at the end places the patch root after every original child. getNodeMap
        // therefore indexes all default entries before it reaches the patch root, which it
        // recognises only if the root is named sqlmap.
        node.appendChild(defDoc.importNode(mergeDoc.getDocumentElement(), true));
        Map<String, Node> defNodeMap = getNodeMap(defDoc);
        if (sqlMapNode != null)
            for (int i = 0; i < sqlMapNode.getChildNodes().getLength();) {
                Node tempNode = sqlMapNode.getChildNodes().item(i);
                if (checkNode(tempNode, "sql") || (checkNode(tempNode, "resultMapping"))) {
                    // Each sql or resultMapping element needs an id attribute; without one,
                    // getNamedItem returns null and this line throws NullPointerException.
                    String key = tempNode.getAttributes().getNamedItem("id").getNodeValue();
                    Node defNode = defNodeMap.get(key);
                    if (defNode != null)
                        node.replaceChild(tempNode, defNode);
                    else
                        node.appendChild(tempNode);
                } else {
                    i++;
                }
            }
        if (sqlMapNode != null)
            node.removeChild(sqlMapNode);
        return defDoc;
    }

    private boolean checkNode(Node node, String id) {
        if (node instanceof Element && node.getNodeName().equals(id)) {
            return true;
        }
        return false;
    }

    private Map<String, Node> getNodeMap(Document doc) {

        // Besides returning the id map, this assigns sqlMapNode when it finds a sqlmap child and
        // stops scanning at that point.
        Element sqlmap = doc.getDocumentElement();
        Map<String, Node> map = new HashMap<String, Node>();

        for (int i = 0; i < sqlmap.getChildNodes().getLength(); i++) {
            Node node = sqlmap.getChildNodes().item(i);
            if (checkNode(node, "sql") || checkNode(node, "resultMapping")) {
                String id = node.getAttributes().getNamedItem("id").getNodeValue();
                map.put(id, node);
            } else if (checkNode(node, "sqlmap")) {
                sqlMapNode = node;
                return map;
            }
        }
        return map;
    }
}
