package com.huawei.csc.kernel.commons.util;

/**
 * This class aids in page, limit, total properties, for paging
 * 
 */
public interface Paginationable extends com.huawei.bme.commons.util.Paginationable {
}
