/*
 * Adapts the bme.commons Encryption to the kernel API Encryption interface, so kernel callers can
 * hash, salt, derive keys and encrypt through one object. Most methods pass their arguments
 * unchanged to the wrapped innerEncryption and return its result. The encode overload that takes a
 * type first maps the kernel EncodeType through EncryptionAdapterUtil. The AES and Base64 methods
 * instead call static EncryptionMgr methods, so they ignore whichever Encryption instance the
 * constructor received.
 */
package com.huawei.csc.foundation.adapter.encryption;

import com.huawei.bme.commons.encryption.EncryptionFactory;
import com.huawei.bme.commons.encryption.EncryptionMgr;
import com.huawei.csc.foundation.adapter.util.EncryptionAdapterUtil;
import com.huawei.csc.kernel.api.encryption.Encryption;
import com.huawei.csc.kernel.commons.encryption.EncryptionEnum;

/**
 * 加密算法的BME适配器
 * 
 * 
 */
public class EncryptionCSCAdapter implements Encryption
{
    /**
     * 内部加密类(BME的加密接口)
     */
    private com.huawei.bme.commons.encryption.Encryption innerEncryption = EncryptionFactory.getEncyption();

    /**
     * 加密类适配构造参数
     * @param encryption BME内部加密类
     */
    public EncryptionCSCAdapter(com.huawei.bme.commons.encryption.Encryption encryption)
    {
        // A null argument leaves the factory default from the field initializer in place instead
        // of overwriting it. Later instance-level calls then still have
        // EncryptionFactory.getEncyption's object as their target.
        if (null != encryption)
        {
            this.innerEncryption = encryption;
        }
    }

    /**
     * {@inheritDoc}
     */
    public String encode(String str)
    {
        return innerEncryption.encode(str);
    }

    /**
     * {@inheritDoc}
     */
    public String getSalt(int length)
    {
        return innerEncryption.getSalt(length);
    }

    /**
     * {@inheritDoc}
     */
    public String encode(String str, EncryptionEnum.EncodeType encodeType)
    {
        // The kernel and bme.commons each define their own encode type, so the value is converted
        // before the call. Which bme.commons type a given kernel type becomes is decided entirely
        // by EncryptionAdapterUtil.convertCSC2BME.
        return innerEncryption.encode(str, EncryptionAdapterUtil.convertCSC2BME(encodeType));
    }

    /**
     * {@inheritDoc}
     */
    @Deprecated
    public String encodeWithSalt(String str, String salt)
    {
        return innerEncryption.encodeWithSalt(str, salt);
    }

    /**
     * {@inheritDoc}
     */
    public String genPBKDF2(String secretKey, byte[] salt, int iterationCount)
    {
        // Passes null as the digest algorithm and goes through this class's own four-argument
        // overload. What a null algorithm means is left to the wrapped implementation's genPBKDF2.
        return genPBKDF2(secretKey, salt, iterationCount, null);
    }

    /**
     * {@inheritDoc}
     */
    public String genPBKDF2(String secretKey, byte[] salt, int iterationCount, String digestAalgorithm)
    {
        return innerEncryption.genPBKDF2(secretKey, salt, iterationCount, digestAalgorithm);
    }

    /**
     * {@inheritDoc}
     */
    public String genPBKDF2(String secretKey, byte[] salt, int iterationCount, String digestAalgorithm,
            int key_length)
    {
        return innerEncryption.genPBKDF2(secretKey, salt, iterationCount, digestAalgorithm, key_length);
    }

    /**
     * {@inheritDoc}
     */
    public String hmacSHA256(String content, String key)
    {
        return innerEncryption.hmacSHA256(content, key);
    }

    /**
     * {@inheritDoc}
     */
    public String decode(String str)
    {
        return innerEncryption.decode(str);
    }

    /**
     * {@inheritDoc}
     */
    public String getIv(String ciperIvText)
    {
        return innerEncryption.getIv(ciperIvText);
    }

    /**
     * {@inheritDoc}
     */
    public String encryptData(String plainText, String key)
    {
        return innerEncryption.encryptData(plainText, key);
    }

    /**
     * {@inheritDoc}
     */
    public String decryptData(String ciperText, String key)
    {
        return innerEncryption.decryptData(ciperText, key);
    }

    /**
     * @see com.huawei.bme.commons.encryption.EncryptionMgr#encryptByAES(java.lang.String)
     */
    public String encodeByAES(String str)
    {
        // Goes to the static EncryptionMgr rather than innerEncryption, as do the other AES and
        // Base64 methods below. An Encryption injected through the constructor therefore has no
        // effect on them.
        return EncryptionMgr.encryptByAES(str);
    }

    /**
     * @see com.huawei.bme.commons.encryption.EncryptionMgr#encryptByBase64(byte[])
     */
    public String encodeByBase64(byte[] source)
    {
        return EncryptionMgr.encryptByBase64(source);
    }

    /**
     * @see com.huawei.bme.commons.encryption.EncryptionMgr#parseEncryptByAES(java.lang.String)
     */
    public String decodeByAES(String str)
    {
        return EncryptionMgr.parseEncryptByAES(str);
    }

    /**
     * @see com.huawei.bme.commons.encryption.EncryptionMgr#decryptByBase64(java.lang.String)
     */
    public byte[] decodeByBase64(String source)
    {
        return EncryptionMgr.decryptByBase64(source);
    }
}
