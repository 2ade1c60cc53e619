/*
 * Drains one stream of a child process on a pool thread and logs whatever it read as a warning,
 * since the sleep command normally writes nothing.
 */
package com.huawei.csc.remoting.common.util;

import com.huawei.csc.kernel.api.log.LogFactory;
import com.huawei.csc.kernel.api.log.debug.DebugLog;

import java.io.IOException;
import java.io.InputStream;

/**
 * ProcessStreamReader - Reads any stream either Input/ErrorStream in a view of not to block the sleep command to be executed
 * 
 */
class ProcessStreamReader implements Runnable
{

    /**
     * Logs under the notifier's class, so these messages appear alongside the notifier's own.
     */
    private static final DebugLog DEBUG_LOGGER = LogFactory.getDebugLog(ConcreteSystemTimeChangeNotifier.class);

    private final InputStream inputStream;

    /**
     * 
     * @param inputStream
     */
    public ProcessStreamReader(InputStream inputStream)
    {
        this.inputStream = inputStream;
    }

    /**
     * @see java.lang.Runnable#run()
     */
    public void run()
    {
        StringBuffer data = new StringBuffer(1);

        int dataChar = -1;
        try
        {
            // Reads one byte at a time until end of stream and casts each byte to a char, so
            // multi-byte text is not decoded.
            while ((dataChar = inputStream.read()) != -1)
            {
                data.append((char) dataChar);
            }
        }
        catch (Throwable e)
        {
            DEBUG_LOGGER.error("ProcessStreamReader : Exception while executing the native sleep command ", e);
        }

        // Empty output, the normal case, logs nothing.
        if (data.length() > 0 && DEBUG_LOGGER.isWarnEnable())
        {
            DEBUG_LOGGER.warn("Exception while executing the sleepCommand,  " + data.toString());
        }
    }

    /**
     * Closes the underlying stream.
     */
    public void close()
    {
        if (inputStream != null)
        {
            try
            {
                inputStream.close();
            }
            catch (IOException e)
            {
                // A failed close is only logged, and the caller carries on.
                DEBUG_LOGGER.error("Close stream fail");
            }
        }
    }
}
