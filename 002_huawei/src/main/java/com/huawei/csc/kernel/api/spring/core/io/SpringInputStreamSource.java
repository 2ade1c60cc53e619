/*
 * Supplies an input stream on demand; opening it may throw IOException.
 */
package com.huawei.csc.kernel.api.spring.core.io;

import java.io.IOException;
import java.io.InputStream;

public interface SpringInputStreamSource
{
    InputStream getInputStream() throws IOException;
}
