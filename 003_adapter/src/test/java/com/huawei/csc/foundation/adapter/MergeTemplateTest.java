/*
 * Tests the merge templates on pairs of default and extension DOM documents, each built with doc
 * and summarised with describe. They check which elements each template keeps, replaces or
 * appends, that a node before the root does not change the result, and how duplicate sql ids are
 * refused. The sql id record is cleared before each naming-sql merge.
 */
package com.huawei.csc.foundation.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import com.huawei.csc.kernel.commons.exception.XMLException;
import com.huawei.csc.kernel.commons.om.util.MergeModuleCodeTemplate;
import com.huawei.csc.kernel.commons.uconfig.CommonReplaceMergeTemplate;
import com.huawei.csc.kernel.commons.uconfig.MergeDocTemplate;
import com.huawei.csc.kernel.commons.uconfig.MergeDocument;
import com.huawei.csc.kernel.commons.uconfig.MergeNamingSqlRefTemplate;
import com.huawei.csc.kernel.commons.uconfig.MergeNamingSqlTemplate;
import com.huawei.csc.kernel.commons.uconfig.MergePolicyTemplate;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.Test;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * The merge templates on a default and an extension document (CommonMergeTemplate: UConfigTest, by a policy).
 */
public class MergeTemplateTest
{
    @Test
    public void eachTemplateMergesTwoDocuments() throws Exception
    {
        Document ext = doc("<c><a/></c>");
        // The replace template returns the extension document itself, so the default is dropped
        // whole.
        assertSame(ext, new CommonReplaceMergeTemplate().mergeDocument(doc("<c/>"), ext));

        // Policies from both documents are kept, default first. The extension's <other> element is
        // dropped, since describe would otherwise list other:c.
        assertEquals("policy:a policy:b", describe(new MergePolicyTemplate().mergeDocument(
            doc("<p><policy id='a'/></p>"), doc("<p><policy id='b'/><other id='c'/></p>")), "id"));

        // Clears the record of sql ids first, so the ids below start from an empty record.
        MergeNamingSqlTemplate.cleanSqlLabelMap();
        assertEquals("sql:1 sql:2", describe(new MergeNamingSqlTemplate().mergeDocument(
            doc("<sqlmap><sql id='1'/></sqlmap>"), doc("<sqlmap><sql id='2'/></sqlmap>")), "id"));

        // Worked merge: default ids 1(d) and 2(d), extension ids 2(x) and 3(x). Id 2 is replaced
        // by the extension's x and id 3 is appended, giving d, x, x.
        assertEquals("sql:d sql:x sql:x", describe(new MergeNamingSqlRefTemplate().mergeDocument(
            doc("<sqlmap><sql id='1' v='d'/><sql id='2' v='d'/></sqlmap>"),
            doc("<sqlmap><sql id='2' v='x'/><sql id='3' v='x'/></sqlmap>")), "v"));

        // Module a takes the extension's code 2, while module b keeps its default 1.
        assertEquals("moduleCode:2 moduleCode:1", describe(new MergeModuleCodeTemplate().mergeDocument(
            doc("<m><module name='a'><moduleCode value='1'/></module><module name='b'><moduleCode value='1'/></module></m>"),
            doc("<m><module name='a'><moduleCode value='2'/></module><module name='b'><moduleCode value='0000000000000'/></module></m>")),
            "value"));
    }

    @Test
    public void aNodeBeforeTheRootMergesAsWithout()
    {
        // The leading comment makes the root element something other than the first child of the
        // document; the merges must give the same results as without it.
        String c = "<!-- c -->";
        assertEquals("policy:a policy:b", describe(new MergePolicyTemplate().mergeDocument(
            doc(c + "<p><policy id='a'/></p>"), doc(c + "<p><policy id='b'/></p>")), "id"));
        MergeNamingSqlTemplate.cleanSqlLabelMap();
        assertEquals("sql:1 sql:2", describe(new MergeNamingSqlTemplate().mergeDocument(
            doc(c + "<sqlmap><sql id='1'/></sqlmap>"), doc(c + "<sqlmap><sql id='2'/></sqlmap>")), "id"));
        assertEquals("sql:d sql:x", describe(new MergeNamingSqlRefTemplate().mergeDocument(
            doc(c + "<sqlmap><sql id='1' v='d'/><sql id='2' v='d'/></sqlmap>"),
            doc(c + "<sqlmap><sql id='2' v='x'/></sqlmap>")), "v"));
        // MergeDocument, given root, element and key names, replaces the default's id 2 with the
        // extension's, as the ref template does.
        assertEquals("sql:d sql:x", describe(new MergeDocument("sqlmap", "sql", "id").replaceMerge(
            doc(c + "<sqlmap><sql id='1' v='d'/><sql id='2' v='d'/></sqlmap>"),
            doc(c + "<sqlmap><sql id='2' v='x'/></sqlmap>")), "v"));
    }

    @Test
    public void duplicateSqlIdRaisesEvenAfterAClean()
    {
        MergeDocTemplate t = new MergeNamingSqlTemplate();
        // Two rounds show that clearing the record does not stop the next duplicate from being
        // detected.
        for (int round = 0; round < 2; round++)
        {
            MergeNamingSqlTemplate.cleanSqlLabelMap();
            try
            {
                // A sql id and a resultMapping id with the same value count as duplicates.
                t.mergeDocument(doc("<sqlmap><sql id='" + round + "'/></sqlmap>"),
                    doc("<sqlmap><resultMapping id='" + round + "'/></sqlmap>"));
                fail("duplicate id " + round + " passed");
            }
            catch (XMLException expected)
            {
                // the duplicate is refused
            }
        }
    }

    @Test
    public void duplicateSqlIdIsNamedInTheMessage()
    {
        MergeNamingSqlTemplate.cleanSqlLabelMap();
        try
        {
            new MergeNamingSqlTemplate().mergeDocument(doc("<sqlmap><sql id='q'/></sqlmap>"),
                doc("<sqlmap><sql id='q'/></sqlmap>"));
            fail("duplicate id q passed");
        }
        catch (XMLException e)
        {
            // The message is exactly the duplicate id.
            assertEquals("q", e.getMessage());
        }
    }

    static Document doc(String xml)
    {
        try
        {
            // The default factory is used, so parsing is not namespace aware.
            return DocumentBuilderFactory.newInstance().newDocumentBuilder()
                .parse(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)));
        }
        catch (Exception e)
        {
            // Checked parse errors become an unchecked exception carrying the XML text, so doc can
            // be used inside expressions.
            throw new IllegalArgumentException(xml, e);
        }
    }

    /**
     * "name:attr" of every element below the root, in document order.
     */
    static String describe(Document doc, String attr)
    {
        StringBuilder sb = new StringBuilder();
        // "*" matches every descendant element, but not the root itself.
        NodeList all = doc.getDocumentElement().getElementsByTagName("*");
        for (int i = 0; i < all.getLength(); i++)
        {
            Element e = (Element) all.item(i);
            // Elements without the attribute, such as module when the attribute is "value", are
            // skipped.
            if (e.hasAttribute(attr))
            {
                sb.append(sb.length() > 0 ? " " : "").append(e.getTagName()).append(':').append(e.getAttribute(attr));
            }
        }
        return sb.toString();
    }
}
