/*
 * Presents a BME UPolicy through the kernel IUPolicy interface by forwarding every getter and
 * setter to the wrapped object. ConfigureSource and PolicyRefSource values are converted between
 * the two type families via CommonAdapterUtil and UConfigurationFactoryImpl, while URL values and
 * strings pass through unchanged. Setters write straight into the wrapped policy, so changes are
 * visible to every other holder of that same BME object.
 */
package com.huawei.csc.foundation.adapter.uconfig;

import com.huawei.bme.commons.uconfig.UPolicy;
import com.huawei.csc.foundation.adapter.util.CommonAdapterUtil;
import com.huawei.csc.kernel.api.uconfig.IUPolicy;
import com.huawei.csc.kernel.commons.uconfig.ConfigureSource;
import com.huawei.csc.kernel.commons.uconfig.PolicyRefSource;

import java.net.URL;
import java.util.List;
import java.util.Map;

public class UPolicyCSCAdapter implements IUPolicy {
    private static final long serialVersionUID = 1L;
    /**
     * Starts as an empty policy so the field is never null; the constructor keeps this default
     * when given null.
     */
    private UPolicy uPolicy = new UPolicy();

    /**
     * A null argument leaves the adapter wrapping a fresh, empty UPolicy instead of failing on
     * later calls.
     */
    public UPolicyCSCAdapter(UPolicy uPolicy) {
        if (uPolicy != null) {
            this.uPolicy = uPolicy;
        }

    }

    public String getTemplate() {
        return uPolicy.getTemplate();
    }

    public void setTemplate(String template) {
        uPolicy.setTemplate(template);
    }

    public String getTemplateArgs() {
        return uPolicy.getTemplateArgs();
    }

    public void setTemplateArgs(String templateArgs) {
        uPolicy.setTemplateArgs(templateArgs);
    }

    public String getSchemaLocation() {
        return uPolicy.getSchemaLocation();
    }

    public void setSchemaLocation(String schemaLocation) {
        uPolicy.setSchemaLocation(schemaLocation);

    }

    public String getPolicyDesc() {
        return uPolicy.getPolicyDesc();
    }

    public void setPolicyDesc(String policyDesc) {
        uPolicy.setPolicyDesc(policyDesc);
    }

    public String getPolicyID() {
        return uPolicy.getPolicyID();
    }

    public void setPolicyID(String id) {
        uPolicy.setPolicyID(id);
    }

    public ConfigureSource getDefaultSource() {
        // The source is read from the wrapped policy and converted to the CSC type on each call.
        com.huawei.bme.commons.uconfig.ConfigureSource bmeConfigureSource = uPolicy.getDefaultSource();
        return CommonAdapterUtil.convertBME2CSC(bmeConfigureSource);
    }

    public void setDefaultSource(ConfigureSource defaultSource) {
        // The CSC source is converted before being stored, so the wrapped policy only ever holds
        // BME sources set through this adapter.
        uPolicy.setDefaultSource(CommonAdapterUtil.convertCSC2BME(defaultSource));

    }

    public List<ConfigureSource> getExtSources() {
        return CommonAdapterUtil.convertBME2CSC(uPolicy.getExtSources());
    }

    public void addExtSources(ConfigureSource extSources) {
        uPolicy.addExtSources(CommonAdapterUtil.convertCSC2BME(extSources));
    }

    public Map<Integer, List<ConfigureSource>> getBundleSourceMap() {
        // The per-rank map of sources is converted via CommonAdapterUtil; the URL map below needs
        // no conversion and comes straight from the wrapped policy.
        return CommonAdapterUtil.convertBME2CSC(uPolicy.getBundleSourceMap());
    }

    public List<ConfigureSource> getBundleSourceList() {
        return CommonAdapterUtil.convertBME2CSC(uPolicy.getBundleSourceList());
    }

    public void addBundleSource(Integer rank, ConfigureSource bundleSource) {
        uPolicy.addBundleSource(rank, CommonAdapterUtil.convertCSC2BME(bundleSource));

    }

    public Map<Integer, List<URL>> getBundleURLMap() {
        return uPolicy.getBundleURLMap();
    }

    public List<URL> getBundleURLList() {
        return uPolicy.getBundleURLList();
    }

    public void addBundleURL(int rank, URL bundleURL) {
        uPolicy.addBundleURL(rank, bundleURL);
    }

    public void addRefPolicyId(PolicyRefSource policyRef) {
        // Each reference is converted to the BME type before being added; getPolicy_Ref_Id
        // converts the stored list back.
        uPolicy.addRefPolicyId(CommonAdapterUtil.convertCSC2BME(policyRef));
    }

    public List<ConfigureSource> getUniSources() {
        return CommonAdapterUtil.convertBME2CSC(uPolicy.getUniSources());
    }

    public void addUniSources(ConfigureSource uniSourcelist) {
        uPolicy.addUniSources(CommonAdapterUtil.convertCSC2BME(uniSourcelist));

    }

    public List<PolicyRefSource> getPolicy_Ref_Id() {
        // Uses the factory's list helper, so a null list from the wrapped policy is returned as
        // null rather than as an empty list.
        return UConfigurationFactoryImpl.convertBME2CSC(uPolicy.getPolicy_Ref_Id());
    }

    public boolean isHierachical() {
        return uPolicy.isHierachical();
    }

}
