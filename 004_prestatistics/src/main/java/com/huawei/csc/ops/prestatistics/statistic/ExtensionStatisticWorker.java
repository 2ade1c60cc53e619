/*
 * Statistic worker for extended measurements. It clones the unit's full expression set and feeds
 * it maps that include each record's service extend info. Once per period it writes a single
 * key=value string through the writer registered as "extensionStatisticLogWriter". The string
 * holds the enabled measurement objects first and the enabled measurement types after them, all
 * comma-separated, and the worker attaches a CfgListener to the shared StatisticModel when built.
 */
package com.huawei.csc.ops.prestatistics.statistic;

import com.huawei.csc.ops.prestatistics.config.ExtendInfo;
import com.huawei.csc.ops.prestatistics.config.MeasObject;
import com.huawei.csc.ops.prestatistics.config.MeasType;
import com.huawei.csc.ops.prestatistics.config.MeasUnit;
import com.huawei.csc.ops.prestatistics.expression.Expression;
import com.huawei.csc.ops.prestatistics.logcollect.DetailLog;
import com.huawei.csc.ops.prestatistics.startup.ContextHolder;
import com.huawei.csc.ops.prestatistics.statisticsoutput.ExtensionStatisticLogWriter;
import com.huawei.csc.ops.prestatistics.statisticsoutput.StatisticLog;

import java.util.Date;
import java.util.Map;

import org.apache.log4j.Logger;

public class ExtensionStatisticWorker extends StatisticWorker {

	private static final Logger DEBUGGER = Logger.getLogger(ExtensionStatisticWorker.class);
	
	public ExtensionStatisticWorker(DetailLog log)
	{
		super(log);
		
		this.expressions = getMeasUnit().expressionClone();
		DEBUGGER.debug("ExtendWorkerInit: Clone expressions success! " + expressions.toString());
		
		StatisticModel model = (StatisticModel)ContextHolder.get("statisticModel");
		
		model.addListener(new CfgListener(this));
	}
	
	/**
	 * Same period cycle as the basic worker: write only when a request arrived, then update the
	 * model and re-clone the expressions.
	 */
	public void eval(int interval, Date beginTime)
	{
		Map<String, Expression> exp = this.expressions;
		MeasUnit measUnit = getMeasUnit();
		
		// there have no request in this period
		if (!this.hasRquestInPeriod)
		{
			DEBUGGER.debug("This period has no request in!");
		}
		else
		{
			this.hasRquestInPeriod = false;
			Map<String, Object> values = eval(exp);
			
			writeLog(measUnit, values, interval, beginTime);
		}
		
		this.updateModelInEval();
		
		//recreate expression
		this.expressions = getMeasUnit().expressionClone();
	}

	/**
	 * Nothing is written when the unit has no extend info. Otherwise the row carries only the
	 * assembled string and the sampling begin time.
	 */
	private void writeLog(MeasUnit measUnit, Map<String, Object> values,
			int interval, Date beginTime) {

		ExtendInfo extendInfo = measUnit.getExtendInfo();

		Map<String,MeasType> measTypes = null;
		StatisticLog statisticLog = new StatisticLog();
		StringBuilder sb = new StringBuilder();
		
		if(null!=extendInfo){
			Map<String,MeasObject> measObjs = measUnit.getExtendInfo().getMeasObjects();
			
			assemblingDimension(measObjs, sb);
			
            measTypes = extendInfo.getMeasTypes();
			
			assemblingAmount(measTypes, values, sb);
            
            statisticLog.setServiceExtendInfo(sb.toString());
            statisticLog.setSamplingBeginTime(beginTime);
            ExtensionStatisticLogWriter statisticLogWriter = (ExtensionStatisticLogWriter)ContextHolder.get("extensionStatisticLogWriter");
            statisticLogWriter.write(statisticLog);
        }
		
	}

	/**
	 * Extend info entries are added after the base map, so a key present in both takes the extend
	 * info value.
	 */
	@Override
	protected Map<String, Object> convert2Map(DetailLog log)
	{
		Map<String, Object> retValue = super.convert2Map(log);

		retValue.putAll(log.getServiceExtendInfoMap());

		return retValue;

	}
	
	/**
	 * Appends id=value for each enabled object that has an id, separated by commas. The value
	 * comes from latitude's extend info map when it holds the id. Otherwise it comes from
	 * DetailLog.invokeMethod with the mapped name when a mapping exists, and otherwise it is null.
	 * For example, enabled objects a and c with b disabled give "a=x,c=y".
	 */
	private void assemblingDimension(Map<String,MeasObject> measObjs, StringBuilder sb)
	{
		if(null!=measObjs)
		{
		int count =0;
			
			for (MeasObject measObj : measObjs.values())
			{
				String id = measObj.getId();
				if( null!=id && measObj.isEnable())
				{
					if(count>0)
					{
						sb.append(",");
					}
				
					String mappingId = getMeasUnit().getMeasObjRefs().get(id);
					String idValue = null;
				
					if(null!=mappingId && null==latitude.getServiceExtendInfoMap().get(id))
					{
						idValue = DetailLog.invokeMethod(mappingId,this.latitude);
					}
					else
					{
						idValue =latitude.getServiceExtendInfoMap().get(id);
					}
					
					sb.append(id + "=" + idValue);
					++count;
				}
					
			}
		}
	}

	
	/**
	 * Adds nothing when there are no types or no values. Otherwise a comma first joins this part
	 * to any dimensions already in sb, then each enabled type appends id=value. For example, after
	 * "a=x,c=y", a type count with value 3 yields "a=x,c=y,count=3"; a type missing from values
	 * prints null.
	 */
	private void assemblingAmount(Map<String,MeasType> measTypes, Map<String, Object> values, StringBuilder sb)
	{
		if(null!=measTypes && 0 != values.size())
        {
            if(sb.length() > 0)
            {
            	sb.append(",");
            }
            
            int count =0;
        	for (MeasType type : measTypes.values()) 
        	{
        		String id = type.getId();
        		if(null != id && type.isEnable())
              	{
        			if(count>0)
        			{
        				sb.append(",");
        			}
              	    sb.append(id+ "=" + values.get(id));
              	    count++;
              	}
        	}
        }
	}

	
	
}
