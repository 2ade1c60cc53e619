package com.huawei.csc.kernel.api.uconfig.event;

import java.util.EventListener;

/**
 * 文件变化监听接口定义
 */
public interface FileListener extends EventListener
{
    /**
     * 文件变化回调
     * 
     * @param event 文件变更事件
     */
    void fileChanged(FileListenerEvent event);
}
