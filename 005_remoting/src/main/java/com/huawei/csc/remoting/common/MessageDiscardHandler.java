package com.huawei.csc.remoting.common;

import com.huawei.csc.kernel.api.log.LogFactory;
import com.huawei.csc.kernel.api.log.debug.DebugLog;
import com.huawei.csc.remoting.common.impl.ResponseFutureImpl;

import io.netty.channel.ChannelPromise;
import io.netty.util.concurrent.Future;
import io.netty.util.concurrent.GenericFutureListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Handler class for unprocessed message (Message Discard) in buffer or given message future
 * <p>
 * Messages sent out are buffered together with their channel promise until the write completes.
 * On {@link #discard()} all still buffered messages are passed to the registered
 * {@link MessageDiscardListener#onDiscard onDiscard} callbacks.
 */
public class MessageDiscardHandler
{

  private List<MessageDiscardListener>       listeners = new ArrayList<MessageDiscardListener>();

  /**
   * ConcurrentHashMap lets promise listeners remove entries while discard iterates. It rejects
   * null keys and values, so add with a null message or promise throws NullPointerException.
   */
  private Map<FrameworkMessage, ChannelPromise> context   = new ConcurrentHashMap<FrameworkMessage, ChannelPromise>();

  private final Object                                 LOCK      = new Object();

  private static final DebugLog                        DEBUG_LOGGER      = LogFactory.getDebugLog(MessageDiscardHandler.class);

  /**
   * Method to add the Framework message and channel promise of the given request send
   * to server or client.
   * <p>
   * When the write completes the message gets removed from the message buffer by the
   * promise listener; messages still buffered are passed to
   * {@link MessageDiscardListener#onDiscard onDiscard} callback on discard. 
   */
  public void add(FrameworkMessage message, ChannelPromise promise)
  {
    // An equal message added again replaces its earlier promise.
    context.put(message, promise);
  }

  /**
   * Method to register {@link MessageDiscardListener} which receives the
   * un-processed messages on discard.
   */
  public void register(MessageDiscardListener listener)
  {
    listeners.add(listener);
  }

  /**
   * Invokes all the registered listeners 
   */
  public void discard()
  {
    List<Object> messages = new ArrayList<Object>();
    synchronized (LOCK)
    {
      // The snapshot and clear run under LOCK, which clear also takes; listeners are then called
      // outside the lock.
      Set<Map.Entry<FrameworkMessage, ChannelPromise>> entrySet = context.entrySet();
      for (Map.Entry<FrameworkMessage, ChannelPromise> entry : entrySet)
      {
        FrameworkMessage key = entry.getKey();
        // Listeners get the user payloads from getMessage, not the FrameworkMessage wrappers.
        Object message = key.getMessage();
        messages.add(message);
      }
      context.clear();
    }

    // With no listeners registered, the buffered messages are still dropped. Every listener
    // receives the same list instance.
    if (false == listeners.isEmpty())
    {
      if (DEBUG_LOGGER.isInfoEnable())
      {
        DEBUG_LOGGER.info("Started invoking message discard listeners");
      }
      for (MessageDiscardListener listener : listeners)
      {
        listener.onDiscard(messages);
      }
      if (DEBUG_LOGGER.isInfoEnable())
      {
        DEBUG_LOGGER.info("Invokation of message discard listeners completed");
      }
    }
  }

  /**
   * Clears the
   * 1. Registered Message Discard listeners.
   * 2. Buffered Framework message and channel promise.
   */
  public void clear()
  {
    synchronized (LOCK)
    {
      context.clear();
      listeners.clear();
    }
  }

  /**
   * Returns the FutureListener which listens in to any failures during socket write
   * 
   * @param message {@link FrameworkMessage}
   * @param responseFuture {@link ResponseFutureImpl}
   * @return The newly created promise listener
   */
  public GenericFutureListener<Future<Void>> newFutureListener(FrameworkMessage message, ResponseFutureImpl responseFuture)
  {
    return new MessagePromiseListener(message, responseFuture);
  }

  /**
   * MessagePromiseListener class implements the GenericFutureListener interface and 
   * listens on to the operation completion updates the response future cause with the obtained
   * status of cause.
   */
  public class MessagePromiseListener implements GenericFutureListener<Future<Void>>
  {
    private FrameworkMessage message;
    private ResponseFutureImpl responseFuture;

    /**
     * Constructs MessagePromiseListener using the {@link FrameworkMessage} and {@link ResponseFutureImpl}
     * @param message
     * @param responseFuture
     */
    public MessagePromiseListener(FrameworkMessage message, ResponseFutureImpl responseFuture)
    {
      this.message = message;
      this.responseFuture = responseFuture;
    }

    @Override
    public void operationComplete(Future<Void> future) {
      // A failed write stores its cause; any other completion resets the cause to null.
      if(future.isDone() && null != future.cause())
      {
        responseFuture.setCause(future.cause());
      }
      else
      {
        responseFuture.setCause(null);
      }
      // Removed on success and failure alike, so a completed write is not reported by a discard
      // that starts after this.
      context.remove(message);
    }
  }
  
}
