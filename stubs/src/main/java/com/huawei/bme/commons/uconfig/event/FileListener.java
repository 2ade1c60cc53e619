/*
 * Stand-in for outside code (BME UConfig, not served by any registry): told when a file of a policy changed.
 */
package com.huawei.bme.commons.uconfig.event;

import java.util.EventListener;

public interface FileListener extends EventListener
{
    void fileChanged(FileListenerEvent event);
}
