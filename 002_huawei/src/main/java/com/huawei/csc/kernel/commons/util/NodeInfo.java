package com.huawei.csc.kernel.commons.util;

/**
 * Node details returned by getNodeInfo. ISystemUtil also exposes the code, IP address, port, path
 * and version directly, while getExt1 to getExt5 are reached only through this type.
 */
public interface NodeInfo {
    
    /**
     * @功能：取节点Code
     * @return 节点Code
     */
    public abstract String getNodeCode();
    
    /**
     * @功能：取节点IP地址
     * @return 节点IP地址
     */
    public abstract String getIPAddr();
    
    /**
     * @功能：取应用路径
     * @return 应用路径
     */
    public abstract String getContextPath();
    
    /**
     * @功能：取节点Port
     * @return 节点Port
     */
    public abstract String getHttpPort();
    
    /**
     * @功能：取节点版本
     * @return 节点版本
     */
    public abstract String getVersion();
    
    /**
     * @功能：取kernel扩展节点信息
     * @return kernel扩展节点信息
     */
    public abstract String getExt1();
    
    /**
     * @功能：取kernel扩展节点信息
     * @return kernel扩展节点信息
     */
    public abstract String getExt2();
    
    /**
     * @功能：取kernel扩展节点信息
     * @return kernel扩展节点信息
     */
    public abstract String getExt3();
    
    /**
     * @功能：取kernel扩展节点信息
     * @return kernel扩展节点信息
     */
    public abstract String getExt4();
    
    /**
     * @功能：取kernel扩展节点信息
     * @return kernel扩展节点信息
     */
    public abstract String getExt5();
}
