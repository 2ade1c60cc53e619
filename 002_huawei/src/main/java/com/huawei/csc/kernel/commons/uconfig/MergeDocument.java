package com.huawei.csc.kernel.commons.uconfig;

import java.util.HashMap;
import java.util.Map;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * basicMerge appends copied nodeName elements; replaceMerge replaces default nodeName elements
 * that share the same key attribute.
 */
public class MergeDocument {

	private String rootNodeName = null;
	
	private String nodeName = null;
	
	private Node  nodeMap = null;
	
	private String key = null;
	
	public MergeDocument(String nodeName){
		this.nodeName = nodeName;
	}
	
	public MergeDocument(String rootNodeName,String nodeName,String key){
		this.rootNodeName = rootNodeName;
		this.nodeName = nodeName;
		this.key = key;
	}
	
	public Document basicMerge(Document defDoc, Document mergeDoc){
		 
		// Without nodeName nothing can be selected, so the result is null rather than defDoc.
		if(nodeName==null)
			return null;
		
		Node node = defDoc.getDocumentElement();
		Node meregeNode = mergeDoc.getDocumentElement();
		for (int i = 0; i<meregeNode.getChildNodes().getLength(); i++) {
			Node child = meregeNode.getChildNodes().item(i);
			// No duplicate check: an element already present in defDoc is added again.
			if (checkNode(child, nodeName)) {
			    Node importedNode = node.getOwnerDocument().importNode(child,true);
				node.appendChild(importedNode);
			}
		}
		return defDoc;
	}
	
	private boolean checkNode(Node node,String ID) {
		
		if (node instanceof Element && node.getNodeName().equals(ID)) {
			return true;
		}
		return false;
	}



	public Document replaceMerge(Document defDoc, Document mergeDoc){
		Node node = defDoc.getDocumentElement();
		// Imported as the last child of defDoc's root so that getNodeMap finds it as the
		// rootNodeName element; rootNodeName must name mergeDoc's root.
		node.appendChild(defDoc.importNode(mergeDoc.getDocumentElement(), true));
		Map<String, Node> defNodeMap = getNodeMap(defDoc);
		if(nodeMap != null)
		// 匹配的结点会被移出nodeMap，此时下标不递增
		for(int i = 0; i < nodeMap.getChildNodes().getLength(); ){
			Node tempNode = nodeMap.getChildNodes().item(i);
			if (checkNode(tempNode, nodeName)) {
				// A missing key attribute makes getNamedItem return null and this line throw
				// NullPointerException.
				String id = tempNode.getAttributes().getNamedItem(key).getNodeValue();
				Node defNode = defNodeMap.get(id);
				// tempNode already belongs to defDoc, so replaceChild and appendChild move it out
				// of nodeMap.
				if(defNode != null)
					node.replaceChild(tempNode, defNode);
				else
					node.appendChild(tempNode);
			}else{
				i++;
			}
		}
		// Children of the container that are not nodeName elements are dropped along with it.
		if(nodeMap != null)
			node.removeChild(nodeMap);
		return defDoc;
	}
	
	private Map<String,Node> getNodeMap(Document doc){
		
		Element sqlmap = doc.getDocumentElement();
		Map<String,Node> map = new HashMap<String,Node>();
		
		for (int i = 0; i < sqlmap.getChildNodes().getLength(); i++) {
			Node node = sqlmap.getChildNodes().item(i);
			if (checkNode(node, nodeName)) {
				// With duplicate keys only the last element is kept, so only that one gets
				// replaced.
				String id = node.getAttributes().getNamedItem(key).getNodeValue();
				map.put(id, node);
			}else if(checkNode(node, rootNodeName)){
				// Scanning stops at the first rootNodeName element, and nodeMap stays set on the
				// instance after the call.
				nodeMap = node;
				return map;
			}
		}
		return map;
	
	}
	
}
