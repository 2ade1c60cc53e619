package com.huawei.csc.kernel.api.uconfig;

import java.net.URL;
import java.util.Properties;

/**
 * policy 配置
 * 
 */
public interface IBMEConfig
{
    /**
     * 获取缺省通用配置
     * 
     * @return Properties 缺省通用配置
     */
    public Properties getDefaultConfig();

    /**
     * 获取缺省通用配置
     * 
     * @param fileName 配置文件名字
     * @return Properties 缺省通用配置
     */
    public Properties getDefaultConfig(String fileName);

    /**
     * 返回缺省的U配置配置文件
     * 
     * @return URL service配置文件
     */
    public URL getDefaultUConfigPolicy();

    /**
     * 返回services配置的附加U配置配置文件
     * 
     * @return URL service附加配置文件数组
     */
    public URL[] getExtUConfigPolicys();

    /**
     * 返回services配置的附加U配置配置文件
     * 
     * @return service附加配置文件
     */
    public String getExtUConfigPolicy();
    
    /**
     * 返回services配置的缺省配置文件路径
     * 
     * @return 缺省服务配置文件路径
     */
    public String getDefaultUConfigPolicySource();
    
    /**
     * 返回services配置的附加配置文件路径数组
     * 
     * @return 服务附加配置文件路径数组
     */
    public String[] getExtUConfigPloicySources();
    
    /**
     * Adds one extension URL. The getters above return the extension set either as URLs
     * (getExtUConfigPolicys) or as path strings (getExtUConfigPloicySources).
     */
    public void addUConfigExtURL(URL url);
    
    /**
     * 清除所有配置信息
     */
    public void clear();
    
    /**
     * Separate from clear(); clearing configuration and clearing the policy builder are distinct
     * calls.
     */
    public void clearUpolicyBuilder();
    
}
