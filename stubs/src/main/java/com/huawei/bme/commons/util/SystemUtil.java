/*
 * Stand-in for outside code (BME commons, not served by any registry): system facts and switches. JVM and OS facts
 * come from the JDK (os.name, Runtime, the platform MXBeans), node facts and the configured language from
 * bme.properties (node.*, language, httpinvoker.timeout, backup.path); regex validation, secure random numbers and
 * command execution from the JDK. The debug log switch and the temporary uni level act on log4j: switched off, the
 * log4j repository takes no debug log line; a uni level is set on every logger until released (after the given
 * minutes, or by releaseUniLevel), when the levels they had come back.
 */
package com.huawei.bme.commons.util;

import com.huawei.bme.commons.uconfig.BMEConfig;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.management.ManagementFactory;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.nio.charset.Charset;
import java.security.SecureRandom;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

import org.apache.log4j.Level;
import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;

public final class SystemUtil
{
    private static final SecureRandom RANDOM = new SecureRandom();

    private static volatile boolean debugLogSwitch = true;

    private static volatile boolean lastDebugLogSwitch = true;

    private static volatile String rowSeparator = "|";

    private static volatile boolean recLocalInfo;

    private static volatile boolean i18nSearchZoneLevel;

    private static Level threshold = Level.ALL;

    private static String uniLevel;

    private static Map<Logger, Level> savedLevels;

    private static ScheduledExecutorService monitor;

    private static ScheduledFuture<?> release;

    private SystemUtil()
    {
    }

    public static boolean getDebugLogSwitch()
    {
        return debugLogSwitch;
    }

    /**
     * Switches debug logging on or off (off: the log4j repository threshold rises to INFO; on: it comes back).
     */
    public static synchronized void setDebugLogSwitch(boolean flag)
    {
        if (debugLogSwitch && !flag)
        {
            threshold = LogManager.getLoggerRepository().getThreshold();
        }
        lastDebugLogSwitch = debugLogSwitch;
        debugLogSwitch = flag;
        LogManager.getLoggerRepository().setThreshold(flag ? threshold : Level.INFO);
    }

    /**
     * Gives the switch the value it had before the last change.
     */
    public static void resumeTotalSwitch()
    {
        setDebugLogSwitch(lastDebugLogSwitch);
    }

    public static synchronized String getDebugLogUniLevel()
    {
        return uniLevel;
    }

    /**
     * Sets the level on every logger until released.
     */
    public static synchronized void setDebugLogUniLevel(String level)
    {
        Level log4jLevel = Level.toLevel(level, null);
        if (null == log4jLevel)
        {
            throw new IllegalArgumentException("Not a log level: " + level);
        }
        if (null == savedLevels)
        {
            savedLevels = new HashMap<Logger, Level>();
            savedLevels.put(LogManager.getRootLogger(), LogManager.getRootLogger().getLevel());
            for (Enumeration<?> loggers = LogManager.getCurrentLoggers(); loggers.hasMoreElements();)
            {
                Logger logger = (Logger) loggers.nextElement();
                savedLevels.put(logger, logger.getLevel());
            }
        }
        for (Logger logger : savedLevels.keySet())
        {
            logger.setLevel(logger == LogManager.getRootLogger() ? log4jLevel : null);
        }
        LogManager.getRootLogger().setLevel(log4jLevel);
        uniLevel = log4jLevel.toString();
    }

    /**
     * Sets the level on every logger for delayMins minutes.
     */
    public static synchronized void setDebugLogUniLevel(String level, long delayMins)
    {
        setDebugLogUniLevel(level);
        closeDebugLogLevelMonitor();
        if (null == monitor)
        {
            monitor = Executors.newSingleThreadScheduledExecutor(new ThreadFactory()
            {
                public Thread newThread(Runnable runnable)
                {
                    Thread thread = new Thread(runnable, "DebugLogLevelMonitor");
                    thread.setDaemon(true);
                    return thread;
                }
            });
        }
        release = monitor.schedule(new Runnable()
        {
            public void run()
            {
                releaseUniLevel();
            }
        }, delayMins, TimeUnit.MINUTES);
    }

    /**
     * Stops the timer of a temporary uni level; the level stays until released.
     */
    public static synchronized void closeDebugLogLevelMonitor()
    {
        if (null != release)
        {
            release.cancel(false);
            release = null;
        }
    }

    /**
     * Gives every logger back the level it had before the uni level.
     */
    public static synchronized void releaseUniLevel()
    {
        closeDebugLogLevelMonitor();
        if (null != savedLevels)
        {
            for (Map.Entry<Logger, Level> entry : savedLevels.entrySet())
            {
                entry.getKey().setLevel(entry.getValue());
            }
            savedLevels = null;
        }
        uniLevel = null;
    }

    public static String getRowSeparator()
    {
        return rowSeparator;
    }

    public static String getLineSeparator()
    {
        return System.getProperty("line.separator");
    }

    /**
     * @return false (nothing changed) for a null or empty separator
     */
    public static boolean setRowSeparator(String rowSep)
    {
        if (null == rowSep || rowSep.length() == 0)
        {
            return false;
        }
        rowSeparator = rowSep;
        return true;
    }

    public static boolean isRecLocalInfo()
    {
        return recLocalInfo;
    }

    public static void setRecLocalInfo(boolean flag)
    {
        recLocalInfo = flag;
    }

    public static void setI18nSearchZoneLevel(boolean flag)
    {
        i18nSearchZoneLevel = flag;
    }

    public static boolean isI18nSearchZoneLevel()
    {
        return i18nSearchZoneLevel;
    }

    /**
     * Whether the JVM runs with a debugger agent.
     */
    public static boolean isDebug()
    {
        for (String arg : ManagementFactory.getRuntimeMXBean().getInputArguments())
        {
            if (arg.startsWith("-agentlib:jdwp") || arg.startsWith("-Xrunjdwp") || "-Xdebug".equals(arg))
            {
                return true;
            }
        }
        return false;
    }

    /**
     * The configured language's locale, else the JVM's default.
     */
    public static Locale getSystemLocale()
    {
        Locale locale = getConfigLocale();
        return null != locale ? locale : Locale.getDefault();
    }

    public static NodeInfo getNodeInfo()
    {
        final Properties node = BMEConfig.getDefaultConfig("node");
        return new NodeInfo()
        {
            public String getNodeCode()
            {
                return node.getProperty("code");
            }

            public String getIPAddr()
            {
                String ip = node.getProperty("ip");
                return null != ip ? ip : localAddress();
            }

            public String getContextPath()
            {
                return node.getProperty("contextPath");
            }

            public String getHttpPort()
            {
                return node.getProperty("httpPort");
            }

            public String getVersion()
            {
                return node.getProperty("version");
            }

            public String getExt1()
            {
                return node.getProperty("ext1");
            }

            public String getExt2()
            {
                return node.getProperty("ext2");
            }

            public String getExt3()
            {
                return node.getProperty("ext3");
            }

            public String getExt4()
            {
                return node.getProperty("ext4");
            }

            public String getExt5()
            {
                return node.getProperty("ext5");
            }
        };
    }

    public static String getNodeCode()
    {
        return getNodeInfo().getNodeCode();
    }

    public static String getNodeType()
    {
        return BMEConfig.getDefaultConfig().getProperty("node.type");
    }

    public static String getIPAddr()
    {
        return getNodeInfo().getIPAddr();
    }

    public static String getHttpPort()
    {
        return getNodeInfo().getHttpPort();
    }

    public static String getContextPath()
    {
        return getNodeInfo().getContextPath();
    }

    public static String getVersion()
    {
        return getNodeInfo().getVersion();
    }

    /**
     * httpinvoker.timeout of bme.properties in milliseconds, 30000 when unset.
     */
    public static int getHttpInvokerTimeOut()
    {
        return Integer.parseInt(BMEConfig.getDefaultConfig().getProperty("httpinvoker.timeout", "30000").trim());
    }

    /**
     * backup.path of bme.properties, the temporary directory when unset.
     */
    public static String getBackupPath()
    {
        return BMEConfig.getDefaultConfig().getProperty("backup.path", System.getProperty("java.io.tmpdir"));
    }

    public static boolean isEmptyString(String str)
    {
        return null == str || str.trim().length() == 0;
    }

    /**
     * The text with its line breaks replaced by blanks (safe to log on one line), "" for null.
     */
    public static String strFormat(String str)
    {
        return null == str ? "" : str.replace('\r', ' ').replace('\n', ' ');
    }

    /**
     * The locale of a language tag like "zh_CN" or "en-US"; null for an empty one.
     */
    public static Locale getLocale(String language)
    {
        if (isEmptyString(language))
        {
            return null;
        }
        String[] parts = language.trim().split("[_-]", 3);
        return parts.length == 1 ? new Locale(parts[0])
            : parts.length == 2 ? new Locale(parts[0], parts[1]) : new Locale(parts[0], parts[1], parts[2]);
    }

    /**
     * 1 AIX, 2 HP-UX, 3 Linux, 4 Windows, 0 another.
     */
    public static int getOSType()
    {
        String os = System.getProperty("os.name", "").toLowerCase(Locale.US);
        if (os.startsWith("windows"))
        {
            return 4;
        }
        if (os.startsWith("aix"))
        {
            return 1;
        }
        if (os.startsWith("hp-ux"))
        {
            return 2;
        }
        return os.startsWith("linux") ? 3 : 0;
    }

    /**
     * Idle CPU in percent, from the system CPU load (or else the load average).
     */
    public static int getIdleCPU()
    {
        double load = os().getSystemCpuLoad();
        if (load < 0)
        {
            double avg = os().getSystemLoadAverage() / os().getAvailableProcessors();
            load = avg < 0 ? 0 : Math.min(avg, 1);
        }
        return (int) Math.round((1 - load) * 100);
    }

    /**
     * The heap the JVM can still use, in bytes.
     */
    public static long getIdlHeapMemory()
    {
        Runtime rt = Runtime.getRuntime();
        return rt.maxMemory() - (rt.totalMemory() - rt.freeMemory());
    }

    public static long getIdlePhysicalMemory()
    {
        return os().getFreePhysicalMemorySize();
    }

    /**
     * Runs the command and gives its output (standard output and error), null when it cannot be run.
     */
    public static String executeCMD(String[] cmd)
    {
        try
        {
            Process process = new ProcessBuilder(cmd).redirectErrorStream(true).start();
            InputStream in = process.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            for (int count = in.read(buf); count >= 0; count = in.read(buf))
            {
                out.write(buf, 0, count);
            }
            in.close();
            process.waitFor();
            return new String(out.toByteArray(), Charset.defaultCharset());
        }
        catch (IOException e)
        {
            return null;
        }
        catch (InterruptedException e)
        {
            Thread.currentThread().interrupt();
            return null;
        }
    }

    /**
     * Whether the whole text matches the regular expression.
     */
    public static boolean validate(String expression, boolean caseSensitive, String text)
    {
        if (null == expression || null == text)
        {
            return false;
        }
        return Pattern.compile(expression, caseSensitive ? 0 : Pattern.CASE_INSENSITIVE).matcher(text).matches();
    }

    public static double getRandomBySecureRandom()
    {
        return RANDOM.nextDouble();
    }

    /**
     * language of bme.properties, null when unset.
     */
    public static String getConfiglanguage()
    {
        return BMEConfig.getDefaultConfig().getProperty("language");
    }

    public static Locale getConfigLocale()
    {
        return getLocale(getConfiglanguage());
    }

    private static com.sun.management.OperatingSystemMXBean os()
    {
        return (com.sun.management.OperatingSystemMXBean) ManagementFactory.getOperatingSystemMXBean();
    }

    private static String localAddress()
    {
        try
        {
            return InetAddress.getLocalHost().getHostAddress();
        }
        catch (UnknownHostException e)
        {
            return InetAddress.getLoopbackAddress().getHostAddress();
        }
    }
}
