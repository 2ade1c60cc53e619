package com.huawei.csc.kernel.api.uconfig;

import com.huawei.csc.kernel.commons.uconfig.ConfigureSource;
import com.huawei.csc.kernel.commons.uconfig.PolicyRefSource;

import java.io.Serializable;
import java.net.URL;
import java.util.List;
import java.util.Map;

/**
 *         策略接口
 * 
 */
public interface IUPolicy extends Serializable
{
    /**
     * 获取模版文件
     * 
     * @return 模版文件
     */
    public abstract String getTemplate();

    /**
     * 设置模版文件
     * 
     * @param template 模版文件
     */
    public abstract void setTemplate(String template);

    /**
     * 模版参数Args
     * 
     * @return 
     */
    public abstract String getTemplateArgs();

    /**
     * 设置模版参数Args
     * 
     * @param templateArgs 模版参数Args
     */
    public abstract void setTemplateArgs(String templateArgs);

    /**
     * 获取XML文件
     * 
     * @return 获取XML文件
     */
    public abstract String getSchemaLocation();

    /**
     * 设置XML文件
     * 
     * @param schemaLocation XML文件
     */
    public abstract void setSchemaLocation(String schemaLocation);

    /**
     * 获取描述信息
     * 
     * @return 描述信息
     */
    public abstract String getPolicyDesc();

    /**
     * 设置描述信息
     * 
     * @param policyDesc 描述信息
     */
    public abstract void setPolicyDesc(String policyDesc);

    /**
     * 获取策略ID
     * 
     * @return 策略ID
     */
    public abstract String getPolicyID();

    /**
     * 设置策略ID
     * 
     * @param policyID 策略ID
     */
    public abstract void setPolicyID(String policyID);

    /**
     * 获取默认策略源
     * 
     * @return 默认策略源
     */
    public abstract ConfigureSource getDefaultSource();

    /**
     * 设置默认策略源
     * 
     * @param defaultSource 默认策略源
     */
    public abstract void setDefaultSource(ConfigureSource defaultSource);

    /**
     * 获取策略拓展源
     * 
     * @return 策略拓展源
     */
    public abstract List<ConfigureSource> getExtSources();

    /**
     * 添加策略拓展源
     * 
     * @param extSource 策略拓展源
     */
    public abstract void addExtSources(ConfigureSource extSource);

    /**
     * @return 将Id和服务源集合作为一个合集来构造
     */
    public abstract Map<Integer, List<ConfigureSource>> getBundleSourceMap();

    /**
     * @return 返回所有服务源（集合）
     */
    public abstract List<ConfigureSource> getBundleSourceList();

    /**
     * 将Id和服务源加进map
     * @param id id
     * @param bundle 服务源
     */
    public abstract void addBundleSource(Integer id, ConfigureSource bundle);

    /**
     * @return 将id和服务对期望的url bundles集合作为一个合集来构造
     */
    public abstract Map<Integer, List<URL>> getBundleURLMap();

    /**
     * @return 所有的服务对期望的url bundles
     */
    public abstract List<URL> getBundleURLList();

    /**
     *             问题点： 1.bundleid在多地方都是用integer，转来转去，麻烦 2.id和服务分两份存储，麻烦，参数传递多，低效，不优雅
     */
    public abstract void addBundleURL(int id, URL url);

    /**
     * 获取统一配置策略源
     * 
     * @return 统一配置策略源
     */
    public abstract List<ConfigureSource> getUniSources();

    /**
     * 添加统一配置策略源
     * 
     * @param uniSource 统一配置策略源
     */
    public abstract void addUniSources(ConfigureSource uniSource);

    /**
     * 策略ID 引用了 另外的策略ID，所有的服务源
     * 
     * @param uniSource 资源
     */
    public abstract void addRefPolicyId(PolicyRefSource uniSource);

    /**
     * @return 返回策略ID列表
     */
    public abstract List<PolicyRefSource> getPolicy_Ref_Id() ;

    /**
     * @return 返回HierachicalConfiguration
     */
    public abstract boolean isHierachical();
}
