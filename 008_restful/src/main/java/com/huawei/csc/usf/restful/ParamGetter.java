/*
 * Looks up one named parameter value; the lookup may throw IOException.
 */
package com.huawei.csc.usf.restful;

import java.io.IOException;

public interface ParamGetter {

	Object getValue(String param) throws IOException;
}
