/*
 * Stand-in for outside code (BME commons, not served by any registry): messages from the message bundle.
 * The bundle is every i18n/messages.properties on the classpath plus, for a locale, every
 * i18n/messages_<language>.properties and i18n/messages_<language>_<COUNTRY>.properties (UTF-8, the more specific
 * file wins); so each module can ship its own messages. With no locale given, the data context's locale is used.
 * Arguments fill {0}, {1}, ... (java.text.MessageFormat). A missing key gives "!key!", or the bare key from
 * getMessageNoSigned.
 */
package com.huawei.bme.commons.uconfig.resource;

import com.huawei.bme.context.DataContextHolder;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.text.MessageFormat;
import java.util.Enumeration;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.concurrent.ConcurrentHashMap;

public final class ResourceUtil
{
    /**
     * base name of the message bundle files
     */
    public static final String BUNDLE = "i18n/messages";

    private static final ResourceBundle.Control CONTROL = ResourceBundle.Control
            .getControl(ResourceBundle.Control.FORMAT_PROPERTIES);

    private static final Map<Locale, Properties> CACHE = new ConcurrentHashMap<Locale, Properties>();

    private ResourceUtil()
    {
    }

    public static String getMessage(String key)
    {
        return getMessage(key, null, null);
    }

    public static String getMessageNoSigned(String key)
    {
        return getMessageNoSigned(key, null, null);
    }

    public static String getMessage(String key, Locale locale)
    {
        return getMessage(key, null, locale);
    }

    public static String getMessageNoSigned(String key, Locale locale)
    {
        return getMessageNoSigned(key, null, locale);
    }

    public static String getMessage(String key, Object[] args)
    {
        return getMessage(key, args, null);
    }

    public static String getMessageNoSigned(String key, Object[] args)
    {
        return getMessageNoSigned(key, args, null);
    }

    public static String getMessage(String key, Object[] args, Locale locale)
    {
        String message = find(key, args, locale);
        return null == message ? '!' + key + '!' : message;
    }

    public static String getMessageNoSigned(String key, Object[] args, Locale locale)
    {
        String message = find(key, args, locale);
        return null == message ? key : message;
    }

    /**
     * Forgets the loaded bundle files: the next message reads them again.
     */
    public static void clearResourceCache()
    {
        CACHE.clear();
    }

    private static String find(String key, Object[] args, Locale requestedLocale)
    {
        Locale locale = null == requestedLocale ? DataContextHolder.getDataContext().getLocale() : requestedLocale;
        Properties messages = CACHE.get(locale);
        if (null == messages)
        {
            messages = load(locale);
            CACHE.put(locale, messages);
        }
        String message = null == key ? null : messages.getProperty(key);
        if (null == message || null == args || 0 == args.length)
        {
            return message;
        }
        return new MessageFormat(message, locale).format(args);
    }

    private static Properties load(Locale locale)
    {
        ClassLoader loader = Thread.currentThread().getContextClassLoader();
        if (null == loader)
        {
            loader = ResourceUtil.class.getClassLoader();
        }
        Properties messages = new Properties();
        List<Locale> candidates = CONTROL.getCandidateLocales("", locale);
        for (int i = candidates.size() - 1; i >= 0; i--)
        {
            String name = CONTROL.toResourceName(CONTROL.toBundleName(BUNDLE, candidates.get(i)), "properties");
            try
            {
                Enumeration<URL> urls = loader.getResources(name);
                while (urls.hasMoreElements())
                {
                    InputStream in = urls.nextElement().openStream();
                    try
                    {
                        Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8);
                        messages.load(reader);
                    }
                    finally
                    {
                        in.close();
                    }
                }
            }
            catch (IOException e)
            {
                throw new IllegalStateException("cannot read the message bundle " + name, e);
            }
        }
        return messages;
    }
}
