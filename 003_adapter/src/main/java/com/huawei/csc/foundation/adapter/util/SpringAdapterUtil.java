/*
 * Wraps Spring Resource objects, singly or by array, in DefaultResourceCSCAdapter so they can be
 * used through the CSC Resource interface.
 */
package com.huawei.csc.foundation.adapter.util;

import com.huawei.csc.foundation.adapter.spring.DefaultResourceCSCAdapter;
import com.huawei.csc.kernel.api.spring.core.io.Resource;

/**
 * 提供标准的Spring对象转换，将BME的Spring转换为CSC的Spring
 *
 */
public class SpringAdapterUtil {

	/**
	 * 将Spring的Resource转换为CSC的Resource
	 *
	 * @param resource
	 *            Spring的Resource
	 * @return CSC的Resource
	 */
	public static Resource convertBME2CSC(org.springframework.core.io.Resource resource) {
		if (null == resource) {
			return null;
		}

		return new DefaultResourceCSCAdapter(resource);
	}

	/**
	 * 将Spring的Resource[]转换为CSC的Resource[]
	 *
	 * @param resources
	 *            Spring的Resource[]
	 * @return CSC的Resource[]
	 */
	public static Resource[] convertBME2CSC(org.springframework.core.io.Resource[] resources) {
		if (null == resources) {
			return null;
		}

		// The result has the same length and order as the input, with one new adapter per element.
		Resource[] result = new Resource[resources.length];
		for (int i = 0; i < resources.length; i++) {
			result[i] = new DefaultResourceCSCAdapter(resources[i]);

		}
		return result;
	}
}
