package com.huawei.csc.kernel.api.encryption;

import com.huawei.csc.kernel.commons.encryption.EncryptionEnum;

/**
 * Reversible operations come in pairs: encode/decode, encodeByAES/decodeByAES,
 * encodeByBase64/decodeByBase64, encryptData/decryptData. The digest, salted, PBKDF2 and HMAC
 * methods have no decoding counterpart.
 */
public interface Encryption {
	/**
	 * Eight asterisks. As an interface field it is implicitly public, static and final.
	 */
	static final String CHECK_STARS = "********";
	/**
	 * 缺省转换通用加密算法，由底层实现不对外暴露
	 * @param str
	 * @return 转换结果
	 */
	public String encode(String str);
	/**
	 * AES算法加密(区域化加密算法)
	 * @param str
	 * @return 转换结果
	 */
	public String encodeByAES(String str);
	
	/**
	 * 编码
	 * @param b data byte[]
	 * @return  String 经过编码的字串
	 */
	public String encodeByBase64(byte[] b);
	
	/**
	 * 获取盐值
	 * @param count
	 * @return
	 */
	public String getSalt(int count);
	
	/**
	 * 单层摘要加密输出指定算法
	 * @param str
	 * @param type
	 * @return
	 */
	public String encode(String str, EncryptionEnum.EncodeType type);
	
	/**
	 * 带盐值加密
	 * @param str
	 * @param salt
	 * @return
	 */
	@Deprecated
	public String encodeWithSalt(String str, String salt);

	/**
	 * 使用PBKDF2算法加密密码
	 * @param password 密码明文
	 * @param salt 盐值
	 * @param rounds 迭代次数
	 * @return 加密后字串
	 */
    public String genPBKDF2(String password, byte[] salt, int rounds);

    /**
     * 使用PBKDF2算法加密密码
     * @param password 密码明文
     * @param salt 盐值
     * @param rounds 迭代次数
     * @param prfAlgorithm 算法名称
     * @return 加密后字串
     */
    public String genPBKDF2(String password, byte[] salt, int rounds, String prfAlgorithm);

    /**
     * 使用PBKDF2算法加密密码
     * @param password 密码明文
     * @param salt 盐值
     * @param rounds 迭代次数
     * @param prfAlgorithm 算法名称
     * @param dkLen 密钥长度(bytes)
     * @return 加密后字串
     */
    public String genPBKDF2(String password, byte[] salt, int rounds, String prfAlgorithm, int dkLen);
    
    /**
     * hmacSHA256加密
     * @param key, data
     * @return String
     */
    public String hmacSHA256(String key, String data);
    
    /**
	 * 提供解密方法，由底层实现不对外暴露
	 * @param str
	 * @return
	 */
	public String decode(String str);
	
	/**
	 * 提供AES解密算法，由底层实现不对外暴露
	 * @param str
	 * @return
	 */
	public String decodeByAES(String str);
	
	/**
	 * 解码
	 * @param data
	 * @return byte[]
	 */
	public byte[] decodeByBase64(String data);
	
	/**
	 * 生成AES算法iv值
	 * @param str
	 * @return
	 */
	public String getIv(String str);
	
	/**
	 * AES算法加密(区域化加密算法)
	 * @param data
	 * @param salt
	 * @return
	 */
	public String encryptData(String data, String salt);
	
	/**
	 * AES算法解密(区域化加密算法)
	 * @param data
	 * @param salt
	 * @return
	 */
	public String decryptData(String data, String salt);
}
