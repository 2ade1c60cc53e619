package com.huawei.csc.remoting.common.impl;

import com.huawei.csc.remoting.common.ConfigOption;
import com.huawei.csc.remoting.common.util.CastUtil;

import java.util.HashMap;
import java.util.Map;

public class ConfigurableMap {
    
    /**
     * Keys are typed options. addConfig ties each value to its key's type, which is what lets
     * getConfig cast back.
     */
    private Map<ConfigOption<?>, Object> allSupportedTypesMap = new HashMap<>(RemotingConstants.DEFAULT_COLLECTION_SIZE);
    
    
    /**
     * 
     * @param  key   - The key is of type <T> .
     * @param val   - The type of val will be same type as key type which is of same <T> type.
     * @param <T>     - <T> - value type.
     * 
     * This api takes key of type T and val of same type and adds to the map.
     */
    public <T> void addConfig(ConfigOption<T> key, T val){
        allSupportedTypesMap.put(key, val);
    }

    /**
     * 
     * @param key
     * @param <T>
     * @return
     * 
     * This api takes value from the map of respective to the key.
     */
    public <T> T getConfig(ConfigOption<T> key){
        // Returns null for an option that was never added.
        return CastUtil.cast(allSupportedTypesMap.get(key));
    }
}
