/*
 * Checks kernel utility facades against real resources. It covers pattern lookups on the
 * classpath, under a temporary directory reached through a system-property placeholder, and
 * through a resolver set in ResolverHolder. It also covers operating-system, memory, CPU and
 * command facts, the debug-level switches, and date parsing and arithmetic. The names helper
 * reduces URLs to sorted file names, so results can be compared as strings.
 */
package com.huawei.csc.foundation.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.huawei.csc.kernel.api.log.LogFactory;
import com.huawei.csc.kernel.api.log.debug.DebugLog;
import com.huawei.csc.kernel.api.log.util.LogLevel;
import com.huawei.csc.kernel.api.spring.core.io.ResourcePatternResolver;
import com.huawei.csc.kernel.commons.util.DateUtils;
import com.huawei.csc.kernel.commons.util.ResolverHolder;
import com.huawei.csc.kernel.commons.util.ResourceResolverUtil;
import com.huawei.csc.kernel.commons.util.SystemUtil;
import com.huawei.csc.kernel.commons.util.URLUtils;
import com.huawei.csc.kernel.container.control.ContainerStateHolder;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.Arrays;
import java.util.Locale;
import java.util.TreeSet;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Resource resolution, system facts and container state, dates, through the kernel's facades.
 */
public class SystemInfoTest
{
    /**
     * Gives each test a fresh directory that JUnit deletes afterwards.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void patternsFindTheFiles() throws IOException
    {
        // The classpath*: prefix searches every classpath root. containsAll still passes if other
        // .properties files are found as well.
        assertTrue(names(ResourceResolverUtil.getResources("classpath*:config/*.properties"))
            .containsAll(Arrays.asList("globalProperties.properties", "sensitiveWords.properties")));

        tmp.newFolder("k7");
        for (String name : new String[] {"k7/a.txt", "k7/b.txt", "k7/c.log"})
        {
            tmp.newFile(name);
        }
        // The ${k7.dir} placeholder in the pattern is filled from this property. It is cleared in
        // finally so later tests never see it. *.txt matches a.txt and b.txt but not c.log.
        System.setProperty("k7.dir", tmp.getRoot().getPath());
        try
        {
            assertEquals("[a.txt, b.txt]", names(URLUtils.getURLs("${k7.dir}/k7/*.txt")).toString());
        }
        finally
        {
            System.clearProperty("k7.dir");
        }

        // The loader's only URL is the temporary root and its parent is null, so only files under
        // that root are visible to this resolver.
        ResourcePatternResolver resolver = ResourceResolverUtil.createPathMatchingResourcePatternResolver(
            new URLClassLoader(new URL[] {tmp.getRoot().toURI().toURL()}, null));
        ResolverHolder.setResolver(resolver);
        assertEquals("[c.log]", names(ResourceResolverUtil.getResources("classpath*:k7/*.log")).toString());
        ResolverHolder.removeResolver(resolver);
        assertEquals(0, ResourceResolverUtil.getResources("classpath*:k7/*.log").length);
    }

    @Test
    public void systemFactsAndContainerState()
    {
        // The OS type is asserted only when the host reports a Linux name.
        if (System.getProperty("os.name").startsWith("Linux"))
        {
            assertEquals(SystemUtil.HW_ATAE_SUSE_LINUX_9, SystemUtil.getOSType());
        }
        assertTrue(SystemUtil.getIdlHeapMemory() > 0 && SystemUtil.getIdlHeapMemory() <= Runtime.getRuntime().maxMemory());
        assertTrue(SystemUtil.getIdleCPU() >= 0 && SystemUtil.getIdleCPU() <= 100);
        assertTrue(SystemUtil.getIdlePhysicalMemory() > 0);
        // With false, "ABC1" matches a pattern whose letters are lowercase; with true it does not,
        // so the flag decides whether case is ignored.
        assertTrue(SystemUtil.validate("[a-z]+\\d", false, "ABC1"));
        assertFalse(SystemUtil.validate("[a-z]+\\d", true, "ABC1"));
        double r = SystemUtil.getRandomBySecureRandom();
        assertTrue(r >= 0 && r < 1);
        // Runs the JVM's own java binary, so the command exists wherever the test runs; only the
        // word "version" in the output is checked.
        String java = new File(System.getProperty("java.home"), "bin/java").getPath();
        assertTrue(SystemUtil.executeCMD(new String[] {java, "-version"}).contains("version"));
        assertEquals(Locale.CHINA, SystemUtil.getLocale("zh_CN"));

        ContainerStateHolder.setContainerState(2);
        assertEquals(2, ContainerStateHolder.getContainerState());
    }

    @Test
    public void debugSwitchAndTemporaryLevel()
    {
        // Setting the logger to ERROR turns debug off before the uniform level is applied.
        DebugLog log = LogFactory.getDebugLog("k8.level");
        log.setLevel(LogLevel.ERROR);
        assertFalse(log.isDebugEnable());
        // A uniform DEBUG level overrides the logger's ERROR level. Switching debug off then
        // suppresses it anyway, and resumeTotalSwitch brings it back. releaseUniLevel clears the
        // uniform level, so the logger's own ERROR level applies again.
        SystemUtil.setDebugLogUniLevel("DEBUG", 1);
        assertEquals("DEBUG", SystemUtil.getDebugLogUniLevel());
        assertTrue(log.isDebugEnable());
        SystemUtil.setDebugLogSwitch(false);
        assertFalse(log.isDebugEnable());
        SystemUtil.resumeTotalSwitch();
        assertTrue(log.isDebugEnable());
        SystemUtil.releaseUniLevel();
        assertNull(SystemUtil.getDebugLogUniLevel());
        assertFalse(log.isDebugEnable());
    }

    @Test
    public void dates()
    {
        // 2024 is a leap year, so 29 February is valid; in 2023 it is not, and month 13 is never
        // valid.
        assertTrue(DateUtils.isValidDate(2024, 2, 29));
        assertFalse(DateUtils.isValidDate(2023, 2, 29));
        assertFalse(DateUtils.isValidDate(2023, 13, 1));
        // Text in "yyyy-MM-dd HH:mm:ss" form survives a parse and format round trip. Other layouts
        // yield null instead of throwing.
        assertEquals("2024-02-29 10:05:00", DateUtils.getDateTime(DateUtils.getDateTime("2024-02-29 10:05:00")));
        assertNull(DateUtils.getDateTime("29.02.2024"));
        assertNull(DateUtils.getDate("not a date"));
        // Adding one month to 2024-02-29 keeps the day of the month and gives 2024-03-29.
        assertEquals("2024-03-29", DateUtils.getDate(DateUtils.addMonths(DateUtils.getDate("2024-02-29"), 1)));
    }

    /**
     * Keeps the part of each URL path after its last '/'. The TreeSet sorts and removes
     * duplicates, so toString gives "[a.txt, b.txt]" whatever order the URLs came in.
     */
    private static TreeSet<String> names(URL[] urls)
    {
        TreeSet<String> names = new TreeSet<String>();
        for (URL url : urls)
        {
            names.add(url.getPath().substring(url.getPath().lastIndexOf('/') + 1));
        }
        return names;
    }
}
