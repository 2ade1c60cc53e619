package com.huawei.csc.remoting.common;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import com.huawei.csc.remoting.common.impl.RemotingConstants;

/**
 * Key/value information that travels with a message or an event through the
 * remoting framework, for example the channel a message was read from.
 */
public class Context {

    private final Map<String, Object> values = new ConcurrentHashMap<String, Object>(RemotingConstants.DEFAULT_COLLECTION_SIZE);

    /**
     * Adds a value to the context; a null value removes the key.
     * 
     * @param key
     *            name of the value
     * @param value
     *            the value
     */
    public void addContext(String key, Object value) {
        if (null == value) {
            values.remove(key);
        } else {
            values.put(key, value);
        }
    }

    /**
     * Returns the value stored under the key.
     * 
     * @param key
     *            name of the value
     * @return the value, or null if the key is not present
     */
    public Object getContext(String key) {
        return values.get(key);
    }

    @Override
    public String toString() {
        return "Context " + values;
    }
}
