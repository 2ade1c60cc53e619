/*
 * Typed, named keys for remoting settings: each public constant pairs a setting name with the Java
 * type of its value, and Config stores and reads values through these keys. Because
 * Config.addOption takes a ConfigOption<T> and a T, a value of the wrong type for a key fails to
 * compile, while Config.getOption casts the stored object back to T without a check. Config's
 * constructor seeds defaults for some keys; the others hold only what callers add. ConfigOption
 * does not override equals or hashCode.
 */
package com.huawei.csc.remoting.common;

import com.huawei.csc.remoting.client.ClientSSLConfig;
import com.huawei.csc.remoting.common.decode.MessageDecoder;
import com.huawei.csc.remoting.common.decode.MessageHeaderDecoder;
import com.huawei.csc.remoting.common.encode.MessageEncoder;
import com.huawei.csc.remoting.handler.BindHandler;
import com.huawei.csc.remoting.handler.ConnectionHandler;
import com.huawei.csc.remoting.handler.HeartBeatHandler;
import com.huawei.csc.remoting.handler.RequestMessageInterceptor;
import com.huawei.csc.remoting.handler.ResponseMessageInterceptor;
import com.huawei.csc.remoting.heartbeat.HeartBeatType;
import com.huawei.csc.remoting.server.ServerSSLConfig;

import io.netty.buffer.ByteBufAllocator;

import java.util.LinkedList;
import java.util.concurrent.ThreadPoolExecutor;

public class ConfigOption<T>
{
  /**
   * Config seeds CONNECTION_TIMEOUT and CONNECT_TIMEOUT with 1800000, which its own documentation
   * reads as 30 minutes, so the unit is milliseconds.
   */
  public static final ConfigOption<Integer>                 CONNECTION_TIMEOUT                       = valueOf("CONNECTION_TIMEOUT");

  public static final ConfigOption<Integer>                 CONNECT_TIMEOUT                          = valueOf("CONNECT_TIMEOUT");

  /**
   * Default 60000, one minute in milliseconds.
   */
  public static final ConfigOption<Integer>                 TRANSACTION_TIMEOUT                      = valueOf("TRANSACTION_TIMEOUT");

  /**
   * Default 30000 (30 seconds); HEARTBEAT_NO_RESP_COUNT below defaults to 3.
   */
  public static final ConfigOption<Integer>                 HEARTBEAT_INTERVEL                       = valueOf("HEARTBEAT_INTERVEL");

  public static final ConfigOption<Integer>                 HEARTBEAT_NO_RESP_COUNT                  = valueOf("HEARTBEAT_NO_RESP_COUNT");

  /**
   * Config sets no default for the encoder, the decoder or the heartbeat handler, though
   * Config.toString prints all three.
   */
  public static final ConfigOption<MessageEncoder>          MESSAGE_ENCODER                          = valueOf("MESSAGE_ENCODER");

  public static final ConfigOption<MessageDecoder>          MESSAGE_DECODER                          = valueOf("MESSAGE_DECODER");

  public static final ConfigOption<HeartBeatHandler>        HEARTBEAT_HANDLER                        = valueOf("HEARTBEAT_HANDLER");

  /**
   * Defaults to false in Config.
   */
  public static final ConfigOption<Boolean>                 IS_SSL_ENABLED                           = valueOf("IS_SSL_ENABLED");

  public static final ConfigOption<ServerSSLConfig>         SERVER_SSL_CONFIG                        = valueOf("SERVER_SSL_CONFIG");

  public static final ConfigOption<ClientSSLConfig>         CLIENT_SSL_CONFIG                        = valueOf("CLIENT_SSL_CONFIG");

  /**
   * Config seeds none of these socket options, so each holds only a value a caller adds.
   */
  public static final ConfigOption<Boolean>                 SO_KEEPALIVE                             = valueOf("SO_KEEPALIVE");

  public static final ConfigOption<Boolean>                 TCP_NODELAY                              = valueOf("TCP_NODELAY");

  public static final ConfigOption<Integer>                 SO_RCVBUF                                = valueOf("SO_RCVBUF");

  public static final ConfigOption<Integer>                 SO_SNDBUF                                = valueOf("SO_SNDBUF");

  public static final ConfigOption<BindHandler>             BIND_HANDLER                             = valueOf("BIND_HANDLER");

  public static final ConfigOption<ConnectionHandler>       CONNECTION_HANDLER                       = valueOf("CONNECTION_HANDLER");

  public static final ConfigOption<Integer>                 RECONNECT_INTERVAL                       = valueOf("RECONNECT_INTERVAL");

  public static final ConfigOption<Integer>                 RECONNECT_COUNT                          = valueOf("RECONNECT_COUNT");

  /**
   * Config seeds PooledByteBufAllocator.DEFAULT.
   */
  public static final ConfigOption<ByteBufAllocator>        ALLOCATOR                                = valueOf("ALLOCATOR");

  public static final ConfigOption<Integer>                 MAX_MESSAGES_PER_READ                    = valueOf("MAX_MESSAGES_PER_READ");

  public static final ConfigOption<Integer>                 WRITE_SPIN_COUNT                         = valueOf("WRITE_SPIN_COUNT");

  /**
   * Config defaults the high mark to 32 * 1024 = 32768 and the low mark to 8 * 1024 = 8192.
   */
  public static final ConfigOption<Integer>                 WRITE_BUFFER_HIGH_WATER_MARK             = valueOf("WRITE_BUFFER_HIGH_WATER_MARK");

  public static final ConfigOption<Integer>                 WRITE_BUFFER_LOW_WATER_MARK              = valueOf("WRITE_BUFFER_LOW_WATER_MARK");

  public static final ConfigOption<Boolean>                 SO_REUSEADDR                             = valueOf("SO_REUSEADDR");

  public static final ConfigOption<Integer>                 SO_LINGER                                = valueOf("SO_LINGER");

  public static final ConfigOption<Integer>                 SO_BACKLOG                               = valueOf("SO_BACKLOG");

  public static final ConfigOption<Integer>                 SO_TIMEOUT                               = valueOf("SO_TIMEOUT");

  /**
   * Config defaults the callback pool to a queue of 10000, 2 core threads and 4 maximum threads.
   */
  public static final ConfigOption<Integer>                 EVENT_CALLBACK_THREADPOOL_QUEUE_SIZE     = valueOf("EVENT_CALLBACK_THREADPOOL_QUEUE_SIZE");

  public static final ConfigOption<Integer>                 EVENT_CALLBACK_THREADPOOL_CORE_THREADS   = valueOf("EVENT_CALLBACK_THREADPOOL_CORE_THREADS");

  public static final ConfigOption<Integer>                 EVENT_CALLBACK_THREADPOOL_MAX_THREADS    = valueOf("EVENT_CALLBACK_THREADPOOL_MAX_THREADS");

  /**
   * Typed Long, unlike the other numeric keys, so a caller must pass a long value such as 60000L,
   * as Config does; addOption with an int literal does not compile, since an int cannot box to
   * Long.
   */
  public static final ConfigOption<Long>                    EVENT_CALLBACK_THREADPOOL_TIMEOUT        = valueOf("EVENT_CALLBACK_THREADPOOL_TIMEOUT");

  public static final ConfigOption<String>                  IP_BLACK_LIST                            = valueOf("IP_BLACK_LIST");

  public static final ConfigOption<String>                  IP_WHITE_LIST                            = valueOf("IP_WHITE_LIST");

  public static final ConfigOption<Boolean>                 DEFAULT_ACCESS_FOR_NEITHERIP             = valueOf("DEFAULT_ACCESS_FOR_NEITHERIP");
  
  public static final ConfigOption<RemotingEventLoopGroup>  REMOTING_EVENT_LOOP_GROUP               = valueOf("REMOTING_EVENT_LOOP_GROUP");
  
  public static final ConfigOption<ThreadPoolExecutor>      NOTIFICATION_CALLBACK_THREADPOOL_EXECUTOR    = valueOf("NOTIFICATION_CALLBACK_THREADPOOL_EXECUTOR");

  public static final ConfigOption<ExecutorPool>                         ENCODER_THREAD_POOL         = valueOf("ENCODER_THREAD_POOL");

  public static final ConfigOption<ExecutorPool>                         DECODER_THREAD_POOL         = valueOf("DECODER_THREAD_POOL");

  /**
   * The interceptor keys carry a parameterized type, so addOption accepts only a LinkedList with
   * the matching element type.
   */
  public static final ConfigOption<LinkedList<RequestMessageInterceptor>>  REQUEST_MESSAGE_INTERCEPTORS       = valueOf("REQUEST_MESSAGE_INTERCEPTORS");

  public static final ConfigOption<LinkedList<ResponseMessageInterceptor>> RESPONSE_MESSAGE_INTERCEPTORS      = valueOf("RESPONSE_MESSAGE_INTERCEPTORS");
  
  public static final ConfigOption<MessageHeaderDecoder>                 MESSAGE_HEADER_DECODER      = valueOf("MESSAGE_HEADER_DECODER");

  public static final ConfigOption<HeartBeatType>                        HEART_BEAT_TYPE              = valueOf("HEART_BEAT_TYPE");
  
  public static final ConfigOption<MessageDiscardListener>               MESSAGE_DISCARD_LISTENER     = valueOf("MESSAGE_DISCARD_LISTENER");
  
  /**
   * Defaults to true in Config.
   */
  public static final ConfigOption<Boolean>                  IS_TRANSACTION_ENABLED               = valueOf("IS_TRANSACTION_ENABLED");

  /**
   * Set only by valueOf through setConfigName.
   */
  private String                                            configName;
  
  /**
   * The body is empty and keeps nothing, so an instance made here has a null configName.
   */
  public ConfigOption(String name)
  {
  
  }

  /**
   * Builds every constant above; it stores the name after construction because the constructor
   * does not.
   */
  private static <T> ConfigOption<T> valueOf(String configName)
  {
    final ConfigOption<T> remotingOptions = new ConfigOption<T>(configName);
    remotingOptions.setConfigName(configName);
    return remotingOptions;
  }


  /**
   * Config.addOption uses this name in its debug log line.
   */
  public String getConfigName()
  {
    return configName;
  }

  /**
   * Private, so a name can be set only while valueOf builds a constant.
   */
  private void setConfigName(String configName)
  {
    this.configName = configName;
  }

}
