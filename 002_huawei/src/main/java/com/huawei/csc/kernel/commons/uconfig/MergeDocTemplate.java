/*
 * Contract for merging a configuration document into a default document and returning the merged
 * result.
 */
package com.huawei.csc.kernel.commons.uconfig;

import org.w3c.dom.Document;

public interface MergeDocTemplate {

    public Document mergeDocument(Document defDoc, Document configDoc);

}
