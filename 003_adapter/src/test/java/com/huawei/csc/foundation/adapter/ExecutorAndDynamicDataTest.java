/*
 * Tests the parallel ExecutorService and the dynamic data manager. The first test checks that each
 * task result reaches the handler, that the handler's before and after hooks run, and that a
 * timeout raises a GeneralBMEException carrying an exception code. The second test ranks two
 * providers, merges their maps into a cache, and checks the cache after one provider refreshes.
 * Handler, Provider and Manager are the minimal implementations these tests drive.
 */
package com.huawei.csc.foundation.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.huawei.csc.kernel.commons.concurrent.ExecutorService;
import com.huawei.csc.kernel.commons.concurrent.ResultHandler;
import com.huawei.csc.kernel.commons.exception.GeneralBMEException;
import com.huawei.csc.kernel.commons.uconfig.BMEConfig;
import com.huawei.csc.kernel.runtime.AbstractDynamicDataManager;
import com.huawei.csc.kernel.runtime.DynamicDataProvider;
import com.huawei.csc.kernel.runtime.UConfigDynamicDataProvider;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

/**
 * The parallel executor; ranked dynamic data providers.
 */
public class ExecutorAndDynamicDataTest
{
    @Test
    public void eachResultHandledOnceAndTimeoutRaisesItsCode() throws InterruptedException
    {
        // The default configuration must give a maximum pool size of "20".
        assertEquals("20", BMEConfig.getDefaultConfig().getProperty("executor.max.threadpool"));
        List<Callable<Integer>> tasks = new ArrayList<Callable<Integer>>();
        for (int i = 1; i <= 5; i++)
        {
            final int n = i;
            tasks.add(new Callable<Integer>()
            {
                public Integer call()
                {
                    return n;
                }
            });
        }
        Handler handler = new Handler();
        // The result list is sorted before comparing because tasks may finish in any order.
        new ExecutorService<Integer>(tasks, handler).execute();
        Collections.sort(handler.results);
        // "after" shows that afterExecuted ran once every result had been handled.
        assertEquals("[1, 2, 3, 4, 5] after", handler.results + " " + handler.state);

        final CountDownLatch release = new CountDownLatch(1);
        Callable<Integer> blocked = new Callable<Integer>()
        {
            public Integer call() throws InterruptedException
            {
                // The task waits on the latch for up to 10 seconds, long past the timeout of 50
                // passed below.
                release.await(10, TimeUnit.SECONDS);
                return 0;
            }
        };
        try
        {
            new ExecutorService<Integer>(Collections.singletonList(blocked), new Handler(), 50).execute();
            fail("no timeout");
        }
        catch (GeneralBMEException e)
        {
            assertEquals("405478173", e.getExceptionCode());
        }
        finally
        {
            // Opening the latch lets the blocked task finish at once instead of holding a pool
            // thread for 10 seconds.
            release.countDown();
        }
    }

    @Test
    public void rankedProvidersMergedAndReloadedOnChange()
    {
        Manager manager = new Manager();
        Provider high = new Provider(2, "k", "2");
        Provider low = new Provider(1, "k", "1", "only", "1");
        // Worked merge: high (rank 2) gives k=2, low (rank 1) gives k=1 and only=1. In the result
        // k comes from the higher rank, while only, present in low alone, is kept.
        manager.addDataProvider(high);
        manager.addDataProvider(low);
        manager.loadData();
        assertEquals("{k=2, only=1}", manager.cache.toString());

        high.data.put("k", "3");
        low.data.remove("only");
        // The expected {k=3} has lost "only", so the refresh removed the old entries before
        // putting the merged data from both providers again.
        high.refresh();
        assertEquals("{k=3}", manager.cache.toString());
    }

    private static class Handler implements ResultHandler<Integer>
    {
        /**
         * Synchronized because handle may be called from pool threads.
         */
        final List<Integer> results = Collections.synchronizedList(new ArrayList<Integer>());

        /**
         * Written by the before and after hooks so the test can see that both ran.
         */
        String state = "";

        public void beforeExecute()
        {
            state = "before";
        }

        public boolean handle(Integer result)
        {
            results.add(result);
            return true;
        }

        public boolean exceptionHandle(Throwable ex)
        {
            return false;
        }

        public void afterExecuted()
        {
            state = "after";
        }
    }

    private static class Provider extends UConfigDynamicDataProvider
    {
        final Map<String, String> data = new HashMap<String, String>();

        /**
         * keyValues are name/value pairs; an odd count throws ArrayIndexOutOfBoundsException on
         * the last name.
         */
        Provider(int rank, String... keyValues)
        {
            setRank(rank);
            for (int i = 0; i < keyValues.length; i += 2)
            {
                data.put(keyValues[i], keyValues[i + 1]);
            }
        }

        public Object doLoad()
        {
            // Returns a copy, so later changes to data show only after the next load.
            return new HashMap<String, String>(data);
        }

        public Object doLoad(Object dataOrigin)
        {
            return dataOrigin;
        }

        public void doUnLoad(Object dataOrigin)
        {
        }

        public void doUnLoad()
        {
        }

        public void doRefresh()
        {
        }
    }

    /**
     * Merges the providers' maps in the order given (the higher rank last, winning).
     */
    private static class Manager extends AbstractDynamicDataManager
    {
        /**
         * A TreeMap keeps the keys sorted, so toString is fixed for the assertions.
         */
        final Map<String, String> cache = new TreeMap<String, String>();

        @SuppressWarnings("unchecked")
        public void putData2Cache(Object object)
        {
            // putAll adds and overwrites but never removes, so removing stale keys is left to
            // doClear and clear.
            cache.putAll((Map<String, String>) object);
        }

        @SuppressWarnings({"unchecked", "rawtypes"})
        public Object mergeData(Iterator<DynamicDataProvider> providers)
        {
            Map merged = new HashMap();
            while (providers.hasNext())
            {
                // Each provider's map overwrites earlier ones, so the provider iterated last wins
                // on shared keys.
                merged.putAll((Map) providers.next().load());
            }
            return merged;
        }

        public void doClear(DynamicDataProvider provider, Object object)
        {
            // Removes from the cache only the keys the given map holds.
            cache.keySet().removeAll(((Map<?, ?>) object).keySet());
        }

        public void clear()
        {
            cache.clear();
        }
    }
}
