/*
 * Implements IResourceResolverUtil by delegating to the static ResourceResolverUtil. URL results
 * are returned as they come, and Spring Resource results are wrapped as CSC Resources through
 * SpringAdapterUtil. It also turns CSC Resources into URLs, preferring a file on disk and falling
 * back to the resource's own URL.
 */
package com.huawei.csc.foundation.adapter.util;

import com.huawei.bme.commons.util.ResourceResolverUtil;
import com.huawei.csc.foundation.adapter.spring.DefaultResourcePatternResolverImpl;
import com.huawei.csc.kernel.api.spring.core.io.Resource;
import com.huawei.csc.kernel.api.spring.core.io.ResourcePatternResolver;
import com.huawei.csc.kernel.commons.util.IResourceResolverUtil;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.util.LinkedList;
import java.util.List;

import org.springframework.core.io.support.PathMatchingResourcePatternResolver;

/**
 * ResourceResolverUtil和IResourceResolverUtil的类型转换类
 */
public class ResourceResolverUtilImpl implements IResourceResolverUtil {

	/** {@inheritDoc} */
	public URL[] getResources(String locationPattern) {
		return ResourceResolverUtil.getResources(locationPattern);
	}

	/** {@inheritDoc} */
	public Resource[] getFullResources(String locationPattern) {
		// Wrapping happens after the lookup, so a null array from ResourceResolverUtil is returned
		// as null.
		return SpringAdapterUtil.convertBME2CSC(ResourceResolverUtil.getFullResources(locationPattern));
	}

	/** {@inheritDoc} */
	public List<URL> getURLListFromResources(Resource[] resources) throws IOException {
		// A null array gives an empty list; entries that resolve to no URL are skipped, and the
		// rest keep their order.
		List<URL> urls = new LinkedList<URL>();
		if (resources != null) {
			for (Resource res : resources) {
				URL url = getURLFromeResFile(res);
				if (url != null) {
					urls.add(url);
				}
			}
		}

		return urls;
	}

	/** {@inheritDoc} */
	public URL getURLFromeResFile(Resource res) {
		URL url = null;

		File f = null;
		try {
			f = res.getFile();

			// When getFile succeeds but the file does not exist, url stays null; the getURL
			// fallback is not tried in that case.
			if ((f != null) && f.exists()) {
				// File.toURL can throw MalformedURLException, a subclass of IOException, so that
				// failure also goes to the getURL fallback below.
				url = f.toURL();
			}

		} catch (IOException ioe) {
			// This branch runs only when getFile or toURL threw; getURL is tried only if the
			// resource reports that it exists.
			if (res.exists()) {
				try {
					url = res.getURL();
				} catch (IOException e) {
					url = null;
				}
			}
		}

		return url;
	}

	/** {@inheritDoc} */
	public URL getResource(String location) {
		return ResourceResolverUtil.getResource(location);
	}

	/** {@inheritDoc} */
	public Resource getFullResource(String location) {
		return SpringAdapterUtil.convertBME2CSC(ResourceResolverUtil.getFullResource(location));
	}

	/** {@inheritDoc} */
	public URL[] getResources(String[] pathPatterns) {
		return ResourceResolverUtil.getResources(pathPatterns);
	}

	/** {@inheritDoc} */
	public Resource[] getFullResources(String[] pathPatterns) {
		return SpringAdapterUtil.convertBME2CSC(ResourceResolverUtil.getFullResources(pathPatterns));
	}

	/** {@inheritDoc} */
	public ResourcePatternResolver createPathMatchingResourcePatternResolver(ClassLoader classLoader) {
		// Each call makes a new Spring resolver bound to the given class loader and wraps it, so
		// the result is one that ResolverHolderImpl's setters will unwrap.
		PathMatchingResourcePatternResolver resolver = new PathMatchingResourcePatternResolver(classLoader);
		return new DefaultResourcePatternResolverImpl(resolver);
	}
}
