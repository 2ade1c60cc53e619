/*
 * Process-wide string-keyed registry. Startup code publishes shared objects here, such as
 * "perfLog" and "statisticModel", for later lookup by name.
 */
package com.huawei.csc.ops.prestatistics.startup;

import java.util.HashMap;
import java.util.Map;

public class ContextHolder 
{
	
	private static Map<String,Object> holder = new HashMap<String,Object>();   
	
	  public static void put(String string, Object obj)
	  {
	    holder.put(string, obj);
	  }

	  public static Object get(String string)
	  {
	    return holder.get(string);
	  }

}
