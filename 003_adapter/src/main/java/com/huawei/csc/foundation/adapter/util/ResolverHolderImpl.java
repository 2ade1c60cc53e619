/*
 * Bridges the CSC IResolverHolder interface onto the static ResolverHolder, which stores Spring
 * PathMatchingResourcePatternResolver objects. Reads wrap each stored resolver in a new
 * DefaultResourcePatternResolverImpl. Writes unwrap the argument with getInnerResolver and pass
 * the inner Spring resolver on. Only arguments that are DefaultResourcePatternResolverImpl
 * instances are forwarded.
 */
package com.huawei.csc.foundation.adapter.util;

import com.huawei.bme.commons.util.ResolverHolder;
import com.huawei.csc.foundation.adapter.spring.DefaultResourcePatternResolverImpl;
import com.huawei.csc.kernel.api.spring.core.io.ResourcePatternResolver;
import com.huawei.csc.kernel.commons.util.IResolverHolder;

import java.util.ArrayList;
import java.util.List;

import org.springframework.core.io.support.PathMatchingResourcePatternResolver;

/**
 * ResolverHolder和IResolverHolder的类型转换类
 */
public class ResolverHolderImpl implements IResolverHolder {

	/** {@inheritDoc} */
	public List<ResourcePatternResolver> getResolver() {
		// A new result list is built on each call, so adding to or removing from it leaves
		// ResolverHolder's list unchanged.
		List<org.springframework.core.io.support.PathMatchingResourcePatternResolver> list = ResolverHolder
				.getResolver();
		// Null from ResolverHolder is passed on as null, while an empty list gives an empty
		// result.
		if (null == list) {
			return null;
		}

		List<ResourcePatternResolver> result = new ArrayList<ResourcePatternResolver>();
		for (PathMatchingResourcePatternResolver resolver : list) {
			result.add(new DefaultResourcePatternResolverImpl(resolver));
		}
		return result;

	}

	/** {@inheritDoc} */
	public void setResolver(ResourcePatternResolver resolver) {
		if (null == resolver) {
			return;
		}

		// Any other ResourcePatternResolver implementation is ignored without an error or a return
		// value to show it.
		if (resolver instanceof DefaultResourcePatternResolverImpl) {
			org.springframework.core.io.support.ResourcePatternResolver innerResolver = ((DefaultResourcePatternResolverImpl) resolver)
					.getInnerResolver();

			// The inner resolver must be a PathMatchingResourcePatternResolver, or this cast
			// throws ClassCastException.
			ResolverHolder.setResolver((PathMatchingResourcePatternResolver) innerResolver);

		}
	}

	/** {@inheritDoc} */
	public void setBasicResolver(ResourcePatternResolver resolver) {
		if (null == resolver) {
			return;
		}

		if (resolver instanceof DefaultResourcePatternResolverImpl) {
			org.springframework.core.io.support.ResourcePatternResolver innerResolver = ((DefaultResourcePatternResolverImpl) resolver)
					.getInnerResolver();

			ResolverHolder.setBasicResolver((PathMatchingResourcePatternResolver) innerResolver);

		}
	}

	/** {@inheritDoc} */
	public void removeResolver(ResourcePatternResolver resolver) {
		if (null == resolver) {
			return;
		}

		if (resolver instanceof DefaultResourcePatternResolverImpl) {
			org.springframework.core.io.support.ResourcePatternResolver resolver2Rm = ((DefaultResourcePatternResolverImpl) resolver)
					.getInnerResolver();

			// ResolverHolder receives the inner Spring resolver, so which entry it removes is
			// decided by that object, not by the wrapper passed in.
			ResolverHolder.removeResolver((PathMatchingResourcePatternResolver) resolver2Rm);
		}
	}

	/** {@inheritDoc} */
	public void clear() {
		ResolverHolder.clear();
	}

}
