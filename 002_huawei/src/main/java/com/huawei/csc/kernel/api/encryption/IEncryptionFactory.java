package com.huawei.csc.kernel.api.encryption;

/**
 * 密码加密工厂
 */
public interface IEncryptionFactory {

	/**
	 * 提供密码加密工厂类
	 * @return 加密实现类
	 */
	public Encryption getEncyption();
}
