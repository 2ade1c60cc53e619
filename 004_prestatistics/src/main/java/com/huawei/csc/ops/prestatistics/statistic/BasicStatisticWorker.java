/*
 * Statistic worker for the basic measurement set. It takes its expressions from the measure unit's
 * basic clone, evaluates them once per sampling period, and writes one StatisticLog row through
 * the writer registered as "statisticLogWriter". Each instance registers a CfgListener on the
 * shared StatisticModel when constructed, so configuration reloads reach it.
 */
package com.huawei.csc.ops.prestatistics.statistic;

import com.huawei.csc.ops.prestatistics.config.ExtendInfo;
import com.huawei.csc.ops.prestatistics.config.MeasType;
import com.huawei.csc.ops.prestatistics.config.MeasUnit;
import com.huawei.csc.ops.prestatistics.expression.Expression;
import com.huawei.csc.ops.prestatistics.logcollect.DetailLog;
import com.huawei.csc.ops.prestatistics.startup.ContextHolder;
import com.huawei.csc.ops.prestatistics.statisticsoutput.StatisticLog;
import com.huawei.csc.ops.prestatistics.statisticsoutput.StatisticLogWriter;

import java.util.Date;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;

public class BasicStatisticWorker extends StatisticWorker{

	protected static final Logger DEBUGGER = Logger.getLogger(BasicStatisticWorker.class);
	
	/**
	 * PreStatisticManager.startup() must have registered "statisticModel" before construction,
	 * since the model is looked up here to attach the listener.
	 */
	public BasicStatisticWorker(DetailLog log)
	{
		super(log);
		
		this.expressions = getMeasUnit().basicExpressionClone();
		
		DEBUGGER.debug("BasicWorkerInit: Clone expressions success! " + expressions.toString());
		
		StatisticModel model = (StatisticModel)ContextHolder.get("statisticModel");
		
		model.addListener(new CfgListener(this));
	}
	
	/**
	 * Writes a row only when a request arrived since the last call, and clears that marker before
	 * evaluating. In either case it then calls updateModelInEval and replaces the expressions with
	 * a fresh clone, so the next period is evaluated against a new clone rather than the one just
	 * used.
	 */
	public void eval(int interval, Date beginTime)
	{
		Map<String, Expression> exp = this.expressions;
		MeasUnit measUnit = this.getMeasUnit();
		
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
		
		updateModelInEval();
		
		//recreate expression
		this.expressions = getMeasUnit().basicExpressionClone();
	}
	
    /**
     * Copies the dimensions from latitude, then adds one column per measurement type id of the
     * unit. It skips ids that isExtendType reports for the extend info's types, and a null value
     * becomes an empty string. When values is empty, no measurement columns are added, but the row
     * is still written.
     */
    private void writeLog(MeasUnit measUnit, Map<String, Object> values, int interval, Date beginTime) 
    {    	
        StatisticLog statisticLog = new StatisticLog();
        
        statisticLog.setCalledNodeID(latitude.getCalledNodeID());
        statisticLog.setCalledClusterId(latitude.getCalledClusterId());
        statisticLog.setCallingNodeID(latitude.getCallingNodeID());
        statisticLog.setCalledService(latitude.getCalledService());
        statisticLog.setCallingService(latitude.getCallingService());
        statisticLog.setFlag(latitude.getFlag());
        
        statisticLog.setAppName(latitude.getAppName());
        statisticLog.setMethod(latitude.getMethod());
        statisticLog.setProtocol(latitude.getProtocol());
        statisticLog.setSeqNo(latitude.getSeqNo());
        
        statisticLog.setSamplingInterval(String.valueOf(interval));
        statisticLog.setSamplingBeginTime(beginTime);
        
        ExtendInfo extendInfo = measUnit.getExtendInfo();
        
        Map<String,MeasType> measTypes = null;
        
		if(null!=extendInfo)
        {
        	measTypes = extendInfo.getMeasTypes();
        }
        
        if(0 != values.size())
        {
            List<String> typesid = measUnit.getMeasTypeId();
            for (String key : typesid) {
              if(!isExtendType(key, measTypes))
              {
            	  Object obj = values.get(key);
            	  String val = null==obj?"":obj.toString();
            	  statisticLog.put(key, val);
              }
            }
        }

        StatisticLogWriter statisticLogWriter = (StatisticLogWriter)ContextHolder.get("statisticLogWriter");
        statisticLogWriter.write(statisticLog);
    }

	
}
