/*
 * Stand-in for outside code (BME UConfig, not served by any registry): the event of a changed policy file.
 */
package com.huawei.bme.commons.uconfig.event;

import java.net.URL;
import java.util.EventObject;

public class FileListenerEvent extends EventObject
{
    private static final long serialVersionUID = 1L;

    public FileListenerEvent(URL url)
    {
        super(url);
    }

    public URL getFileURL()
    {
        return (URL) getSource();
    }
}
