/*
 * Forwards file-change notifications from the BME listener interface to a wrapped CSC file
 * listener, converting each event with CommonAdapterUtil.convertBME2CSC before the call.
 */
package com.huawei.csc.foundation.adapter.uconfig.event;

import com.huawei.bme.commons.uconfig.event.FileListener;
import com.huawei.bme.commons.uconfig.event.FileListenerEvent;
import com.huawei.csc.foundation.adapter.util.CommonAdapterUtil;

public class FileListenerBMEAdapter implements FileListener {
    private com.huawei.csc.kernel.api.uconfig.event.FileListener fileListener = null;

    public FileListenerBMEAdapter(com.huawei.csc.kernel.api.uconfig.event.FileListener listeners) {
        this.fileListener = listeners;
    }

    /**
     * With no wrapped listener the event is dropped without effect; a null event reaches the
     * wrapped listener as null.
     */
    public void fileChanged(FileListenerEvent event) {
        if (this.fileListener != null) {
            this.fileListener.fileChanged(CommonAdapterUtil.convertBME2CSC(event));
        }
    }
}
