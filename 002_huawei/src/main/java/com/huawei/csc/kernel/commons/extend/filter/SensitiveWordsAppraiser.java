package com.huawei.csc.kernel.commons.extend.filter;

import java.util.List;

/**
 * 敏感词鉴定器。
 * <p>
  */
public interface SensitiveWordsAppraiser
{
    /**
     * 敏感信息鉴定。
     * @param text 被鉴定文本
     * @return 鉴别结果，true表示验证通过，false表示不通过。
     */
    boolean doAppraise(String text);

    /**
     * 获取配置的敏感信息列表
     * @return 敏感信息列表
     */
    public List<String> getSensitiveWordsList();

    /**
     * 释放资源。
     */
    void dispose();

}
