/*
 * Describes a readable resource on top of an input stream source: existence, readability and
 * openness checks, URL, URI or file location, size, modification time and relative lookup.
 */
package com.huawei.csc.kernel.api.spring.core.io;

import java.io.File;
import java.io.IOException;
import java.net.URI;
import java.net.URL;

public interface Resource extends SpringInputStreamSource
{
    boolean exists();

    boolean isReadable();

    boolean isOpen();

    URL getURL() throws IOException;

    URI getURI() throws IOException;

    File getFile() throws IOException;

    long contentLength() throws IOException;

    long lastModified() throws IOException;

    Resource createRelativeResource(String relativePath) throws IOException;

    String getFilename();

    String getDescription();
}
