/*
 * Expands one ${NAME} placeholder in resource location strings from an environment variable or a
 * system property, and turns locations into URLs through ResourceResolverUtil. getURL and getURLs
 * run parseURLPath first, then resolve one resource or a pattern of many. parseURLPaths and
 * parsePath apply the same expansion to comma-separated lists, and setLangCountryURL inserts
 * locale directories into paths. The class shares no state apart from the two marker constants.
 */
package com.huawei.csc.kernel.commons.util;

import com.huawei.csc.kernel.api.spring.core.io.Resource;

import java.net.URL;
import java.util.List;
import java.util.Locale;

/**
 *连接工具类。
 */
public class URLUtils {
 
    private static final String SYSTEM_ENV_BEGIN = "${";

    private static final String SYSTEM_ENV_END = "}";
 

    public static URL getURL(String urlPattern) {
    	
    	// After this call the path carries a "file:" prefix only if a placeholder was actually
    	// replaced and no classpath prefix is present.
    	urlPattern = parseURLPath(urlPattern);
    	
      
        return getResource(urlPattern);
    }
    
    public static URL[] getURLs(String urlPattern)
    {
    	
    	urlPattern = parseURLPath(urlPattern);
    	
    	return getResources(urlPattern);
    	
    }
 
 
    /**判断和修改语言，编译文件路径,此方法适用于i18n的baseName_language_country.properties国际化.<br>
    
    @param urlPattern   配置语言，编译文件的路径,此路径需指向baseName_language_country.properties。
     
    @param locale  当前使用语言环境
    */

    @SuppressWarnings("unchecked")
    public static String setLangCountryURL(String urlPattern, Locale locale)
    {
        StringBuffer buffer = null;
        String pathURL = null;
        int index = 0;
        // Each comma-separated entry is processed on its own; unlike in parsePath, the entries are
        // not trimmed.
        String[] path = org.apache.commons.lang.StringUtils.split(urlPattern,",");
        for(int i=0; i<path.length; i++){
            index = path[i].lastIndexOf("/");
            // Only entries whose last slash is after the first character are rewritten. For
            // example, "res/msg.properties" with locale zh_CN becomes "res/zh/CN/msg.properties",
            // and with language "en" and no country it becomes "res/en/msg.properties". An entry
            // with no slash is kept as is.
            if(index>0){
                buffer = new StringBuffer();
                if(locale.getLanguage().length()>0){
                    if(locale.getCountry().length()>0)
                        buffer.append(path[i].substring(0,index)).append("/").append(locale.getLanguage()).append("/").append(locale.getCountry()).append("/").append(path[i].substring(index+1));
                    else
                        buffer.append(path[i].substring(0,index)).append("/").append(locale.getLanguage()).append("/").append(path[i].substring(index+1));
                }
                else
                    buffer.append(path[i].substring(0,index)).append("/").append(path[i].substring(index+1));
                path[i]=buffer.toString();
                buffer = null;
            }
            // Rejoins the entries with commas; pathURL stays null if the split produced no
            // entries.
            if(pathURL==null)
                pathURL=path[i];
            else
                pathURL=pathURL+","+path[i];       
        
        }
        return pathURL;
    }
    /**
     * 解析URL地址中的占位符(环境变量或系统属性)
     *
     * e.g.
     * "${BME_HOME}/config/properties/*.properties" => "c:/BME/config/properties/*.properties" in Windows, or
     * "${BME_HOME}/config/properties/*.properties" => "/usr/local/BME/config/properties/*.properties" in Unix.
     *
     * @param urlPattern URL路径，支持占位符
     *
     * @return 实际URL路径
     */
    public static String stParseURLPath(String urlPattern) {
        // Null and empty input are returned unchanged.
        if (urlPattern == null || urlPattern.length() <= 0) {
            return urlPattern;
        }

        int beginIndex = urlPattern.indexOf(SYSTEM_ENV_BEGIN);
        // Only the first "${" and the first "}" are examined, so at most one placeholder is
        // replaced. If the first "}" comes before "${", nothing is replaced. For "${BME_HOME}/a"
        // the name taken is "BME_HOME".
        int endIndex = urlPattern.indexOf(SYSTEM_ENV_END);

        if ((beginIndex >= 0) && (endIndex > beginIndex)) {
            String systemPath = urlPattern.substring(beginIndex + 2, endIndex);
            // An environment variable takes precedence over a system property with the same name.
            String path = System.getenv(systemPath);
            if (path == null) {
                path = System.getProperty(systemPath);
            }

            // An unresolvable name leaves the whole pattern untouched rather than removing the
            // placeholder.
            if (path == null) {
                return urlPattern;
            }

            String temp = urlPattern.substring(0, beginIndex);

            urlPattern = temp + path + urlPattern.substring(endIndex + 1);
        }

        return urlPattern;
    }
    
    /**
     * 解析URL地址中的占位符(环境变量或系统属性)，解析后的路径不含classpath前缀时加上"file:"前缀
     *
     * e.g.
     * "${BME_HOME}/config/properties/*.properties" => "file:c:/BME/config/properties/*.properties" in Windows, or
     * "${BME_HOME}/config/properties/*.properties" => "file:/usr/local/BME/config/properties/*.properties" in Unix.
     *
     * @param urlPattern URL路径，支持占位符
     *
     * @return 实际URL路径
     */
    @SuppressWarnings("unchecked")
    public static String  parseURLPath(String urlPattern) {
        if (urlPattern == null || urlPattern.length() <= 0) {
            return urlPattern;
        }

        int beginIndex = urlPattern.indexOf(SYSTEM_ENV_BEGIN);
        int endIndex = urlPattern.indexOf(SYSTEM_ENV_END);

        // Same expansion as stParseURLPath. Patterns without a placeholder are returned without
        // any prefix.
        if ((beginIndex >= 0) && (endIndex > beginIndex)) {
            String systemPath = urlPattern.substring(beginIndex + 2, endIndex);
            String path = System.getenv(systemPath);
            if (path == null) {
                path = System.getProperty(systemPath);
            }

            if (path == null) {
                return urlPattern;
            }

            String temp = urlPattern.substring(0, beginIndex);

            temp = temp + path + urlPattern.substring(endIndex + 1);

            if(temp.indexOf("classpath:") == -1 && temp.indexOf("classpath*:") == -1)
                urlPattern = "file:" + temp;
            else 
                urlPattern = temp;
        }

        return urlPattern;
    }

    /**
     * 按逗号拆分URL路径，并对每一项调用parseURLPath解析其中的占位符
     *
     * @param urlPattern 以逗号分隔的URL路径，支持占位符
     *
     * @return 实际URL路径数组
     */
    @SuppressWarnings("unchecked")
    public static String[]  parseURLPaths(String urlPattern) {
    	// Entries are expanded untrimmed, so a leading space before "${" is kept in the result.
    	String[] path = org.apache.commons.lang.StringUtils.split(urlPattern,",");
    	
    	for ( int i = 0; i < path.length; i++ )
    	    path[i] = parseURLPath(path[i]);

        return path;
    }
    /**
     * 按逗号拆分路径，去除每一项首尾空白后调用URLUtils.parseURLPath(String urlPattern)进行处理，再以逗号拼接，可能进一步解析为getURLs方法需要的值。
     * @param urlPattern
     * @return 
     * @see URLUtils#parseURLPath(String)
     */
    public static String parsePath(String urlPattern)
    {
    	String pathURL = null;
    	String pathString = null;
    	
        String[] path = org.apache.commons.lang.StringUtils.split(urlPattern,",");
        
        for(int i=0; i<path.length; i++)
        {
            // Trimming first lets entries such as " ${H}/a" after a comma be expanded. The result
            // is rejoined with commas, or is null when there are no entries.
            pathString = org.apache.commons.lang.StringUtils.trim(path[i]);
            if(pathURL==null)
                pathURL = parseURLPath(pathString);
            else
                pathURL = pathURL + "," + parseURLPath(pathString);       

        }

        return pathURL;
    }

    public static URL getResource(String location) {
    	URL url = null;
        // Returns null when no resource is found. Otherwise it prefers the file-based URL from
        // ResourceResolverUtil and falls back to Resource.getURL. A failure in that fallback is
        // swallowed, and the method returns null.
        Resource res = getFullResource(location);
        if (res != null) {
            url = ResourceResolverUtil.getURLFromeResFile(res);
            if(url == null){
                try {
                    url =res.getURL();
                } catch (Exception e) {
                }
            }
        }
        return url;
    }

    public static URL[] getResources(String locationPattern) {
        List<URL> urls = null;
        URL[] urlArray;
        try {
            Resource [] resources = getFullResources(locationPattern);
            urls = ResourceResolverUtil.getURLListFromResources(resources);
        } catch (Exception e) {
            // Ignore the exception and return blank array finally
        }
        
        // Any failure during resolution leaves urls null, so the caller gets an empty array
        // instead of null.
        urlArray = null == urls ? new URL[0] : urls.toArray(new URL[urls.size()]);

        return urlArray;
    }

    public static Resource[] getFullResources(String locationPattern) {
        return ResourceResolverUtil.getFullResources(locationPattern);
    }

    public static Resource getFullResource(String location) {
        return ResourceResolverUtil.getFullResource(location);
    }

}
