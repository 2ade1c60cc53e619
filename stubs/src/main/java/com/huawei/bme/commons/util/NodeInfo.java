/*
 * Stand-in for outside code (BME commons, not served by any registry): the facts of this node
 * (code, address, port, context path, version, extensions), as SystemUtil reads them from bme.properties.
 */
package com.huawei.bme.commons.util;

public interface NodeInfo
{
    String getNodeCode();

    String getIPAddr();

    String getContextPath();

    String getHttpPort();

    String getVersion();

    String getExt1();

    String getExt2();

    String getExt3();

    String getExt4();

    String getExt5();
}
