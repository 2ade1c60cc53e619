/*
 * Read-only view of a method's HTTP verb and the media types it consumes and produces.
 */
package com.huawei.csc.usf.restful;

import java.util.List;

import org.restlet.data.MediaType;
import org.restlet.data.Method;

public interface MethodWrapper {
    Method getHttpMethod();
    List<MediaType> getConsumedMimes();
    List<MediaType> getProducedMimes();
}
