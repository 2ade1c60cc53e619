/*
 * Holds the measurement configuration and tells registered listeners when it changes. init()
 * registers a file listener with ConfigManager, parses the configuration once, and schedules a
 * single-thread task that asks ConfigManager to refresh its document every 60 seconds. A change
 * reported to DocumentListener re-parses the file and calls updateModel on every listener. close()
 * stops the scheduler.
 */
package com.huawei.csc.ops.prestatistics.statistic;

import com.huawei.csc.kernel.api.uconfig.event.FileListener;
import com.huawei.csc.kernel.api.uconfig.event.FileListenerEvent;
import com.huawei.csc.ops.prestatistics.config.CfgModelListener;
import com.huawei.csc.ops.prestatistics.config.CfgModelNotifier;
import com.huawei.csc.ops.prestatistics.config.ConfigManager;
import com.huawei.csc.ops.prestatistics.config.PreProcessCfgFile;
import com.huawei.csc.ops.prestatistics.exception.StatisticException;
import com.huawei.csc.ops.prestatistics.startup.ContextHolder;

import java.util.Date;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.apache.log4j.Logger;

public class StatisticModel implements CfgModelNotifier { 

	private static final Logger DEBUGGER = Logger.getLogger(StatisticModel.class);
	private PreProcessCfgFile processCfgFile = new PreProcessCfgFile();
	/**
	 * Copy-on-write, so workers can add listeners while notifyListeners is iterating without a
	 * ConcurrentModificationException. Each iteration sees the list as it was when the loop began.
	 */
	private List<CfgModelListener> listeners = 
	        new CopyOnWriteArrayList<CfgModelListener>();
	final ScheduledExecutorService scheduledExecutorService = 
            Executors.newScheduledThreadPool(1);
	
	public void init() throws StatisticException
	{ 
		DocumentListener listener = new DocumentListener();
		
        ConfigManager.getInstance().init(listener);
        
        processCfgFile.parseXML();
        
        DEBUGGER.info("Init MeasUnit success! \n" + ContextHolder.get("measUnit").toString());

        //periodically check whether the config files have changed
        scheduledExecutorService.scheduleWithFixedDelay(new FileMonitor(), 60, 60, TimeUnit.SECONDS);
    }
	
    public void addListener(CfgModelListener listener) 
    {
      this.listeners.add(listener);
    }

    public void removeWatcher(CfgModelListener listener) {
      this.listeners.remove(listener);
    }

    public void notifyListeners() 
    {
        for (CfgModelListener listener : this.listeners) 
        {
          listener.updateModel();
        }
    }

	private class DocumentListener implements FileListener {

		/**
		 * If parsing throws StatisticException, the error is logged and listeners are not
		 * notified.
		 */
		public void fileChanged(FileListenerEvent event)
		{
			try
			{
				processCfgFile.parseXML();
				DEBUGGER.info("Reload MeasUnit success! \n" + ContextHolder.get("measUnit").toString());
				notifyListeners();
			}
			catch (StatisticException e)
			{
				DEBUGGER.error("Exception occures while updating model!" + " currentTime: " + new Date());
			}
		}
	}

	/**
	 * Catches Throwable because a ScheduledExecutorService does not run a periodic task again
	 * after that task throws.
	 */
	private static class FileMonitor implements Runnable {
        @Override
        public void run() {
            // Check if the file changes.
            try {
            	ConfigManager.getInstance().refreshConfigDocument();
            } catch(Throwable t) {
				DEBUGGER.warn("Exception occurs with "
						+ "CfgFile Monitor schedule!" + " ");
            }
        }
    }

    /**
     * Lets a check already running finish, but cancels all later periodic runs.
     */
    public void close()
    {
      this.scheduledExecutorService.shutdown();
    }
	
}
