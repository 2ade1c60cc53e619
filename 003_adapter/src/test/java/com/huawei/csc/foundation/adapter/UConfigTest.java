/*
 * Tests configuration policies registered from generated policy XML. The cases are property
 * policies that re-read a changed file and notify a listener, resources added to and removed from
 * a policy with saving and write-back, and a document policy merged by CommonMergeTemplate. It
 * also covers sensitive-word masking and placeholder filling. policy() writes and registers each
 * policy file and records its RankURL in added, so the after-hook can unregister it. write() puts
 * every file in the temporary folder as ISO-8859-1.
 */
package com.huawei.csc.foundation.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.huawei.csc.kernel.api.uconfig.UConfigHelper;
import com.huawei.csc.kernel.api.uconfig.UConfiguration;
import com.huawei.csc.kernel.api.uconfig.event.FileListener;
import com.huawei.csc.kernel.api.uconfig.event.FileListenerEvent;
import com.huawei.csc.kernel.commons.extend.filter.SensitiveWordsFilterUtils;
import com.huawei.csc.kernel.commons.uconfig.CheckPolicy;
import com.huawei.csc.kernel.commons.uconfig.CommonMergeTemplate;
import com.huawei.csc.kernel.commons.uconfig.RankURL;
import com.huawei.csc.kernel.commons.uconfig.RankURLPattern;
import com.huawei.csc.kernel.commons.util.UConfigDynamicString;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Configuration policies, a document policy with a template, sensitive words and the UConfig part of dynamic
 * data, through UConfigHelper and the helpers that read it.
 */
public class UConfigTest
{
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Holds the RankURLs this test registered, so removePolicies can unregister them and no policy
     * leaks into other tests.
     */
    private final List<RankURL> added = new ArrayList<RankURL>();

    @After
    public void removePolicies()
    {
        UConfigHelper.removeUPolicies(added);
    }

    @Test
    public void propertyPolicyRereadAfterItsFileChanged() throws IOException
    {
        File file = write("k4.properties", "a=1\nb=x\n");
        policy("<policy id='k4'><default source='" + file.toURI() + "' type='properties'/></policy>");
        final List<String> changed = new ArrayList<String>();
        // Records the URL of each changed file it is told about, so the test can count
        // notifications.
        FileListener listener = new FileListener()
        {
            public void fileChanged(FileListenerEvent event)
            {
                changed.add(event.getFileURL().toString());
            }
        };
        // The first read passes the listener along with the policy ID, which ties the listener to
        // this policy.
        assertEquals(1, UConfigHelper.getDefaultPropertyConfiguration("k4", listener).getInt("a"));
        write("k4.properties", "a=2\n");
        // Moves the modification time two seconds ahead, so the refresh sees a newer file even if
        // the rewrite fell within the same timestamp tick.
        assertTrue(file.setLastModified(file.lastModified() + 2000));
        // The first refresh notifies the listener once with the file's URL and the value becomes
        // 2. The second refresh finds no newer change, so the count stays at 1.
        UConfigHelper.refreshPolicy("k4");
        assertEquals(Collections.singletonList(file.toURI().toURL().toString()), changed);
        assertEquals(2, UConfigHelper.getDefaultPropertyConfiguration("k4").getInt("a"));
        UConfigHelper.refreshPolicy("k4");
        assertEquals(1, changed.size());

        assertFalse(new CheckPolicy("noSuchPolicy").isPolicyExisted());
        assertTrue(new CheckPolicy("k4").isPolicyExisted());
        // A policy that does not exist leaves the placeholder untouched.
        assertEquals("${a}", new UConfigDynamicString("noSuchPolicy").format("${a}"));
    }

    @Test
    public void addedResourceWinsUntilRemovedAndSaveWritesBack() throws IOException
    {
        File file = write("k4b.properties", "a=1\nb=1\n");
        File more = write("more.properties", "a=9\n");
        policy("<policy id='k4b'><default source='" + file.toURI() + "' type='properties'/></policy>");
        // The added resource has rank 1. Its a=9 wins over the default's a=1, while b=1 still
        // comes from the default, giving "9 1".
        RankURLPattern pattern = new RankURLPattern(1, more.toURI().toString());
        UConfigHelper.addPolicyResource("k4b", pattern);
        assertEquals("9 1", values(UConfigHelper.getDefaultPropertyConfiguration("k4b")));
        ByteArrayOutputStream merged = new ByteArrayOutputStream();
        UConfigHelper.save("k4b", null, merged);
        String saved = merged.toString("ISO-8859-1");
        // The merged view is expected as "a=9" followed by the platform line separator.
        assertTrue(saved, saved.contains("a=9" + System.lineSeparator()));
        // Once the resource is removed, the default file alone supplies both values again, giving
        // "1 1".
        UConfigHelper.removePolicyResource("k4b", pattern);
        UConfiguration c = UConfigHelper.getDefaultPropertyConfiguration("k4b");
        assertEquals("1 1", values(c));

        c.setProperty("b", "2");
        // Writes only key b back to the default file. The file keeps a=1, and the new entry
        // appears as "b = 2", with spaces around the equals sign.
        c.saveByKey("b");
        String text = new String(Files.readAllBytes(file.toPath()), StandardCharsets.ISO_8859_1);
        assertTrue(text, text.contains("a=1") && text.contains("b = 2"));
    }

    @Test
    public void documentPolicyMergedByItsTemplate() throws IOException
    {
        // The default holds elements keyed a and b, and the extension holds b and c.
        File def = write("d.xml", "<c><e key='a' v='1'/><e key='b' v='1'/></c>");
        File ext = write("x.xml", "<c><e key='b' v='2'/><e key='c' v='2'/></c>");
        policy("<policy id='k5' template='" + CommonMergeTemplate.class.getName() + "' templateArgs='1,key'>"
            + "<default source='" + def.toURI() + "'/><ext source='" + ext.toURI() + "'/></policy>");
        // The merge gives three elements: a from the default, and b and c from the extension.
        // Reading attribute v gives "e:1 e:2 e:2", showing the extension's b replaced the
        // default's.
        assertEquals("e:1 e:2 e:2", MergeTemplateTest.describe(UConfigHelper.getDefaultDocumentConfiguration("k5"), "v"));
        assertEquals("e:a e:b e:c", MergeTemplateTest.describe(UConfigHelper.getDefaultDocumentConfiguration("k5"), "key"));
        assertEquals("c", UConfigHelper.getDefaultPropertyConfiguration("k5").getString("e(1)[@key]"));
    }

    @Test
    public void sensitiveKeysMaskedAndGlobalPropertiesFilled()
    {
        // The key "Password" is masked as six asterisks, while "user" is not. With a null key,
        // text mentioning a token is masked as well.
        assertEquals("******", SensitiveWordsFilterUtils.doFilter(getClass().getName(), "Password", "abc"));
        assertEquals("abc", SensitiveWordsFilterUtils.doFilter(getClass().getName(), "user", "abc"));
        assertEquals("******", SensitiveWordsFilterUtils.doFilter(getClass().getName(), null, "my token is t"));
        // Known global keys are filled in, and ${none}, which has no value, is left as written.
        assertEquals("x=CSC 1.0.0 ${none}", new UConfigDynamicString().format("x=${csc.name} ${csc.version} ${none}"));
    }

    /**
     * Wraps the policy in a policies root and names the file after the number of policies added so
     * far (0policy.xml, 1policy.xml), so files never collide. It then registers the file at rank
     * 0.
     */
    private void policy(String xml) throws IOException
    {
        RankURL url = new RankURL(0, write(added.size() + "policy.xml", "<policies>" + xml + "</policies>").toURI().toURL());
        added.add(url);
        UConfigHelper.addUPolicies(Collections.singletonList(url));
    }

    private File write(String name, String text) throws IOException
    {
        File f = new File(tmp.getRoot(), name);
        Files.write(f.toPath(), text.getBytes(StandardCharsets.ISO_8859_1));
        return f;
    }

    private static String values(UConfiguration c)
    {
        // Joins the values of a and b with a space, for example "9 1".
        return c.getString("a") + " " + c.getString("b");
    }
}
