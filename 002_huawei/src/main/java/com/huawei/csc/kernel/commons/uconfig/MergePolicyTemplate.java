/*
 * Merges a default configuration Document with an extension Document by handing both to
 * MergeDocument, which is built around the element name policy.
 */
package com.huawei.csc.kernel.commons.uconfig;

import org.w3c.dom.Document;

/**
 * 把默认的策略的配置信息合并成指定配置的信息。<br>
 * 
 */
public class MergePolicyTemplate implements MergeDocTemplate
{
    /**
     *  U配置解析器默认值节点名称
     *  <p>
     *  用于合并默认值Doc，定义为<code>&lt;policy&gt;</code>
     */
    private String nodeName = "policy";

    /**
     * 执行合并
     * 
     * @param defDoc 默认Doc
     * @param mergeDoc 扩展Doc
     */
    public Document mergeDocument(final Document defDoc, final Document mergeDoc)
    {
        MergeDocument merge = new MergeDocument(nodeName);

        // The default Document comes first and the extension Document second; the merged Document
        // is returned as is.
        return merge.basicMerge(defDoc, mergeDoc);
    }

}
