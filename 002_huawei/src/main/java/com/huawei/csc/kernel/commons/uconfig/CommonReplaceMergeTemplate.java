/*
 * Picks one whole document instead of merging: the merge document wins whenever it is non-null,
 * and otherwise the default is returned.
 */
package com.huawei.csc.kernel.commons.uconfig;

import org.w3c.dom.Document;

/**
 * 通用的merge模板，直接使用extDoc替换defDoc.
 */
public class CommonReplaceMergeTemplate implements MergeDocTemplate {

    @Override
    public Document mergeDocument(Document defDoc, Document mergeDoc) {
		if (null != mergeDoc) {
			return mergeDoc;
		} else {
			return defDoc;
		}
    }
}
