/*
 * Merges SQL definitions whose ids must stay unique. Each sql or resultMapping element of the
 * merge document is imported and appended to the default root, and an id seen before raises an
 * XMLException. Seen ids live in a static map shared by all instances. The first merge seeds the
 * map from the default document, later merges add to it, and cleanSqlLabelMap resets both the map
 * and the seeding flag.
 */
package com.huawei.csc.kernel.commons.uconfig;

import com.huawei.csc.kernel.commons.exception.XMLException;

import java.util.HashMap;
import java.util.Map;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * sql 合并的merge模板.
 */
public class MergeNamingSqlTemplate implements MergeDocTemplate {

    // sql标签的name集合
    private static Map<String, Object> sqlLabelMap = new HashMap<String, Object>();

    /**
     * Guards the one-time seeding. Until cleanSqlLabelMap runs, default documents passed to later
     * calls are not scanned for ids.
     */
    private static boolean isInitedDefDoc = false;

    @Override
    public Document mergeDocument(Document defDoc, Document mergeDoc) {

        if (!isInitedDefDoc) {
            sqlLabelMap.putAll(getNodeMap(defDoc));
            isInitedDefDoc = true;
        }

        Node node = defDoc.getDocumentElement();
        Node meregeNode = mergeDoc.getDocumentElement();
        // importNode copies rather than moves, so the merge document's child list keeps the same
        // length throughout the loop.
        for (int i = 0; i < meregeNode.getChildNodes().getLength(); i++) {
            Node child = meregeNode.getChildNodes().item(i);
            if (checkNode(child, "sql") || checkNode(child, "resultMapping")) {
                String key = child.getAttributes().getNamedItem("id").getNodeValue();
                // Example: the default holds ids a and b, and the patch holds c and then a. c is
                // appended and recorded, then a throws, so defDoc is left with c added.
                if (sqlLabelMap.containsKey(key)) {
                    // 重名id抛出异常
                    XMLException e = new XMLException(new Object[] {key});
                    e.setMessage(key);
                    throw e;
                }

                // Recording the id also catches duplicates within one patch and across later
                // patches.
                sqlLabelMap.put(key, key);

                // 追加到缺省配置
                Node importedNode = node.getOwnerDocument().importNode(child, true);
                node.appendChild(importedNode);

            }
        }
        return defDoc;
    }

    private boolean checkNode(Node node, String ID) {

        if (node instanceof Element && node.getNodeName().equals(ID)) {
            return true;
        }
        return false;
    }

    private Map<String, Node> getNodeMap(Document doc) {

        Element sqlmap = doc.getDocumentElement();
        Map<String, Node> map = new HashMap<String, Node>();

        for (int i = 0; i < sqlmap.getChildNodes().getLength(); i++) {
            Node node = sqlmap.getChildNodes().item(i);
            if (checkNode(node, "sql") || checkNode(node, "resultMapping")) {
                String id = node.getAttributes().getNamedItem("id").getNodeValue();
                map.put(id, node);
            }
        }
        return map;

    }

    /**
     * Call this before merging a new set of documents. Otherwise ids from earlier merges still
     * count as duplicates and the next default document is not seeded.
     */
    public static void cleanSqlLabelMap() {
        sqlLabelMap.clear();
        isInitedDefDoc = false;
    }

}
