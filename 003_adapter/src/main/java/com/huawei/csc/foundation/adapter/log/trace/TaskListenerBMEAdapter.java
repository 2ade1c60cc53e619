/*
 * Lets a kernel TaskListener be used where the bme.commons TaskListener is expected, forwarding
 * getType, onCompare and getDepth to it. When no listener is given, it falls back to a private
 * stub.
 */
package com.huawei.csc.foundation.adapter.log.trace;

import com.huawei.bme.commons.util.trace.TaskListener;

import java.util.Map;

/**
 * 
 * TaskListener 转换adapter，转发到CSC的TaskListener实现
 * 
 */
public class TaskListenerBMEAdapter implements TaskListener
{
    /**
     * The field is package-private, so code in the same package can swap the listener after
     * construction.
     */
    com.huawei.csc.kernel.api.log.trace.TaskListener innerTaskListener = new InnerTaskListner();
    
    public TaskListenerBMEAdapter(com.huawei.csc.kernel.api.log.trace.TaskListener taskListener)
    {
        // A null argument leaves the stub in place, so the forwarding methods still have a target.
        if(null!=taskListener)
        {
            innerTaskListener = taskListener;
        }
    }
    
    /**
     * {@inheritDoc}
     */
      public int getType() 
      {
          return innerTaskListener.getType();
      } 
      
      /**
     * {@inheritDoc}
     */  
     public String[] onCompare(Map<String,String> paramMap) 
     {
         return innerTaskListener.onCompare(paramMap);
     }  
     
     /**
     * {@inheritDoc}
     */
     public Long getDepth(String taskId)
     {
         return innerTaskListener.getDepth(taskId);
     }
     
     /**
      * The stub answers type 0 and returns null from onCompare and getDepth. Callers of a fallback
      * adapter must accept those nulls.
      */
     private static class InnerTaskListner implements com.huawei.csc.kernel.api.log.trace.TaskListener
     {
        /**
         * {@inheritDoc}
         */
        @Override
        public int getType()
        {
            return 0;
        }

        /**
         * {@inheritDoc}
         */
        @Override
        public String[] onCompare(Map<String, String> parametersMap)
        {
            return null;
        }

        /**
         * {@inheritDoc}
         */
        @Override
        public Long getDepth(String taskId)
        {
            return null;
        }
     }
}
