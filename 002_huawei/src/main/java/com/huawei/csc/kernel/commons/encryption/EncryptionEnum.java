/*
 * Declares the kinds of encoding as an enum nested in an interface. Each constant carries a fixed
 * integer code: reversible is 0 and noReversible is 1.
 */
package com.huawei.csc.kernel.commons.encryption;

/**
 * 加密相关的枚举定义
 */
public interface EncryptionEnum
{
    /**
     * 加密分类 :可逆、不可逆；
     * <p>
     */
    public static enum EncodeType
    {
        /**
         * 可逆加密
         */
        reversible(0),

        /**
         * 不可逆加密
         */
        noReversible(1);

        private int code;

        private EncodeType(int code)
        {
            this.code = code;
        }

        public int getCode()
        {
            return code;
        }
    }
}
