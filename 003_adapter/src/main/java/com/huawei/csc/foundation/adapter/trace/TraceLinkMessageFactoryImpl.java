/*
 * Creates trace link messages for the kernel API. It maps the API's integer priority to a log4j
 * Level and builds a TraceLinkMessageCSCAdapter around the result, either with the called-node
 * details or with the level alone.
 */
package com.huawei.csc.foundation.adapter.trace;

import com.huawei.csc.kernel.api.trace.ITraceLinkMessage;
import com.huawei.csc.kernel.api.trace.ITraceLinkMessageFactory;

import org.apache.log4j.Level;

public class TraceLinkMessageFactoryImpl implements ITraceLinkMessageFactory {

	@Override
	public ITraceLinkMessage createTraceLinkMessage(String calledNodeID, String calledClusterId,
			String flag, String appName, String subSysName, String protocol, int level) {
		return new TraceLinkMessageCSCAdapter(calledNodeID,
	            calledClusterId, flag, appName,
	            subSysName, protocol,
	            convertLevel(level));
	}

	@Override
	public ITraceLinkMessage createTraceLinkMessage(int level) {
		return new TraceLinkMessageCSCAdapter(convertLevel(level));
	}
	
	  /**
     * 将CSC日志优先级转换为log4j日志优先级
     * @param level CSC日志优先级
     * @return log4j 日志优先级
     */
    private Level convertLevel(int level)
    {   
         // Levels 0 to 2 all become FATAL, and 5 and 6 both become INFO, so the mapping cannot be
         // reversed. Any value outside 0 to 8, such as -1 or 9, falls through to ERROR. For
         // example, level 4 gives WARN and level 8 gives TRACE.
         switch(level)
         {
            case 0:
                return Level.FATAL;
            case 1:
                return Level.FATAL;
            case 2:
                return Level.FATAL;
            case 3:
                return Level.ERROR;
            case 4:
                return Level.WARN;
            case 5:
                return Level.INFO;
            case 6:
                return Level.INFO;
            case 7:
            {                   
                return Level.DEBUG;
            }
            case 8:
            {       
                return Level.TRACE;
            }
            default:
                return Level.ERROR;
         }
    }

}
