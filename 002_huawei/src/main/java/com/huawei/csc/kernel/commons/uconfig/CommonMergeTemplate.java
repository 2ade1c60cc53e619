/*
 * Merges a patch XML document into a default one recursively. Elements that match on all
 * attributes are descended into. Unmatched patch elements are imported and appended. At one chosen
 * depth, a child whose compareAttr value matches is replaced outright. The depth counter is an
 * instance field raised on entry to mergeTwoNode and lowered on exit, so it tracks the current
 * level during a merge.
 */
package com.huawei.csc.kernel.commons.uconfig;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class CommonMergeTemplate implements MergeDocTemplate{
	
	// 只读属性，属性赋值在对应的构造函数里
	private int destDepth = 1;
	private String compareAttr = "key";
	
	/**
	 * Starts at 0, so the root call runs at 1. With the default destDepth of 1, the root's direct
	 * children are matched and replaced by their key attribute.
	 */
	private int depth = 0;
	
	public CommonMergeTemplate(){}
	
	/**
	 * destDepth is unboxed here, so passing null throws NullPointerException.
	 */
	public CommonMergeTemplate(Integer destDepth,String compareAttr){
		this.destDepth = destDepth;
		this.compareAttr = compareAttr;
	}

	@Override
	public Document mergeDocument(Document defDoc, Document mergeDoc) {
		mergeTwoNode(defDoc.getDocumentElement(),mergeDoc.getDocumentElement());
		return defDoc;
	}
	
	private Node mergeTwoNode(Node defNode,Element mergeNode){
		depth ++;
		if(mergeNode.hasChildNodes()){
			NodeList lev2NodeList = ((Node)mergeNode).getChildNodes();
			Node parentNode = null;
			for (int i = 0; i < lev2NodeList.getLength(); ++i) {
				if(lev2NodeList.item(i) instanceof Element){
					Element lev2Element = (Element) lev2NodeList.item(i);
					// Returns null both when the patch element was appended as new and when it
					// replaced an old child. Recursion therefore happens only for all-attribute
					// matches at other depths.
					Element oldChildNode = getChildNodeByAtts((Element)defNode,lev2Element);
					if(null != oldChildNode){
						// The matched child is detached, merged and appended again, which moves it
						// to the end of its parent's children.
						parentNode = oldChildNode.getParentNode();
						parentNode.removeChild(oldChildNode);
						Element resultNode = (Element)mergeTwoNode(oldChildNode,lev2Element);
						parentNode.appendChild(resultNode);
					}
				}
			}
		}
		depth --;
		return defNode;
	}
	
	// 在目标深度按compareAttr替换子结点，其他深度按全部属性查找匹配的子结点；未匹配时导入新结点并返回null
	private Element getChildNodeByAtts(Element node, Element element){
		NodeList lev1NodeList = ((Node) node).getChildNodes();
		
		for(int i = 0; i < lev1NodeList.getLength(); ++i){
			if(lev1NodeList.item(i) instanceof Element){
				Element oldEle = (Element) lev1NodeList.item(i);
				if(depth == destDepth){					
					// On a match the old element is removed and the loop stops. The code after the
					// loop then appends the imported replacement.
					if (oldEle.getAttribute(compareAttr).equals(element.getAttribute(compareAttr))) {
						node.removeChild(oldEle);
						break;
					}
				}else if (compareTwoElement(oldEle,element)){
					return oldEle;
				}
			}
		}
		
		// importNode with deep set to true copies the element and its subtree into the default
		// document, because nodes owned by mergeDoc cannot be appended there directly.
		Node addNode = node.getOwnerDocument().importNode(element, true);
		node.appendChild(addNode);
		return null;
	}
	
	/**
	 * Matches when every attribute of the old element has the same value on the new one. Extra
	 * attributes on the new element are not checked, so an old element with no attributes matches
	 * any element.
	 */
	private boolean compareTwoElement(Element srcEle,Element destEle){
		String attrName = null;
		String attrValue = null;		
		NamedNodeMap attrsMap = srcEle.getAttributes();
		
		for(int j = 0; j< attrsMap.getLength();j++){
			attrName = attrsMap.item(j).getNodeName();
			attrValue = attrsMap.item(j).getNodeValue();
			if(!attrValue.equals(destEle.getAttribute(attrName)))
				return false;
		}
				
		return true;		

	}

}
