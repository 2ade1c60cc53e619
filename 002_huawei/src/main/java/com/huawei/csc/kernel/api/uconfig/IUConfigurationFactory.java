package com.huawei.csc.kernel.api.uconfig;

import com.huawei.csc.kernel.api.uconfig.event.FileListener;
import com.huawei.csc.kernel.commons.uconfig.RankURL;
import com.huawei.csc.kernel.commons.uconfig.RankURLPattern;
import com.huawei.csc.kernel.commons.uconfig.UPolicies;
import com.huawei.csc.kernel.commons.uconfig.UPolicyHolder;

import java.io.File;
import java.io.OutputStream;
import java.net.URL;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.w3c.dom.Document;

/**
 *         统一配置
 * 
 */
public interface IUConfigurationFactory extends ListenerManager
{
    /**
     * 传入结点列数组，返回附加的合并后的属性
     * 
     * @param nodes
     *            结点列数组
     * @return 返回合并后的属性
     */
    public abstract UConfiguration getPropertiesConfiguration(URL[] nodes);

    /**
     * @param policyId 策略ID
     * @return 返回根据策略ID生成的策略信息，返回值类型
     * 
     *         I U Policy参考IUPolicy
     */
    public abstract IUPolicy getPolicy(String policyId);
    
    /**
     * Read-only counterpart of getPolicy: it returns a UPolicyHolder instead of the IUPolicy that
     * has setters. UConfigHelper.getPolicy goes through this method, so helper users never get the
     * mutable form.
     */
    public abstract UPolicyHolder getReadOnlyPolicy(String policyId);

    /**
     * 
     * 根据fileName查找
     * 
     * 先路径路径查找,如果路径查找没找到，考虑用fileName是Name的格式去resource 查找
     * 
     * 如果路径中的斜杠后面的字符用\分隔，特殊处理成“.”作为为pattern的分隔符
     * @param policyID 策略ID
     * @param fileName 文件名
     * @return 配置文件
     */
    public abstract File getCustomizedFile(String policyID, String... fileName);
    
    /**
     * 默认处理逻辑跟getCustomizedFile(String policyID, String fileName)方法无差别
     * 
     * @param policyID 策略ID
     * @param fileName 文件名
     * @return 配置文件
     */
    public abstract File getDefaultFile(String policyID, String... fileName);

    /**
     * 返回策略对象
     * 
     * @return 策略对象
     */
    public abstract UPolicies getPolicies();
    
    /**
     * Takes a list of RankURL. UConfigHelper.addUPolicies and removeUPolicies pass the caller's
     * list through unchanged.
     */
    public abstract void addUPolicies(List<RankURL> rankURLs);
    
    /**
     * Mirror of addUPolicies, with the same argument type.
     */
    public abstract void removeUPolicies(List<RankURL> rankURLs);
    
    /**
     * 获取配置器对象
     * 
     * 并且设置好相应的监听器，用于返回配置是否发生变化
     * @param policyId
     *            策略ID
     * @param configurationFileName
     *            配置文件名字
     * @param listeners
     *            监听器
     * @return 配置器
     */
    public abstract UConfiguration getConfiguration(final String policyId,
            final String configurationFileName, final FileListener... listeners);

    /**
     * 
     * @return 返回配置文件名
     */
    public abstract String getConfigurationFileName();

    /**
     * 
     * 设置配置文件名
     * @param configurationFileName 
     */
    public abstract void setConfigurationFileName(String configurationFileName);

    /**
     * 
     * @return 返回配置器url
     */
    public abstract URL getConfigurationURL();
    
    /**
     * Policy ids come back as a Set, so each id appears at most once. Default ids and extension
     * ids come from separate calls.
     */
    public abstract Set<String> getDefaultPoliciesId();
    
    public abstract Set<String> getExtPoliciesId();
    
    /**
     * 
     * 传入配置器url
     * @param configurationURL 
     */
    public abstract void setConfigurationURL(URL configurationURL);

    /**
     * 
     * @return 返回基本路径
     */
    public abstract String getBasePath();

    /**
     * 设置基本路径
     * 
     * @param basePath 基本路径
     */
    public abstract void setBasePath(String basePath);

    /**
     * 获取默认的配置
     * 
     * @param policyId 策略ID
     * @return 获取默认的配置
     */
    public abstract UConfiguration getPropertyConfiguration(String policyId, String prefix,
            FileListener... listener);

    /**
     * 获取配置文档
     * 
     * @param policyId 策略ID
     * @return 获取配置文档
     */
    public abstract Document getDocumentConfiguration(String policyId, FileListener... listener);

    /**
     * 获取配置文档
     * 
     * @param policyId
     *            策略ID
     * @param configurationFileName
     *            配置文件名字
     * @return 获取配置文档
     */
    public abstract Document getDocumentConfiguration(String policyId, String configurationFileName,
            FileListener... listener);

    /**
     * 
     * 获取配置document
     * 
     * @param policyId
     *            策略ID
     * @param configuration
     *            配置
     * @return 配置document
     */
    public abstract Document getDocumentConfiguration(String policyId, UConfiguration configuration,
            FileListener... listener);

    /**
     * 
     * 获取配置document
     * 
     * @param policyId
     *            策略ID
     * @param configurationFileName
     *            配置文件名字
     * @param configuration
     *            配置
     * @param listeners
     *            监听器
     * @return 配置document
     */
    public abstract Document getDocumentConfiguration(String policyId, String configurationFileName, UConfiguration configuration,
            FileListener... listeners);

    /**
     * 注册多个监听器到监听文件
     * 
     * @param policyId
     *            策略ID
     * @param listeners
     *            监听器数组
     */
    @Override
    public abstract void registerListeners(String policyId, FileListener[] listeners);

    /**
     * 取消多个监听器和监听文件的绑定
     * 
     * @param policyId
     *            策略ID
     * @param listeners
     *            监听器数组
     */
    @Override
    public abstract void unregisterListeners(String policyId, FileListener[] listeners);

    /**
     * 
     * @param pathOption
     *            设置路径选项，该选项有：
     *            
     *            orginPathOption，origBase = SYSTEM, 而relativePath = DOMAIN的，则保存在DOMAIN绝对路径下。
     *            如果origBase = DOMAIN而relativePath = null，保存在DOMAIN目录底下（此处保持原来的A方案）。
     *            
     *            如果origBase = DOMAIN，而relativePath与base不同的，保存如下：
     *            Customization_Dev/policyId/relativePath路径底下。
     *            
     *            relativeBaseOption, 以配置时的相对路径来当作保存路径，不用区分其来自system和domain。
     *            
     *            absoluteBaseOption,以DOMAIN和绝对路径定位当作保存路径。如果配置的是类似于SYSTEM/${服务名}/{resources},
     *            则不保存到根目录下，保存至类似于${Domain}/${DEFAULT}/${服务名}/{resources}里去;
     *            如果配置的只是${SUCO.NAME}，则其会保持原来的路径结构。
     *            
     *            默认采用absoluteBaseOption方式。
     * @param modeOption
     *            方式选项，该选项有：
     *            
     *            modifyOption，如果目的目录里已经存在文件，则直接更改指定的内容；
     *            如果不存在文件，创建文件并在其目的目录下添加相应的配置信息，其他的Pattern不复制到Customization里面。
     *            默认采用modifyOption方式。
     *            
     *            coverOption，如果目的目录里面存在文件，则不复制其他的Pattern文件，只修改产生指定配置的文件，其他文件不修改；
     *            如果不存在文件，复制其余的Pattern文件到目的路径里面，并且增加该配置信息至产生该配置的文件。    
     * @param oldConfig
     *            旧配置对象
     * @param oldDocs
     *            旧文档对象数组
     */
    public abstract void storeDocument(String policyId, int pathOption, int modeOption, UConfiguration oldConfig, String oldConfigFileName, Document... oldDocs);

    /**
     * 获取资源模式名字
     * 
     * @param policyId
     *            策略ID
     * @param suffix
     *            后缀
     * @param patten
     *            正则表达式
     * @return 资源模式名字
     */
    public abstract Set<String> getPatternNames(String policyId, String suffix, String patten);

    /**
     * 保存指定配置文件
     * 
     * @param policyId
     *            策略ID
     * @param cfgFileName
     *            配置文件名字
     * @param directory
     *            指定路径
     * @param fileName
     *            文件路径
     */
    public abstract void save(String policyId, String cfgFileName, String directory, String fileName);

    /**
     * 
     * @param policyId
     *            策略ID
     * @param cfgFileName
     *            配置文件名字
     * @param os
     *            输出的保存
     */
    public abstract void save(String policyId, String cfgFileName, OutputStream os);

    /**
     * 
     * @param policyId
     *            策略ID
     */
    public abstract void notifyConfigChanged(String policyId);

    /**
     * 
     * @param policyId
     *            策略ID
     * @param fileName
     *            文件路径
     */
    public abstract void notifyConfigChanged(String policyId, String fileName);

    /**
     * 获取ePOM用的策略（特殊的INF/site-policy.xml文件需要访问：动态属性需要以fqcn:监听器对方式写在INF/site-policy.xml中；
     *            例署
     *            <policy>
     *               <cc.properties.ref fqcn="com.huawei.csc.service.install.gph.properties.GPHSAPProperties"/>
     *            </policy>
     *            动态属性发生变化通知过来后，再获取参数会得到最新的值。
     * @param policyId 策略ID
     * @return get默认策略
     */
    public abstract UPolicyHolder getExtPolicy(String policyId);

    /**
     * Redeclared from ListenerManager with the same signature. It drops every listener for one
     * policy, while unregisterListeners removes only the listeners it is given.
     */
    @Override
    public abstract void clearListeners(String policyId);

    /**
     * 会重新初始化cc，请谨慎使用
     */
    public abstract void refreshPolicy();

    /**
     * 
     * @param policyId
     *            重新刷新时的策略ID，传入非空字符串时刷新该策略，传入null或空字符串时刷新所有策略
     * @param fileName
     *            指定策略ID下文件名
     */
    public abstract void refreshPolicy(String policyId, String fileName);

    /**
     * Returns a Document. The single-pattern overload in UConfigHelper passes an immutable
     * one-element list, so modifying that list here throws UnsupportedOperationException.
     */
    public abstract Document addPolicyResource(String policyID, List<RankURLPattern> rankURLPatterns);
    
    /**
     * Per UConfigHelper.addPolicyURL, the rankURLs list holds URL entries first, then resource
     * entries.
     */
    public abstract Document addPolicyURL(String policyID, List<RankURL> rankURLs);
    
    /**
     * The same immutable one-element list arrives here from
     * UConfigHelper.removePolicyResource(String, RankURLPattern).
     */
    public abstract void removePolicyResource(String policyID, List<RankURLPattern> rankURLPatterns);
    
    /**
     * The parameter is named onPolicyID here, while the other policy methods use policyID; the
     * helper passes the same value to both.
     */
    public abstract void removePolicyURL(String onPolicyID, List<RankURL> rankURLs);
    
    /**
     * With a policyId this targets one policy; the no-argument overload below takes no id at all.
     */
    public abstract void removePropertyConfiguration(String policyId);
    
    public abstract void removePropertyConfiguration();
    
    /**
     * 
     * @param policyID 策略ID
     * @return 返回文件名
     */
    public abstract Map<String,String> getFileNameByPolicy(String policyID);
}
