package com.huawei.csc.ops.prestatistics.statistic;

import com.huawei.csc.ops.prestatistics.config.CfgModelListener;
import com.huawei.csc.ops.prestatistics.config.MeasType;
import com.huawei.csc.ops.prestatistics.config.MeasUnit;
import com.huawei.csc.ops.prestatistics.expression.Expression;
import com.huawei.csc.ops.prestatistics.logcollect.DetailLog;
import com.huawei.csc.ops.prestatistics.startup.ContextHolder;
import com.huawei.csc.ops.prestatistics.timercontrol.StartTimer;
import com.huawei.csc.ops.prestatistics.timercontrol.TimerListener;

import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;

import org.apache.log4j.Logger;

/**
 * StatisticWorker is responsible for describing based on statistics of log
 * collection; 
 * StatisticWorker attains log access by log collection module and by log queue;
 */
public class StatisticWorker implements Runnable {
    protected static final Logger DEBUGGER = Logger.getLogger(StatisticWorker.class);

    /**
     * Bounded at WORKER_QUEUE_SIZE entries. put() offers without waiting, so once the queue is
     * full, new logs are dropped instead of blocking the producer.
     */
    private BlockingQueue<DetailLog> queue = new ArrayBlockingQueue<DetailLog>(StatsConstant.WORKER_QUEUE_SIZE);

    /**
     * The current latitude which is associated with statistics
     */
    protected DetailLog latitude;
    
    /**
    * The current statistics expressions
    */
    protected Map<String, Expression> expressions;

    /**
     * New expression 
     */
    protected Map<String, Expression> newExpressions;
    
    /**
     * Definition of current statistics
     */
    private MeasUnit measUnit;

    /**
     * New definition of statistics
     */
    private MeasUnit newMeasUnit;

    /**
     * Synchronize lock
     */
    protected Object lock = new Object();

    /**
     * Judge period whether there are call methods, 
     * if the measure existing method, hasRquestInPeriod = true;
     * otherwise False
     */
    protected boolean hasRquestInPeriod = false;

    public Map<String, Expression> getNewExpressions() {
        return newExpressions;
    }

    public void setNewExpressions(Map<String, Expression> newExpressions) {
        this.newExpressions = newExpressions;
    }

    public MeasUnit getMeasUnit() {
        return measUnit;
    }

    public void setMeasUnit(MeasUnit measUnit) {
        this.measUnit = measUnit;
    }

    /**
     * Building method for creating latitude of the current measure
     */
    public StatisticWorker(DetailLog log) {
        this.latitude = log;
        // measure
        this.measUnit = (MeasUnit) (ContextHolder.get("measUnit"));
        // regular trigger call
        StartTimer timer = (StartTimer) (ContextHolder.get("startTimer"));
        // The timer keeps this worker through the listener and calls eval once per full period.
        timer.addListener(new StatisticTimerListener(this));
    }

    
    /**
    * Add a measure, corresponding statistical log, waiting for pre-processing;
    * @param log: collection environment extracted from the current log method 
    */
    public void put(DetailLog log) {
        // offer returns false at once when the queue is full; that log is lost, and only a warning
        // is left.
        boolean isOffer = queue.offer(log);
        /**
         * Offer unsuccessful, warning to be recorded
         */
        if (!isOffer) {
            DEBUGGER.warn("Fail to insert log to worker queue.");
        }
    }

    /**
    * Statistical processing method of each period 
    */
    public void eval(int interval, Date beginTime) {
    }

    /**
     * Update model
     */
    protected void updateModelInEval() {
        // Staged values from CfgListener are installed together under the same lock that staged
        // them. Each is cleared after use, so a later call keeps the current model.
        synchronized (lock) {
            // Update expression
            if (null != this.newExpressions) {
                this.expressions = this.newExpressions;
                this.newExpressions = null;
            }
            // Update measure
            if (null != this.newMeasUnit) {
                this.measUnit = this.newMeasUnit;
                this.newMeasUnit = null;
            }
        }
    }

    /**
     * 
     * Calculate the statistical results
     * @param exp is calculated expression
     */
    protected Map<String, Object> eval(Map<String, Expression> exp) {

        // Two passes: non-export expressions are evaluated first, because export expressions are
        // computed from those results.
        Map<String, Object> values = new HashMap<String, Object>();

        Iterator<Map.Entry<String, Expression>> entries = exp.entrySet().iterator();
        Entry<String, Expression> entry;
        Expression one;
        while (entries.hasNext()) {
            entry = entries.next();
            one = entry.getValue();
            if (!one.isExport()) {
                // Same monitor as run() uses for putData. Evaluating and resetting together means
                // no log lands between reading the result and clearing the data.
                synchronized (one) {
                    values.put(entry.getKey(), one.eval());
                    one.resetData();
                }
            }
        }

        // Check statistical items of transfer expression
        entries = exp.entrySet().iterator();
        // values grows as each export result is added, so what an export expression sees depends
        // on the iteration order of exp.
        while (entries.hasNext()) {
            entry = entries.next();
            one = entry.getValue();
            if (one.isExport()) {
                // Push the collection to the expression and calculate the statistical results.
                one.putData(values);
                values.put(entry.getKey(), one.eval());
                one.resetData();
            }
        }

        return values;
    }

    /**
      * A Log is took out from log collection module,
      * insert statistic data into statistical expression. 
      */
    @Override
    public void run() {
        // Non-blocking: returns at once when the queue is empty, and handles at most one log per
        // call.
        DetailLog log = queue.poll();
        if (null != log) {
            // Marks that at least one log arrived in the current period.
            if (!hasRquestInPeriod) {
                hasRquestInPeriod = true;
            }
            
            // Convert to map structure
            Map<String, Object> datas = convert2Map(log);
            // datas put to current measure (map<Expression> is updated in a period)
            Iterator<Map.Entry<String, Expression>> entries = this.expressions.entrySet().iterator();
            Entry<String, Expression> entry;
            Expression one;
            // expressions is dereferenced without a null check, so it must be populated before the
            // first log is processed.
            while (entries.hasNext()) {
                entry = entries.next();
                one = entry.getValue();
                // Export expressions get no raw logs; they are fed only the period results in
                // eval.
                if (!one.isExport()) {
                    synchronized (one) {
                        one.putData(datas);
                    }
                }
            }
        }
    }

    /**
      * Log came from the queue, 
       * statistical analysis to drill down the indicators, 
      */
    protected Map<String, Object> convert2Map(DetailLog log) {
        // Keys here are the names expressions read from the data map. Renaming one changes what
        // every expression sees.
        Map<String, Object> retValue = new HashMap<String, Object>();
        retValue.put("flag", log.getFlag());
        retValue.put("endTime", log.getEndTime());
        retValue.put("subTotalTime", log.getSubTotalTime());
        retValue.put("resultCode", log.getResultCode());
        retValue.put("calledNodeID", log.getCalledNodeID());
        retValue.put("calledClusterId", log.getCalledClusterId());
        retValue.put("callingNodeID", log.getCallingNodeID());
        retValue.put("calledService", log.getCalledService());
        retValue.put("callingService", log.getCallingService());
        retValue.put("totalTime", log.getTotalTime());
        retValue.put("appName", log.getAppName());
        retValue.put("method", log.getMethod());
        retValue.put("protocol", log.getProtocol());
        retValue.put("beginTime", log.getBeginTime());
        retValue.put("seqNo", log.getSeqNo());
        
        return retValue;
    }

    /**
     * Judge whether is extend measure
     */
    protected boolean isExtendType(String id, Map<String, MeasType> measTypes) {
        // No type map means no extension measure for any id.
        if (null == measTypes) {
            return false;
        }
        if (measTypes.containsKey(id)) {
            return true;
        }
        return false;
    }

    /**
     * inner category, every period calculation on statistics
     *
     */
    static class StatisticTimerListener implements TimerListener {

        StatisticWorker worker;

        public StatisticTimerListener(StatisticWorker worker) {
            this.worker = worker;
        }

        @Override
        public void periodicOfFull(int interval, Date beginTime) {
            worker.eval(interval, beginTime);

        }

    }

    /**
     * Inner category, updates the expressions when the configuration model changes
     *
     */
    class CfgListener implements CfgModelListener {

        StatisticWorker worker;

        public CfgListener(StatisticWorker worker) {
            this.worker = worker;
        }

        @Override
        public void updateModel() {
            // Only stages the new model. It takes effect when updateModelInEval next runs. A
            // worker of neither type gets a new measure unit but keeps its expressions.
            synchronized (lock) {
                newMeasUnit = (MeasUnit) (ContextHolder.get("measUnit"));
                // Update current statistical expression
                if (this.worker instanceof BasicStatisticWorker) {
                    newExpressions = newMeasUnit.basicExpressionClone();
                    DEBUGGER.info("BasicStatisticWorker: Update expressions success! " + newExpressions.toString());
                }
                else if (this.worker instanceof ExtensionStatisticWorker) {
                    newExpressions = newMeasUnit.expressionClone();
                    DEBUGGER.info("ExtendtatisticWorker: Update expressions success! " + newExpressions.toString());
                }
            }

        }
    }

}
