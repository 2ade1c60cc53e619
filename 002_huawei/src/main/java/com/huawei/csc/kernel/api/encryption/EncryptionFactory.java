/*
 * Static access point delegating to an IEncryptionFactory that InstanceLoader loads once at class
 * initialization.
 */
package com.huawei.csc.kernel.api.encryption;

import com.huawei.csc.kernel.api.InstanceLoader;

/**
 * 原始密码处理工厂类
 */
public class EncryptionFactory {
	private static IEncryptionFactory factory = InstanceLoader.loader(IEncryptionFactory.class);

	/**
	 * @return 加密实现类
	 */
	public static Encryption getEncyption() {
		return factory.getEncyption();
	}
}
