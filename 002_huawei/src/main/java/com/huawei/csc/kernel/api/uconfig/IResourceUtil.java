package com.huawei.csc.kernel.api.uconfig;

import java.util.Locale;

/**
 * 支持国际化功能的资源管理接口
 * 
 */
public interface IResourceUtil
{
    /**
     * 根据给定的键值获取资源数据
     * 
     * @param key
     *            资源的键值
     * @return 本地语言的资源数据
     */
    public String getMessage(String key);

    /**
     * 根据给定的键值获取不带方括号资源数据
     * 
     * @param key
     *            资源的键值
     * @return 本地语言的不带方括号的资源数据
     */
    public String getMessageNoSigned(String key);

    /**
     * 使用给定的区域和键值获取资源数据
     * 
     * @param key
     *            资源的键值
     * @param locale
     *            本地支持的语言
     * @return 本地语言的资源数据
     */
    public String getMessage(String key, Locale locale);

    /**
     * 获取不带方括号的给定的区域和键值的指定语言的资源数据
     * 
     * @param key
     *            资源的键值
     * @param locale
     *            本地支持的语言
     * @return 本地语言的不带方括号的数据
     */
    public String getMessageNoSigned(String key, Locale locale);

    /**
     * 使用报文及参数来格式化资源信息
     * 
     * @param key
     *            资源信息
     * @param params
     *            动态参数
     * @return 已经根据输入的动态参数格式化的资源信息
     */
    public String getMessage(String key, Object[] params);

    /**
     * 使用报文及参数来格式化资源信息
     * 
     * @param key
     *            资源信息
     * @param params
     *            动态参数
     * @return 已经根据输入的动态参数格式化的资源信息
     */
    public String getMessageNoSigned(String key, Object[] params);

    /**
     * 使用报文及参数来格式化区域资源信息
     * 
     * @param key
     *            资源信息
     * @param params
     *            动态参数
     * @param locale
     *            本地支持的语言
     * @return 已经根据输入的动态参数格式化的资源信息
     */
    public String getMessage(String key, Object[] params, Locale locale);

    /**
     * 使用报文及参数来格式化不带方括号的区域资源信息
     * 
     * @param key
     *            资源信息
     * @param params
     *            动态参数
     * @param locale
     *            本地支持的语言
     * @return 已经根据输入的动态参数格式化的资源信息
     */
    public String getMessageNoSigned(String key, Object[] params, Locale locale);

    /**
     * 清除资源缓存
     */
    public void clearResourceCache();

}
