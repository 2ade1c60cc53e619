package com.huawei.csc.kernel.api.uconfig;

import com.huawei.csc.kernel.api.InstanceLoader;
import com.huawei.csc.kernel.api.uconfig.event.FileListener;
import com.huawei.csc.kernel.commons.uconfig.RankURL;
import com.huawei.csc.kernel.commons.uconfig.RankURLPattern;
import com.huawei.csc.kernel.commons.uconfig.UPolicies;
import com.huawei.csc.kernel.commons.uconfig.UPolicyHolder;

import java.io.OutputStream;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.w3c.dom.Document;

/**
 *         这个Helper类提供了最基本的Template应该提供的功能。包含： 读取：将bundle里的配置属性文件读出来让Bundle使用
 *         读取：将bundle里的配置文档文件读出来让Bundle使用
 *         写回：将原始的默认配置和修改了的配置合并然后写回customization Refresh：用于在customization
 *         底下的文件修改后，重新读进来。除啦README\implement.txt 底下的override.flag不
 *         要修改和readme.txt不要修改外其他底下的文件都不需要修改 
 * 补充，读取属性文件的时候，发现customization底下有相同的文件名的属性文件，那么把属性文件的属性拿出來放
 *            到原始属性对象中，原有的如果有则值被覆盖，如果么有則增加一个键及其对应的值。 
 * 读取文档文件也要实现上面的功能。
 * 
 */
public class UConfigHelper
{

    /**
     * Resolved once when the class is loaded and never re-checked; every method below delegates to
     * this one instance.
     */
    private static IUConfigurationFactory configurationFactory =
        InstanceLoader.loader(IUConfigurationFactory.class);

    /**
     * getDefaultPropertyConfiguration 必须传文件名字
     * 
     * @param policyId
     *            必传，配置种类名字。全路径用点分开不包含后缀名：如：com.huawei.csc.service.install.gph.properties.gph32mm
     * @param listener
     *            微核接口提供了donotListener就代表一直不变的值。
     *            这个FileListener有默认的类。表示属性文件传来传去是Static类型但是当属性文件发生变化，
     *            本地保存的也相应的改变 当每次取值的时候都取最新的属性文件的值 
     *            两个类型一起传，不传某一个默认为empty.
     * @return 返回默认属性
     */
    public static UConfiguration getDefaultPropertyConfiguration(String policyId,
            FileListener listener)
    {
        // The factory's second parameter is named prefix, and null passes no prefix. A single
        // listener is wrapped into a one-element varargs array, so a null listener arrives as an
        // array holding null, not as an empty array.
        return configurationFactory.getPropertyConfiguration(policyId, null, listener);
    }

    /**
     * getDefaultPropertyConfiguration 必须传文件名字
     * 
     * @param policyId
     *            必传，配置种类名字。全路径用点分开不包含后缀名：如：com.huawei.csc.service.install.gph.properties.gph32mm
     * @return 返回默认属性
     */
    public static UConfiguration getDefaultPropertyConfiguration(String policyId)
    {
        // No listener argument is given, so the factory receives an empty FileListener array.
        return configurationFactory.getPropertyConfiguration(policyId, null);
    }

    /**
     * 
     * @param policyId
     *            必传，配置种类名字。全路径用点分开不包含后缀名：如：com.huawei.csc.service.install.gph.properties.gph32mm
     * @param configurationFileName
     *            文件名字（不包含后缀）
     * @param listener
     *            微核接口提供了donotListener就代表一直不变的值。
     *            这个FileListener有默认的类。表示属性文件传来传去是Static类型但是当属性文件发生变化，
     *            本地保存的也相应的改变 当每次取值的时候都取最新的属性文件的值
     *            两个类型一起传，不传某一个默认为empty.
     * @return 返回默认属性
     */
    public static UConfiguration getDefaultPropertyConfiguration(String policyId,
            String configurationFileName, FileListener listener)
    {
        // The caller's configurationFileName goes into the factory's prefix parameter.
        return configurationFactory.getPropertyConfiguration(policyId,
            configurationFileName,
            listener);
    }

    /**
     * 
     * @param policyId
     *            必传，配置种类名字。全路径用点分开不包含后缀名：如：com.huawei.csc.service.install.gph.properties.gph32mm
     * @param configurationFileName
     *            文件名字（不包含后缀）
     * @return 返回默认属性
     */
    public static UConfiguration getDefaultPropertyConfiguration(String policyId,
            String configurationFileName)
    {
        // The file name goes into the same prefix slot as above, with an empty listener array.
        return configurationFactory.getPropertyConfiguration(policyId, configurationFileName);
    }

    /**
     * 
     * @param policyId
     *            配置种类名字，必填： 不包含后缀的跟属性文件名字相同的名字： 如：policyID为com.huawei.csc.service.o3.proxy.excelBean,则需要查找的配置文件名字为excelBean
     * @param listener
     *            微核接口提供了donotListener就代表一直不变的值。
     *            这个FileListener有默认的类。表示属性文件传来传去是Static类型但是当属性文件发生变化，
     *            本地保存的也相应的改变 当每次取值的时候都取最新的属性文件的值 
     *            两个类型一起传，不传某一个默认为empty.
     * @return 返回默认文档
     */
    public static Document getDefaultDocumentConfiguration(String policyId, FileListener... listener)
    {
        // The varargs array is passed on as is; calling with no listeners gives a zero-length
        // array.
        return configurationFactory.getDocumentConfiguration(policyId, listener);
    }

    /**
     * 
     * @param policyId
     *            配置种类名字。全路径用点分开不包含后缀名：如：com.huawei.csc.service.install.gph.properties.gph32mm
     * @param configurationFileName
     *            文件名字（不包含后缀）：fileName
     *            注意：对于get来说这一条是必填的
     *            对于send，这一条只是选填的
     * @param listener
     *            微核接口提供了donotListener就代表一直不变的值。
     *            这个FileListener有默认的类。表示属性文件传来传去是Static类型但是当属性文件发生变化，
     *            本地保存的也相应的改变 当每次取值的时候都取最新的属性文件的值 
     *            两个类型一起传，不传某一个默认为empty.
     * @return 返回默认文档
     */
    public static Document getDefaultDocumentConfiguration(String policyId, String configurationFileName, FileListener... listener)
    {
        return configurationFactory.getDocumentConfiguration(policyId, configurationFileName, listener);
    }

    /**
     * 
     * @param policyId
     *            配置种类名字，必填： 不包含后缀的跟属性文件名字相同的名字： 如：policyID为com.huawei.csc.service.o3.proxy.excelBean,则需要查找的配置文件名字为excelBean
     * @param configuration
     *            需要设置的配置对象，可选：filename与 uconfig中的filename需要等同，才能设置成功。
     * @param listeners
     *            微核接口提供了donotListener就代表一直不变的值。
     *            这个FileListener有默认的类。表示属性文件传来传去是Static类型但是当属性文件发生变化，
     *            本地保存的也相应的改变 当每次取值的时候都取最新的属性文件的值 
     *            两个类型一起传，不传某一个默认为empty.
     * @return 返回默认文档
     */
    public static Document getDefaultDocumentConfiguration(String policyId,
            UConfiguration configuration,
            FileListener... listeners)
    {
        // configuration is typed UConfiguration here, so this call binds to the factory's
        // UConfiguration overload even when the value is null, never to the String one.
        return configurationFactory.getDocumentConfiguration(policyId, configuration, listeners);
    }

    /**
     * 
     * @param policyId
     *            配置种类名字，必填： 不包含后缀的跟属性文件名字相同的名字： 如：policyID为com.huawei.csc.service.o3.proxy.excelBean,则需要查找的配置文件名字为excelBean
     * @param configurationFileName
     *            文件名字，选填：
     *            注意：对于get来说这一条是必填的
     *            对于send，这一条只是选填的
     * @param configuration
     *            需要设置的配置对象，可选：filename与 uconfig中的filename需要等同，才能设置成功。
     * @param lFileListener
     *            微核接口提供了donotListener就代表一直不变的值。
     *            这个FileListener有默认的类。表示属性文件传来传去是Static类型但是当属性文件发生变化，
     *            本地保存的也相应的改变 当每次取值的时候都取最新的属性文件的值 
     *            两个类型一起传，不传某一个默认为empty.
     * @return Document
     *         
     */
    public static Document getDefaultDocumentConfiguration(String policyId,
            String configurationFileName,
            UConfiguration configuration,
            FileListener... lFileListener)
    {
        // Argument order matches the factory: file name before configuration.
        return configurationFactory.getDocumentConfiguration(policyId,
            configurationFileName,
            configuration,
            lFileListener);
    }

    /**
     * 用于在客户端和浏览器界面上同步更新配置策略.
     * 
     *            当配置管理单元需要重新加载配置时，使用此方法.
     */
    public static void notifyConfigChanged(String policyId)
    {
        // Only the policy id is given. The overload below also names a file, because different
        // files can register different listeners.
        configurationFactory.notifyConfigChanged(policyId);
    }

    /**
     * 用于在客户端和浏览器界面上同步更新配置策略.
     * 
     *            当配置管理单元需要重新加载配置时，使用此方法.
     * @param configurationFileName
     *            配置文件名字，选填： 不同的文件可以注册不同的监听器
     */
    public static void notifyConfigChanged(String policyId, String configurationFileName)
    {
        configurationFactory.notifyConfigChanged(policyId, configurationFileName);
    }

    /**
     * 
     * 
     * @return 获取默认的策略ID
     */
    public static Set<String> getDefaultPoliciesId()
    {
        return configurationFactory.getDefaultPoliciesId();
    }

    /**
     * Counterpart of getDefaultPoliciesId, for extension policy ids.
     */
    public static Set<String> getExtPoliciesId()
    {
        return configurationFactory.getExtPoliciesId();
    }

    /**
     * 保存指定配置文件到指定的文件路径
     * 
     * @param policyId 策略ID
     * @param configurationFileName 配置文件名：如：com.huawei.csc.service.install.gph.properties.gph32mm
     * @param directory 所在路径：如：D:/installed/nodes/com.huawei.apam.dyAdapterbundleProxy/Customization_Dev/default/com/huawei/csc/kernel
     * @param fileName 文件名，不包括路径
     */
    public static void save(String policyId, String configurationFileName, String directory, String fileName)
    {
        // directory and fileName are separate arguments, and fileName must not include a path.
        configurationFactory.save(policyId, configurationFileName, directory, fileName);
    }

    /**
     * 保存指定配置文件到输出流中
     * 
     * @param policyId 策略ID
     * @param configurationFileName 配置文件名：如：com.huawei.csc.service.install.gph.properties.gph32mm
     * @param outputStream 配置文件输出的流，如buffered文件输出流
     */
    public static void save(String policyId, String configurationFileName, OutputStream outputStream)
    {
        // The caller supplies the stream; this method does not close it.
        configurationFactory.save(policyId, configurationFileName, outputStream);
    }

    /**
     * 
     * @param policyId
     *            策略ID
     * @param origBaseOption
     *            要复制内容的配置对象的世纪存储路劲。选择的路径跟resourcePattern有关。具体是：("SYSTEM", "RELATIVE","DOMAIN", "ABSOLUTE")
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
     *            配置方式选项。该选项有（"modifyOption, coverOption"）：modifyOption,添加的配置在已存在的文件中进行修改；coverOption,添加的配置在新生成的文件中进行修改
     * @param updatedconfig
     *            已经发生被修改了的配置对象
     * @param configurationFileName
     *            文件名字  对应于uconfig.xml中的filename的种类名字。必填： 如果uconfig.xml中的filename的种类名字=com.huawei.csc.service.install.gph.properties.gph32mm，
     *            那么configurationFileName也是这个字符串。不包含后缀的跟属性文件名字相同的名字
     *            注意：对于get来说这一条是必填的
     *            对于send，这一条只是选填的
     *            需要设置的配置对象，可选：filename与 uconfig中的filename需要等同，才能设置成功。
     * @param updatedDoc
     *            updatedDoc 文档对象
     */
    public static void storeDocument(String policyId, int origBaseOption, int modeOption, UConfiguration updatedconfig, String configurationFileName, Document... updatedDoc)
    {
        // The factory names these parameters pathOption, oldConfig and oldDocs. This helper passes
        // the updated configuration and documents into those slots, in the same order.
        configurationFactory.storeDocument(policyId, origBaseOption, modeOption, updatedconfig, configurationFileName, updatedDoc);
    }

    /**
     * 
     * @param policyId
     *            策略ID
     * @param suffix
     *            文件名字扩展名（用来查找）：如果背景是.xml，那么扩展后查询pattern是.xml.xml
     * @param patten
     *            正则表达式（用来正则匹配）：如果背景是$TEST{test}/pattern.xml，那么正则匹配后跟$TEST{test}/pattern.xml.xml同路径的所有文件可以匹配到（比如跟pattern.xml在同一个目录底下的pattern.xml.xml文件都可以匹配到）
     * @return 获取环境上下文中当前配置模板内所有满足过滤表达式isPatternEqualWithSuffix的配置项名称
     */
    public static Set<String> getPatternNames(String policyId, String suffix, String patten)
    {
        return configurationFactory.getPatternNames(policyId, suffix, patten);
    }

    /**
     * 获取指定策略的配置策略
     * 
     * @param policyId 策略ID
     * @return 只读的配置策略
     */
    public static UPolicyHolder getPolicy(String policyId)
    {
        // Goes to getReadOnlyPolicy, not getPolicy, so callers get a UPolicyHolder rather than the
        // mutable IUPolicy.
        return configurationFactory.getReadOnlyPolicy(policyId);
    }

    /**
     * 获取指定策略的默认策略 对于Hier...的服务来说，其的所有策略嵌套组成一个大的策略 策略的获取取决于配置项的路径 匹配度
     * 策略从大到小排列：一级子策略>二级子策略> 。。。。>默认策略>配置拓展策略
     * 
     * @param policyId 策略ID
     * @return 配置拓展策略
     */
    public static UPolicyHolder getExtPolicy(String policyId)
    {
        return configurationFactory.getExtPolicy(policyId);
    }

    /**
     * 返回工厂的注册监听管理器所有策略使用一个监听管理器，而所有策略又使用一个注册器
     * 
     * @return 注册监听
     */
    public static ListenerManager getRegisterListenerManager()
    {
        // Returns the factory itself, typed as ListenerManager. Every call returns the same
        // instance, so all policies share one listener manager.
        return configurationFactory;
    }

    /**
     * The factory documents this form as re-initialising cc; use with care.
     */
    public static void refreshPolicy()
    {
        configurationFactory.refreshPolicy();
    }

    /**
     * 
     * @param policyId
     *            重新刷新时的策略ID，传入非空字符串时刷新该策略，传入null或空字符串时刷新所有策略
     */
    public static void refreshPolicy(String policyId)
    {
        // A null file name asks for the whole policy. Per the parameter doc, a null or empty
        // policyId refreshes every policy.
        configurationFactory.refreshPolicy(policyId, null);
    }

    /**
     * 
     * @param policyId
     *            重新刷新时的策略ID，传入非空字符串时刷新该策略，传入null或空字符串时刷新所有策略
     * @param pattern
     * 指定策略ID下合法文件
     */
    public static void refreshPolicy(String policyId, String pattern)
    {
        // The factory calls this second argument fileName.
        configurationFactory.refreshPolicy(policyId, pattern);
    }
    
    
    /**
     * 添加资源URL
     * 
     * @param onPolicyID apam上的policyID
     * @param rankURLPattern ${source}/path
     * @return CscnodeconfigDoc
     */
    public static Document addPolicyResource(String onPolicyID, RankURLPattern rankURLPattern)
    {
        // Collections.singletonList is immutable, so the factory gets a one-element list it cannot
        // modify. A null rankURLPattern becomes a list that contains null.
        return addPolicyResource(onPolicyID, Collections.singletonList(rankURLPattern));
    }
    
    public static Document addPolicyResource(String onPolicyID, List<RankURLPattern> rankURLPatterns)
    {
        return configurationFactory.addPolicyResource(onPolicyID, rankURLPatterns);
    }
    
    /**
     * 添加资源URL
     * rankURLs先放URL，再放resource
     */
    public static Document addPolicyURL(String onPolicyID, List<RankURL> rankURLs)
    {
        // Build rankURLs with URL entries first and resource entries after them.
        return configurationFactory.addPolicyURL(onPolicyID, rankURLs);
    }
    
    /**
     * 移除资源URLs
     * 
     * @param onPolicyID apam上的policyID
     * @param rankURLPattern ${source}/path
     */
    public static void removePolicyResource(String onPolicyID, RankURLPattern rankURLPattern)
    {
        // Uses the same immutable one-element wrapping as addPolicyResource.
        removePolicyResource(onPolicyID,Collections.singletonList(rankURLPattern));
    }
    
    public static void removePolicyResource(String onPolicyID, List<RankURLPattern> rankURLPatterns)
    {
        configurationFactory.removePolicyResource(onPolicyID, rankURLPatterns);
    }
    
    /**
     * 移除资源URLs
     */
    public static void removePolicyURL(String onPolicyID, List<RankURL> rankURLs)
    {
        configurationFactory.removePolicyURL(onPolicyID, rankURLs);
    }
    
    /**
     * Removes the property configuration of one policy; the overload below takes no policy id.
     */
    public static void removePropertyConfiguration(String policyId)
    {
        configurationFactory.removePropertyConfiguration(policyId);
    }
    
    public static void removePropertyConfiguration()
    {
        configurationFactory.removePropertyConfiguration();
    }
    
    /**
     * 
     * @return u配置工厂的配置策略
     */
    public static UPolicies getUPolicies()
    {
        return configurationFactory.getPolicies();
    }
    
    /**
     * Both add and remove pass the caller's list object straight to the factory.
     */
    public static void addUPolicies(List<RankURL> rankURLs)
    {
        configurationFactory.addUPolicies(rankURLs);
    }
    
    public static void removeUPolicies(List<RankURL> rankURLs)
    {
        configurationFactory.removeUPolicies(rankURLs);
    }
    
    /**
     * 
     * @param policyID 策略ID
     * @return 返回策略对应的文件名
     */
    public static Map<String,String> getFileNameByPolicy(String policyID){
        return configurationFactory.getFileNameByPolicy(policyID);
    }
}
