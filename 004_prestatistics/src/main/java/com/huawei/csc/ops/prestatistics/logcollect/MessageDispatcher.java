/*
 * Drains log records from the shared DataCache with five pooled tasks and routes each record to
 * statistics workers keyed by its call dimensions. Each record goes to one basic worker. When
 * enabled extension measures yield values, it also goes to one extension worker keyed by those
 * values. Workers are created the first time a key is seen and kept in a map guarded by
 * synchronizing on that map. Each worker is fed the record and submitted to the
 * StatisticThreadPool. setStatisticThreadPool must be called before start, and colse stops the
 * loops and shuts both pools down.
 */
package com.huawei.csc.ops.prestatistics.logcollect;

import com.huawei.csc.ops.prestatistics.config.MeasObject;
import com.huawei.csc.ops.prestatistics.config.MeasUnit;
import com.huawei.csc.ops.prestatistics.startup.ContextHolder;
import com.huawei.csc.ops.prestatistics.statistic.BasicStatisticWorker;
import com.huawei.csc.ops.prestatistics.statistic.ExtensionStatisticWorker;
import com.huawei.csc.ops.prestatistics.statistic.StatisticThreadPool;
import com.huawei.csc.ops.prestatistics.statistic.StatisticWorker;
import com.huawei.csc.ops.prestatistics.util.Converter;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.log4j.Logger;

/**
 * 功能描述： MessageDispatcher是log-collect模块中的线程之一，主要实现如下功能：<br>
 * 1、5个任务线程是从cache队列中获取数据；<br>
 * 2、对每条数据分别计算基础统计和扩展统计key；<br>
 * 3、根据key从wokerCache中分别获取基础统计worker和扩展统计worker；<br>
 * 4、将获得的worker添加到线程池中 <p>
*/
public class MessageDispatcher {
    private static final Logger DEBUGGER = Logger.getLogger(MessageDispatcher.class);
    /**
     * Number of polling tasks and of threads in the fixed executor.
     */
    private static final int THREAD_SIZE = 5;

    /**
     * Shared by every task and holding both worker kinds, cast back by kind on lookup. Only get
     * and put are used here, so an entry stays for each distinct key.
     */
    private Map<String, StatisticWorker> workerCache = new HashMap<String, StatisticWorker>();
    private DataCache dataCache;
    private StatisticThreadPool statisticThreadPool;

    /**
     * Cleared by colse. Each task checks it before every poll, so it exits after its current
     * record or one-second poll.
     */
    private boolean isRunning = true;
    private ExecutorService executor;

    public MessageDispatcher(DataCache dataCache) {
        this.dataCache = dataCache;

        // Threads exist from construction, but no polling happens until start submits the tasks.
        executor = Executors.newFixedThreadPool(THREAD_SIZE);
    }

    public void setStatisticThreadPool(StatisticThreadPool statisticThreadPool) {
        this.statisticThreadPool = statisticThreadPool;
    }

    public void start() {
        for(int i=0; i<THREAD_SIZE; i++) {
            executor.execute(new Task());
        }
    }

    /**
     * executor.shutdown does not interrupt running tasks; they end by seeing isRunning false.
     * statisticThreadPool must have been set, or this throws a NullPointerException.
     */
    public void colse() {
        isRunning = false;
        executor.shutdown();
        statisticThreadPool.shutDown();
    }

    /**
     * 获取基础统计worker的key
     * @param detailLog
     * @return
     */
    private String assembleBasicKey(DetailLog detailLog) {
        // Eight fields joined by '|', with null fields appended as the text null. Example: called
        // node n1, cluster c1, calling node n2, called service s1, calling service s2, flag 0,
        // method get, protocol http give n1|c1|n2|s1|s2|0|get|http.
        StringBuilder sb = new StringBuilder();

        sb.append(detailLog.getCalledNodeID());
        sb.append("|");
        sb.append(detailLog.getCalledClusterId());
        sb.append("|");
        sb.append(detailLog.getCallingNodeID());
        sb.append("|");
        sb.append(detailLog.getCalledService());
        sb.append("|");
        sb.append(detailLog.getCallingService());
        sb.append("|");
        sb.append(detailLog.getFlag());
        sb.append("|");
        sb.append(detailLog.getMethod());
        sb.append("|");
        sb.append(detailLog.getProtocol());

        return sb.toString();
    }

    /**
     * 获取扩展统计对象的key
     * @param detailLog
     * @return
     */
    private String assembleExtendKey(DetailLog detailLog) {
        StringBuilder sb = new StringBuilder();

        // The parsed map is stored back on the record so later readers of the record can use it.
        Map<String, String> extMap = Converter.convertStr2Map(detailLog.getServiceExtendInfo());
        detailLog.setServiceExtendInfoMap(extMap);

        getServiceExt(extMap, sb, detailLog);
        return sb.toString();
    }

    /**
     * 获取维度。
     * extMap中维度值的获取处理：
     * 1.以指标id直接从extMap中获取维度值
     * 2.如果未取到维度值，则从measObjRefs中取得映射的字段名，再从DetailLog中对应字段填充维度值
     * @param extMap
     * @param latitudeStr
     * @param log
     */
    @SuppressWarnings("unchecked")
    private void getServiceExt(Map<String, String> extMap, StringBuilder latitudeStr, DetailLog log) {
        // The measurement configuration is fetched from ContextHolder under measUnit on every
        // call. Without extension config the key stays empty and no extension worker is used.
        MeasUnit measUnit = (MeasUnit) ContextHolder.get("measUnit");
        if (null == measUnit.getExtendInfo()) { return; }

        Map<String,MeasObject> measObjs = measUnit.getExtendInfo().getMeasObjects();
        // Each enabled measure with a non-empty id adds its value and a trailing '|', in the
        // iteration order of the measObjects map.
        for (MeasObject measObj : measObjs.values()) {
            String measID = measObj.getId();
            if(measObj.isEnable()){
                if (null != measID && !"".equals(measID)) {
                    // The extension info value comes first; otherwise measObjRefs maps the measure
                    // to a log field read by reflection. A null field value appends null. Example:
                    // extension info region=r1 plus a measure mapped to appName with value a gives
                    // r1|a|.
                    String value = extMap.get(measID);
                    if(null == value){
                        String mappingId = measUnit.getMeasObjRefs().get(measID);
                        // A measure with neither an extension value nor a mapping contributes
                        // nothing to the key.
                        if(null == mappingId){continue;}
                        value = DetailLog.invokeMethod(mappingId,log);
                    }
                    latitudeStr.append(value);
                    latitudeStr.append("|");
                }
            }
        }
    }

    /**
     * Polling loop run by each pool thread until isRunning turns false.
     */
    private class Task implements Runnable {
        @SuppressWarnings("unchecked")
        @Override
        public void run() {
            while (isRunning) {

                // 1. 从cache中获取基础量数据
                DetailLog detailLog = dataCache.get();
                // A null from the timed poll just loops again, so the running flag is rechecked.
                if (null == detailLog) {
                    continue;
                }

                // 2.根据data计算基础统计和扩展统计key
                String basicKey = assembleBasicKey(detailLog);
                // Computed outside the lock; it also attaches the parsed extension map to the
                // record.
                String extendKey = assembleExtendKey(detailLog);

                BasicStatisticWorker basicWorker = null;
                ExtensionStatisticWorker extendWorker = null;

                // Lookup and creation share one lock so two tasks seeing the same new key create
                // only one worker.
                synchronized(workerCache) {

                    // 3.根据基础统计key获取到指定的基础统计worker
                    basicWorker = (BasicStatisticWorker) workerCache.get(basicKey);

                    // 4.如果基础统计worker不存在，则创建基础统计的Worker、并存入workCache中
                    if (null == basicWorker) {
                        if (DEBUGGER.isDebugEnabled()) {
                            DEBUGGER.debug("create basic woker, key is " + basicKey);
                        }
                        // A new worker is created from the first record seen for its key.
                        basicWorker = new BasicStatisticWorker(detailLog);
                        workerCache.put(basicKey, basicWorker);
                    }
                }

                // Feeding and submitting happen outside the lock, and the worker is submitted once
                // per record, not once per key.
                basicWorker.put(detailLog);

                // 5.提交基础统计worker
                statisticThreadPool.execute(basicWorker);

                // 6.如果extendKey不为""，则进行扩展统计
                if (!"".equals(extendKey)) {
                    // Same lock-guarded lookup-or-create as for basic workers.
                    synchronized(workerCache) {

                        //7.根据扩展key获取到指定的扩展统计worker
                        extendWorker = (ExtensionStatisticWorker) workerCache.get(extendKey);

                        //8.如果扩展统计worker不存在，则创建扩展统计worker、并存入workCache中
                        if (null == extendWorker) {
                            if (DEBUGGER.isDebugEnabled()) {
                                DEBUGGER.debug("create extend woker, key is " + extendKey);
                            }

                            extendWorker = new ExtensionStatisticWorker(detailLog);
                            workerCache.put(extendKey, extendWorker);
                        }
                    }

                    //9.提交给扩展统计worker
                    extendWorker.put(detailLog);

                    //10.提交扩展统计worker
                    statisticThreadPool.execute(extendWorker);

                }
            }
        }
    }

}
