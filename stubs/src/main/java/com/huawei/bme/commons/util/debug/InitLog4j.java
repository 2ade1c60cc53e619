/*
 * Stand-in for outside code (BME commons, not served by any registry): reloads the log4j configuration from
 * log4j.xml on the classpath (log4j reads that file by itself on first use).
 */
package com.huawei.bme.commons.util.debug;

import java.net.URL;

import org.apache.log4j.LogManager;
import org.apache.log4j.helpers.Loader;
import org.apache.log4j.xml.DOMConfigurator;

public final class InitLog4j
{
    private InitLog4j()
    {
    }

    /**
     * Drops the current log4j configuration (loggers' levels and appenders) and reads log4j.xml again.
     */
    public static void reLoadLog4jXml()
    {
        URL url = Loader.getResource("log4j.xml");
        if (null != url)
        {
            LogManager.resetConfiguration();
            DOMConfigurator.configure(url);
        }
    }
}
