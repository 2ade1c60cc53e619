/*
 * Checks that DataContextHolder gives each thread its own DataContext. Values set on the test
 * thread are absent on a second thread, which still gets a locale, and they remain on the test
 * thread afterwards.
 */
package com.huawei.csc.foundation.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.huawei.csc.kernel.context.DataContext;
import com.huawei.csc.kernel.context.DataContextHolder;

import org.junit.Test;

/**
 * The data context, through the kernel's DataContextHolder.
 */
public class DataContextTest
{
    @Test
    public void valuesSetOnOneThreadAreNotSeenOnAnother() throws InterruptedException
    {
        DataContext context = DataContextHolder.getDataContext();
        context.setUserId("alice");
        context.setContext("order", 42);
        // Slots written by the other thread: user ID, the "order" entry and the locale.
        final Object[] seen = new Object[3];
        Thread other = new Thread(new Runnable()
        {
            public void run()
            {
                DataContext otherContext = DataContextHolder.getDataContext();
                seen[0] = otherContext.getUserId();
                seen[1] = otherContext.getContext("order");
                seen[2] = otherContext.getLocale();
            }
        });
        other.start();
        // The join lets the test read what the other thread wrote; a thread still running after
        // the wait would leave nulls in the slots.
        other.join(10000);
        assertNull(seen[0]);
        assertNull(seen[1]);
        // A fresh thread's context has a non-null locale even though nothing set one.
        assertNotNull(seen[2]);
        assertEquals("alice", DataContextHolder.getDataContext().getUserId());
        // The int 42 is compared as a boxed Integer against the stored object.
        assertEquals(42, DataContextHolder.getDataContext().getContext("order"));
    }
}
