package com.huawei.csc.remoting.common;

import com.huawei.csc.kernel.api.log.LogFactory;
import com.huawei.csc.kernel.api.log.debug.DebugLog;
import com.huawei.csc.remoting.common.exception.InvalidArgumentException;
import com.huawei.csc.remoting.common.impl.ConfigurableMap;
import com.huawei.csc.remoting.common.util.AssertUtil;

import io.netty.buffer.PooledByteBufAllocator;

/**
 * This class holds all the configuration of the remoting framework.
 * <p>
 * Each configuration is identified by a {@link ConfigOption} and can be set as per application requirements.
 */
public class Config
{
  private static final DebugLog DEBUG_LOGGER = LogFactory.getDebugLog(Config.class);

  protected ConfigurableMap configMap = new ConfigurableMap();

  /**
   * Construct Config class with default values for some of the configuration.
   * <P>
   * Default values for below configurations,
   * 
   * <P>
   * {@link ConfigOption#CONNECTION_TIMEOUT} = 30 minuts<BR>
   * {@link ConfigOption#CONNECT_TIMEOUT} = 30 minuts<BR>
   * {@link ConfigOption#TRANSACTION_TIMEOUT} = 1 minute<BR>
   * {@link ConfigOption#HEARTBEAT_INTERVEL} = 30 seconds<BR>
   * {@link ConfigOption#HEARTBEAT_NO_RESP_COUNT} = 3<BR>
   * {@link ConfigOption#WRITE_BUFFER_LOW_WATER_MARK} = 8 K bytes<BR>
   * {@link ConfigOption#WRITE_BUFFER_HIGH_WATER_MARK} = 32 K bytes<BR>
   * {@link ConfigOption#ALLOCATOR} = PooledByteBufAllocator<BR>
   * {@link ConfigOption#IS_SSL_ENABLED} = False<BR>
   * {@link ConfigOption#EVENT_CALLBACK_THREADPOOL_QUEUE_SIZE} = 10000<BR>
   * {@link ConfigOption#EVENT_CALLBACK_THREADPOOL_CORE_THREADS} = 2<BR>
   * {@link ConfigOption#EVENT_CALLBACK_THREADPOOL_MAX_THREADS} = 4<BR>
   * {@link ConfigOption#EVENT_CALLBACK_THREADPOOL_TIMEOUT} = 60 seconds<BR>
   * {@link ConfigOption#IS_TRANSACTION_ENABLED} = True<BR>
   * 
   */
  public Config()
  {
    // Timeouts are in milliseconds: 1800000 ms = 30 minutes, 60000 ms = 1 minute, 30000 ms = 30
    // seconds.
    configMap.addConfig(ConfigOption.CONNECTION_TIMEOUT, 1800000);
    configMap.addConfig(ConfigOption.CONNECT_TIMEOUT, 1800000);
    configMap.addConfig(ConfigOption.TRANSACTION_TIMEOUT, 60000);
    configMap.addConfig(ConfigOption.HEARTBEAT_INTERVEL, 30000);
    configMap.addConfig(ConfigOption.HEARTBEAT_NO_RESP_COUNT, 3);
    // 8 * 1024 = 8192 bytes and 32 * 1024 = 32768 bytes, so the default low mark stays below the
    // high mark.
    configMap.addConfig(ConfigOption.WRITE_BUFFER_LOW_WATER_MARK, 8 * 1024);
    configMap.addConfig(ConfigOption.WRITE_BUFFER_HIGH_WATER_MARK, 32 * 1024);
    configMap.addConfig(ConfigOption.ALLOCATOR, PooledByteBufAllocator.DEFAULT);
    configMap.addConfig(ConfigOption.IS_SSL_ENABLED, false);
    configMap.addConfig(ConfigOption.EVENT_CALLBACK_THREADPOOL_QUEUE_SIZE, 10000);
    configMap.addConfig(ConfigOption.EVENT_CALLBACK_THREADPOOL_CORE_THREADS, 2);
    configMap.addConfig(ConfigOption.EVENT_CALLBACK_THREADPOOL_MAX_THREADS, 4);
    // The L suffix keeps this a Long, matching ConfigOption<Long>; a plain int literal would box
    // to Integer.
    configMap.addConfig(ConfigOption.EVENT_CALLBACK_THREADPOOL_TIMEOUT, 60000L);
    configMap.addConfig(ConfigOption.IS_TRANSACTION_ENABLED, true);
  }

  /**
   * Add the user configured option.
   * <p>
   * If same key is added multiple times, only the value is modified.
   * 
   * @param key   - {@link ConfigOption} used to add the configurable values, which will be used by 
   *                remoting framework.
   * @param value - The configuration value based on configurable option.
   * @throws InvalidArgumentException if key is null
   */
  public <T> void addOption(ConfigOption<T> key, T value) throws InvalidArgumentException
  {
    // Only the key is checked; a null value is stored as given. The connection ID passed for
    // logging is null in this class.
    AssertUtil.assertForNullInputAndLog(key, "ConfigurationName", "addConfiguration", getConnectionID());
    configMap.addConfig(key, value);
    // The guard skips building the log string when debug is off; the value is printed through its
    // toString.
    if (DEBUG_LOGGER.isDebugEnable())
    {
      DEBUG_LOGGER.debug("Configuration Option successfully added, key:" + key.getConfigName() + ", value:" + value);
    }
  }

  /**
   * Get the configurable value based on the {@link ConfigOption}
   * 
   * @param key - {@link ConfigOption} which holds the configured values for its configuration name.
   * @return the configured value, or null if key is null
   */
  @SuppressWarnings("unchecked")
  public <T> T getOption(ConfigOption<T> key)
  {
    if (null == key)
    {
      return null;
    }
    // The cast is unchecked, so a value of the wrong type shows up as a ClassCastException at the
    // caller's assignment. Options with no default that were never added read as null.
    return (T)configMap.getConfig(key);
  }

  /**
   * Returns a description of the main configuration values.
   */
  @Override
  public String toString()
  {
    // 128 is only the initial capacity; the buffer grows as needed, and unset options print as
    // null.
    StringBuffer buffer = new StringBuffer(128);
    buffer.append("Config [encoder=");
    buffer.append(getOption(ConfigOption.MESSAGE_ENCODER));
    buffer.append(", decoder=");
    buffer.append(getOption(ConfigOption.MESSAGE_DECODER));
    buffer.append(", connectTimeout=");
    buffer.append(getOption(ConfigOption.CONNECT_TIMEOUT));
    buffer.append(", connectionTimeout=");
    buffer.append(getOption(ConfigOption.CONNECTION_TIMEOUT));
    buffer.append(", transactionTimeOut=");
    buffer.append(getOption(ConfigOption.TRANSACTION_TIMEOUT));
    buffer.append(", heartBeatIntervel=");
    buffer.append(getOption(ConfigOption.HEARTBEAT_INTERVEL));
    buffer.append(", heartBeatNoRespCount=");
    buffer.append(getOption(ConfigOption.HEARTBEAT_NO_RESP_COUNT));
    buffer.append(", heartBeatHandler=");
    buffer.append(getOption(ConfigOption.HEARTBEAT_HANDLER));
    return buffer.toString();
  }

  /**
   * Returns the connection ID; always null here.
   */
  public String getConnectionID()
  {
    return null;
  }
}
