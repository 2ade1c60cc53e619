/*
 * Carries a file-change notification whose source is either a file URL or a parsed DOM document,
 * and exposes the URL only when the event was built from one.
 */
package com.huawei.csc.kernel.api.uconfig.event;

import java.net.URL;
import java.util.EventObject;

import org.w3c.dom.Document;

public class FileListenerEvent extends EventObject
{

    private static final long serialVersionUID = -3843927559598215505L;
    
    /**
     * 构造器
     *
     * @param fileUrl
     */
    public FileListenerEvent(URL fileUrl)
    {
        super(fileUrl);
    }

    /**
     * 构造器
     *
     * @param doc
     */
    public FileListenerEvent(Document doc)
    {
        super(doc);
    }
    
    /**
     * 返回事件变更的文件URL
     * 
     * @return 变更的文件路径
     */
    public URL getFileURL()
    {
        Object source = getSource();
        // Returns null when the event was built from a Document instead of a URL.
        return source instanceof URL ? (URL)source : null;
    }

}
