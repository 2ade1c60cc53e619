/*
 * Wraps a Spring Resource so it can also be used as the kernel API's Resource type, and forwards
 * every call to the wrapped instance. Because the class implements both interfaces, the same
 * object can be passed to code that expects either one. createRelative hands back the raw Spring
 * resource, while createRelativeResource converts the result through SpringAdapterUtil so callers
 * stay on the kernel API type.
 */
package com.huawei.csc.foundation.adapter.spring;

import com.huawei.csc.foundation.adapter.util.SpringAdapterUtil;
import com.huawei.csc.kernel.api.spring.core.io.Resource;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.net.URL;

import org.springframework.core.io.ClassPathResource;

/**
 * 资源接口默认实现DefaultResource
 */
public class DefaultResourceCSCAdapter implements Resource,
        org.springframework.core.io.Resource {
    /**
     * bme的资源
     */
    private org.springframework.core.io.Resource innerResource = new ClassPathResource(
            "");

    /**
     * DefaultResource构造函数
     * 
     * @param res
     *            这是bme的资源类。
     */
    public DefaultResourceCSCAdapter(
            org.springframework.core.io.Resource res) {
        // A null argument keeps the default ClassPathResource with an empty class path location,
        // so every delegating method below always has a non-null target.
        if (res != null) {
            innerResource = res;
        }
    }

    /**
     * 返回资源的输入流。
     * 
     * @return 一般为文件流。
     * @throws IOException
     *             根据bme的描述，是一个IOException，但没详细说明。
     */
    @Override
    public InputStream getInputStream() throws IOException {
        // The caller owns the returned stream and must close it; this wrapper keeps no reference
        // to it.
        return innerResource.getInputStream();
    }

    /**
     * 检测资源是否存在。
     * 
     */
    @Override
    public boolean exists() {
    	return innerResource.exists();
    }

    /**
     * 检测资源是否可读。
     * 
     * @return 返回为true表示可读，false表示不可读。
     */
    @Override
    public boolean isReadable() {
        return innerResource.isReadable();
    }

    /**
     * @return true为open，false不为open。
     */
    @Override
    public boolean isOpen() {
        return innerResource.isOpen();
    }

    /**
     * 返回URL
     * 
     * @return URL。
     * @throws IOException
     *             异常。
     */
    @Override
    public URL getURL() throws IOException {
        return innerResource.getURL();
    }

    /**
     * @return URL的doc
     * @throws IOException
     *             IO异常
     */
    @Override
    public URI getURI() throws IOException {
        return innerResource.getURI();
    }

    /**
     * 返回资源对应的文件
     * 
     * @return 文件
     * @throws IOException
     *             io异常
     */
    @Override
    public File getFile() throws IOException {
        // Throws IOException when the wrapped resource cannot be resolved to a file on the file
        // system, for example a class path entry inside a jar.
        return innerResource.getFile();
    }

    /**
     * 返回资源对应文件的长度
     * 
     * @throws IOException
     *             读取方式异常
     */
    @Override
    public long contentLength() throws IOException {
        return innerResource.contentLength();
    }

    /**
     * 返回资源对应文件的最后修改时间
     * 
     * @throws IOException
     *             读取方式异常
     */
    @Override
    public long lastModified() throws IOException {
        return innerResource.lastModified();
    }

    /**
     * 相对资源的创建
     * 
     * @param str
     *            相对资源路径
     * @return 一个bme的相对资源类
     * @throws IOException
     */
    @Override
    public org.springframework.core.io.Resource createRelative(String str)
            throws IOException {
        // Returns the Spring type to satisfy the Spring interface's signature; use
        // createRelativeResource when a kernel API Resource is needed.
        return innerResource.createRelative(str);
    }

    /**
     * 相对资源路径的资源创建
     * 
     * @param str
     *            相对资源路径
     * @return 一个csc的相对资源类
     * @throws IOException
     */
    public Resource createRelativeResource(String str) throws IOException {
        // The relative path is resolved by the wrapped resource first, and only then is the result
        // converted with SpringAdapterUtil.convertBME2CSC.
        return SpringAdapterUtil.convertBME2CSC(innerResource.createRelative(str));
    }

    /**
     * 文件名获取
     * 
     * @return 一般是下一级文件的名称
     */
    @Override
    public String getFilename() {
        return innerResource.getFilename();
    }

    /**
     * 获取创建的描述
     * 
     * @return 描述为路径。
     */
    @Override
    public String getDescription() {
        return innerResource.getDescription();
    }
}
