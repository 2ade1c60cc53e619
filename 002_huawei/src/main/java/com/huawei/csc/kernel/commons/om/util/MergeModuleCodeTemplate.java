/*
 * Merges two configuration documents by module code. Each module element is keyed by its name
 * attribute. The value attribute of its moduleCode child in the merge document overwrites the one
 * in the default document. Modules that appear only in the merge document are ignored, and the
 * default document is changed in place and returned.
 */
package com.huawei.csc.kernel.commons.om.util;

import com.huawei.csc.kernel.commons.uconfig.MergeDocTemplate;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class MergeModuleCodeTemplate implements MergeDocTemplate{

	@Override
	public Document mergeDocument(Document defDoc, Document mergeDoc) {
		// Both maps are built before any change, so matching goes by module name and not by
		// position in either document.
		Map<String, Element> defNodes = getModuleCodeNodes(defDoc);
		Map<String, Element> extNodes = getModuleCodeNodes(mergeDoc);
		Element defNode = null;
		Element moduleCodeNode = null;
		for (Iterator<Entry<String, Element>> it = defNodes.entrySet().iterator(); it.hasNext();) {
			Entry<String, Element> entry = it.next();	
			String moduleName = entry.getKey();
			if ( extNodes.containsKey(moduleName)){
				moduleCodeNode = extNodes.get(moduleName);
				String moduleCode = moduleCodeNode.getAttribute("value");
				// 全零组件码视为未配置，不覆盖缺省值
				if (!"0000000000000".equals(moduleCode)){
					defNode = entry.getValue();
					defNode.setAttribute("value", moduleCode);
				}
			}
		}
		return defDoc;
	}
	
	/**
	 * Returns an empty map for a null document, so a null merge document leaves defDoc unchanged.
	 */
	private Map<String, Element> getModuleCodeNodes(Document doc){
		Map<String, Element> codeNodes = new HashMap<String, Element>();
		if (null == doc) return codeNodes;
		NodeList nodes = doc.getElementsByTagName("module");
		if(null == nodes) return codeNodes;
		int size = nodes.getLength();
		for( int i = 0; i < size; i ++ ){
			getModuleCodeNode(codeNodes,nodes.item(i));
		}
		return codeNodes;
	}
	
	private void getModuleCodeNode(Map<String, Element> codeNodes,Node moduleNode){
		// When two modules share a name, or one module has several moduleCode children, only the
		// last one found is kept, because put overwrites.
		String moduleName = ((Element)moduleNode).getAttribute("name");
		NodeList childNodes = moduleNode.getChildNodes();
		int size = childNodes.getLength();
		for (int i = 0; i< size ;i++){
			Node node = childNodes.item(i);
			if ((node != null) && (node.getNodeType() == Node.ELEMENT_NODE)){
				Element e = (Element) node;
				// The tag comparison ignores case, so moduleCode written in any letter case
				// matches.
				if ("moduleCode".equalsIgnoreCase(e.getTagName())){
					codeNodes.put(moduleName, e);
				}		
			}
		}
	}

}
