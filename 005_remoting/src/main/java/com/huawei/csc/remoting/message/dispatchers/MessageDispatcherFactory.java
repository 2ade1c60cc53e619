/*
 * Holds one dispatcher per dispatcher kind and picks which one handles an incoming message.
 * Dispatchers are registered by kind through addMessageDispatcher or through the individual
 * setters, and both write the same fields. getMessageDispatcher(MessageType) routes bind, unbind,
 * heartbeat and bind/unbind response types directly. It sends every other type by the configured
 * dispatcher strategy. All fields are plain, unsynchronized references.
 */
package com.huawei.csc.remoting.message.dispatchers;

import com.huawei.csc.kernel.api.log.LogFactory;
import com.huawei.csc.kernel.api.log.debug.DebugLog;
import com.huawei.csc.remoting.common.MessageType;

/**
 * 消息分发工厂类
 */
public class MessageDispatcherFactory
{
    private static final DebugLog DEBUG_LOGGER = LogFactory.getDebugLog(MessageDispatcherFactory.class);
    
    /**
     * 通用异步请求应答消息分发器
     */
    private MessageDispatcher commonAsyncMessageDispatcher;
    
    /**
     * 绑定请求消息分发器
     */
    private MessageDispatcher bindMessageDispatcher;
    
    /**
     * 解绑申请消息分发器
     */
    private MessageDispatcher unBindMessageDispatcher;
    
    /**
     * 心跳消息分发器
     */
    private MessageDispatcher heartBeatMessageDispatcher;
    
    /**
     * 通用同步请求应答消息分发器
     */
    private MessageDispatcher commonMessageDispatcher;
    
    /**
     * 通用同步响应消息分发器
     */
    private MessageDispatcher commonResponseMessageDispatcher;
    
    /**
     * 通用单向消息分发器
     */
    private MessageDispatcher commonOneWayMessageDispatcher;
    
    /**
     * 消息分发具体策略
     */
    private MessageDispatcherType messageDispatcherType;
    
    /**
     * 根据消息类型，取得消息分发处理对象<br/>
     * 
     * @param messageType 消息类型
     * @return 消息分发处理对象
     */
    public MessageDispatcher getMessageDispatcher(MessageType messageType)
    {
        // A null type is routed to the one-way dispatcher rather than rejected; if no one-way
        // dispatcher is registered the result is null.
        if (null == messageType)
        {
            return commonOneWayMessageDispatcher;
        }
        switch (messageType)
        {
            case BIND_REQUEST:
                return bindMessageDispatcher;
            case HEARTBEAT_REQUEST:
                return heartBeatMessageDispatcher;
            case UNBIND_REQUEST:
                return unBindMessageDispatcher;
            case HEARTBEAT_RESPONSE:
                // Heartbeat responses get no dispatcher, so the caller receives null for them.
                return null;
            case BIND_RESPONSE:
            case UNBIND_RESPONSE:
                // Bind and unbind responses use the response dispatcher whatever strategy is
                // configured.
                return commonResponseMessageDispatcher;
            // Any other type goes through checks in a fixed order: ONEWAY first, so under that
            // strategy even response messages take the one-way dispatcher; then response messages;
            // then the strategy lookup. Example: a non-response type with strategy REQUEST ends at
            // commonMessageDispatcher, and with strategy ASYNCRESPONSE at
            // commonAsyncMessageDispatcher.
            default:
                // 如果设定为单向，则直接分发；
                // 响应消息交给响应分发器，其余按配置的分发策略取分发器
                if (MessageDispatcherType.ONEWAY == messageDispatcherType)
                {
                    return commonOneWayMessageDispatcher;
                }
                else if (messageType.isResponseMessage()){
                    return commonResponseMessageDispatcher;
                }
                else if (null != messageDispatcherType)
                {
                    // Resolves the strategy through the private overload, which maps each
                    // MessageDispatcherType to its field; the result is null if that kind was
                    // never registered.
                    return getMessageDispatcher(messageDispatcherType);
                }
                else
                {
                    // Reached only when no strategy is set, so callers must handle the null
                    // result.
                    if (DEBUG_LOGGER.isWarnEnable())
                    {
                        DEBUG_LOGGER.warn("No Message processor configured, so returning null for dispatchers.");
                    }
                    return null;
                }
        }
    }
    
    /**
     * 注册消息分发器<br/>
     * 
     * @param messageDispatchType 消息分发器类型Bind/UnBind/Common/HeartBeat
     * @param messageDispatcher 消息分发器实例
     */
    public void addMessageDispatcher(MessageDispatcherType messageDispatchType,
        MessageDispatcher messageDispatcher)
    {
        // Switching on a null type throws NullPointerException, so the type must be non-null.
        // Registering a kind again replaces the earlier dispatcher, and passing null clears it.
        switch (messageDispatchType)
        {
            case BIND:
                bindMessageDispatcher = messageDispatcher;
                break;
            case UNBIND:
                unBindMessageDispatcher = messageDispatcher;
                break;
            case HEARTBEAT:
                heartBeatMessageDispatcher = messageDispatcher;
                break;
            case REQUEST:
                commonMessageDispatcher = messageDispatcher;
                break;
            case RESPONSE:
                commonResponseMessageDispatcher = messageDispatcher;
                break;
            case ASYNCRESPONSE:
                commonAsyncMessageDispatcher = messageDispatcher;
                break; 
            // ONEWAY is the only constant not listed, so it lands here and fills the one-way slot.
            default:
                commonOneWayMessageDispatcher = messageDispatcher;
                break;
        }
        
    }
    
    /**
     * 根据消息分发器类型，取得消息分发器<br/>
     * 
     * @param messageDispatchType 消息分发器类型
     * @return 消息分发器
     */
    private MessageDispatcher getMessageDispatcher(MessageDispatcherType messageDispatchType)
    {
        // Uses the same kind-to-field mapping as addMessageDispatcher. A new constant or field
        // must be added to both switches, or registration and lookup will disagree.
        MessageDispatcher messageDispatcher = null;
        switch (messageDispatchType)
        {
            case BIND:
                messageDispatcher = bindMessageDispatcher;
                break;
            case UNBIND:
                messageDispatcher = unBindMessageDispatcher;
                break;
            case HEARTBEAT:
                messageDispatcher = heartBeatMessageDispatcher;
                break;
            case REQUEST:
                messageDispatcher = commonMessageDispatcher;
                break;
            case RESPONSE:
                messageDispatcher = commonResponseMessageDispatcher;
                break;
            case ASYNCRESPONSE:
                messageDispatcher = commonAsyncMessageDispatcher;
                break;
            default:
                messageDispatcher = commonOneWayMessageDispatcher;
                break;
        }
        return messageDispatcher;
    }

	/**
	 * These getters and setters touch the same fields as addMessageDispatcher, so either path can
	 * register or replace a dispatcher.
	 */
	public MessageDispatcher getBindMessageDispatcher() {
		return bindMessageDispatcher;
	}

	public void setBindMessageDispatcher(MessageDispatcher bindMessageDispatcher) {
		this.bindMessageDispatcher = bindMessageDispatcher;
	}

	public MessageDispatcher getCommonAsyncMessageDispatcher() {
		return commonAsyncMessageDispatcher;
	}

	public void setCommonAsyncMessageDispatcher(
			MessageDispatcher commonAsyncMessageDispatcher) {
		this.commonAsyncMessageDispatcher = commonAsyncMessageDispatcher;
	}

	public MessageDispatcher getCommonMessageDispatcher() {
		return commonMessageDispatcher;
	}

	public void setCommonMessageDispatcher(MessageDispatcher commonMessageDispatcher) {
		this.commonMessageDispatcher = commonMessageDispatcher;
	}

	public MessageDispatcher getCommonOneWayMessageDispatcher() {
		return commonOneWayMessageDispatcher;
	}

	public void setCommonOneWayMessageDispatcher(
			MessageDispatcher commonOneWayMessageDispatcher) {
		this.commonOneWayMessageDispatcher = commonOneWayMessageDispatcher;
	}

	public MessageDispatcher getCommonResponseMessageDispatcher() {
		return commonResponseMessageDispatcher;
	}

	public void setCommonResponseMessageDispatcher(
			MessageDispatcher commonResponseMessageDispatcher) {
		this.commonResponseMessageDispatcher = commonResponseMessageDispatcher;
	}

	public MessageDispatcher getHeartBeatMessageDispatcher() {
		return heartBeatMessageDispatcher;
	}

	public void setHeartBeatMessageDispatcher(
			MessageDispatcher heartBeatMessageDispatcher) {
		this.heartBeatMessageDispatcher = heartBeatMessageDispatcher;
	}

	public MessageDispatcher getUnBindMessageDispatcher() {
		return unBindMessageDispatcher;
	}

	public void setUnBindMessageDispatcher(MessageDispatcher unBindMessageDispatcher) {
		this.unBindMessageDispatcher = unBindMessageDispatcher;
	}

	public MessageDispatcherType getMessageDispatcherType() {
		return messageDispatcherType;
	}

	/**
	 * The strategy drives only the default branch of getMessageDispatcher(MessageType). Leaving it
	 * null makes non-response types outside the explicit cases resolve to null.
	 */
	public void setMessageDispatcherType(
			MessageDispatcherType messageDispatcherType) {
		this.messageDispatcherType = messageDispatcherType;
	}
}
