/*
 * Checks once, when constructed, whether UConfigHelper can resolve a policy ID. Any exception from
 * the lookup counts as the policy being absent.
 */
package com.huawei.csc.kernel.commons.uconfig;

import com.huawei.csc.kernel.api.uconfig.UConfigHelper;

public class CheckPolicy {
	
	private boolean isPolicyExisted = false;
	
	public CheckPolicy(String policyID){
		
		try{
			UConfigHelper.getPolicy(policyID);
			isPolicyExisted = true;
		}catch(Exception ex){
			isPolicyExisted = false;
		}
	}
	
	public boolean isPolicyExisted() {
		return isPolicyExisted;
	}

}
