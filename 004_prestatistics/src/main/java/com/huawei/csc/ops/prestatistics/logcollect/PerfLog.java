/*
 * Forwards performance records into a DataCache shared with the dispatcher, keeping only records
 * whose flag is 1 or 2.
 */
package com.huawei.csc.ops.prestatistics.logcollect;

import org.apache.log4j.Logger;

public class PerfLog implements IPerfLog{
	private static final Logger DEBUGGER = Logger.getLogger(PerfLog.class);
	
	 private DataCache dataCache;

	  public PerfLog(DataCache dataCache)
	  {
	    this.dataCache = dataCache;
	  }

	  public void addLog(DetailLog detailLog)
	  {
	    if ((1 == detailLog.getFlag()) || 
	      (2 == detailLog.getFlag()))
	    {
	      this.dataCache.put(detailLog);
	    }
	  }

}
