/*
 * Exposes the thread-bound measure unit name and module code by reading them from
 * UniagentThreadContext, and on each set replaces the thread's context with a new UniagentContext.
 */
package com.huawei.csc.foundation.adapter.om.perform;

import com.huawei.csc.kernel.api.om.perform.IPerformThreadContext;
import com.huawei.soa.foundation.uniagent.adapter.perform.context.UniagentContext;
import com.huawei.soa.foundation.uniagent.adapter.perform.context.UniagentThreadContext;

public class PerformThreadContextImpl implements IPerformThreadContext {
	
	//获取measureUnitName
    @Override
	public String getMeasureUnitName() {
		return UniagentThreadContext.getMeasureUnitName();
	}
	
	//设置measureUnitName
    @Override
	public void setMeasureUnitName(String measureUnitName){
		// A new context object replaces the current one, so the module code is read first and
		// copied over; without that copy, setting the measure unit name would drop the module
		// code.
		UniagentContext uniagentContext = new UniagentContext();
		uniagentContext.setModuleCode(UniagentThreadContext.getModuleCode());
		uniagentContext.setMeasureUnitName(measureUnitName);
		UniagentThreadContext.setUniagentContext(uniagentContext);
	}


	//获取moduleCode
    @Override
	public String getModuleCode() {
		return UniagentThreadContext.getModuleCode();
	}
	
	//设置moduleCode
    @Override
	public void setModuleCode(String moduleCode){
		// Mirrors setMeasureUnitName: the existing measure unit name is carried into the new
		// context so that setting the module code does not lose it.
		UniagentContext uniagentContext = new UniagentContext();
		uniagentContext.setMeasureUnitName(UniagentThreadContext.getMeasureUnitName());
		uniagentContext.setModuleCode(moduleCode);
		UniagentThreadContext.setUniagentContext(uniagentContext);
	}
}
