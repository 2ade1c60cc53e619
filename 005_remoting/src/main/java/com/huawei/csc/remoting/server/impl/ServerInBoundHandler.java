/*
 * Netty inbound handler that tracks one accepted client channel and hands its incoming bytes to
 * the message decoder. On activation it gives the channel a numeric client id, stored as a channel
 * attribute, and builds an AcceptedClientConnection. It adds timeout and heartbeat handlers and an
 * optional IO statistics handler, registers the connection with the ServerConnection, then
 * notifies client connection listeners and waits for them. Reads are retained, wrapped in decode
 * tasks and run on the decoder pool or inline. Inactivity and exceptions remove the registration.
 * setConnection must be called before channelActive, because connection is dereferenced there.
 */
package com.huawei.csc.remoting.server.impl;

import com.huawei.csc.kernel.api.log.LogFactory;
import com.huawei.csc.kernel.api.log.debug.DebugLog;
import com.huawei.csc.remoting.common.ConfigOption;
import com.huawei.csc.remoting.common.Context;
import com.huawei.csc.remoting.common.ExecutorPool;
import com.huawei.csc.remoting.common.buf.impl.NettyBuffer;
import com.huawei.csc.remoting.common.decode.MessageDecoder;
import com.huawei.csc.remoting.common.decode.impl.MessageDecodeTask;
import com.huawei.csc.remoting.common.impl.ConnectionTimeOutHandler;
import com.huawei.csc.remoting.common.iostatistics.IOStatisticsLogHandler;
import com.huawei.csc.remoting.event.RemotingEventType;
import com.huawei.csc.remoting.heartbeat.HeartBeatIdleStateHandler;
import com.huawei.csc.remoting.heartbeat.HeartBeatType;
import com.huawei.csc.remoting.server.ClientConnectionListener;
import com.huawei.csc.remoting.server.ClientInfo;
import com.huawei.csc.remoting.server.ServerConfig;
import com.huawei.csc.remoting.services.CallbackService;
import com.huawei.csc.remoting.services.impl.ClientConnectionListenerNotifyTask;

import io.netty.buffer.ByteBuf;
import io.netty.channel.Channel;
import io.netty.channel.ChannelHandler;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelInboundHandlerAdapter;
import io.netty.channel.ChannelPipeline;
import io.netty.util.Attribute;
import io.netty.util.AttributeKey;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

/**
 * 
 * Server端处理收到数据的类
 * 
 */
public class ServerInBoundHandler extends ChannelInboundHandlerAdapter
{
    
    /**
     * Shared by every handler instance.
     */
    private static final DebugLog DEBUGGER = LogFactory.getDebugLog(ServerInBoundHandler.class);
    
    /**
     * 用于生成ClientID的递增计数器
     */
    private static AtomicLong handlerIdOffset = new AtomicLong(1000000L);
    
    /**
     * netty申明的属性钥匙，关联一个netty提供的Attribute
     */
    private static final AttributeKey<Long> clientIDKey = AttributeKey.valueOf("clientID");
    
    /**
     * Key under which getContext stores the Netty channel.
     */
    private static final String CHANNEL = "channel";
    
    /**
     * 与当前Channel关联的连接对象
     */
    private ServerConnection connection;
    
    /**
     * 服务器配置
     */
    private ServerConfig serverConfig;
    
    /**
     * 线程池服务（用于执行监听器回调）
     */
    private CallbackService callbackService;
    
    /**
     * 解码线程池服务
     */
    private ExecutorPool decoderThreadPool;
    
    /**
     * 报文解码器
     */
    private MessageDecoder decoder;
    
    /**
     * 与当前Channel关联的客户端连接
     */
    private AcceptedClientConnection clientConnection;
    
    /**
     * 构造函数
     * 
     * @param serverConfig 服务器配置
     * @param callbackService 回调线程池服务
     */
    public ServerInBoundHandler(ServerConfig serverConfig, CallbackService callbackService)
    {
        this.serverConfig = serverConfig;
        this.callbackService = callbackService;
        // Both options are read once here; a null decoder pool makes channelRead decode on the
        // calling I/O thread.
        this.decoderThreadPool = serverConfig.getOption(ConfigOption.DECODER_THREAD_POOL);
        this.decoder = serverConfig.getOption(ConfigOption.MESSAGE_DECODER);
    }
    
    /**
     * 连接建立的回调
     * 
     * @param ctx 通道处理上下文
     * @throws Exception
     */
    @Override
    public void channelActive(ChannelHandlerContext ctx)
        throws Exception
    {
        Channel channel = ctx.channel();
        
        // Ids are assigned per channel, in activation order.
        long clientID = generateClientID();
        
        Attribute<Long> attr = channel.attr(clientIDKey);
        // The id is stored first, so that getClientID works in every later callback for this
        // channel.
        attr.set(clientID);
        
        // The cast expects a socket address. InetAddress.toString gives "hostname/ip", or "/ip"
        // when no host name is known.
        InetSocketAddress remoteAddress = (InetSocketAddress)channel.remoteAddress();
        ClientInfo clientInfo = new ClientInfo(remoteAddress.getAddress().toString(), remoteAddress.getPort());
        clientInfo.setId(clientID);
        
        // 创建客户端连接
        clientConnection = new AcceptedClientConnection(ctx, clientInfo, serverConfig);
        
        // 设置心跳超时&连接接入超时
        setClientIdealTimeout(ctx);
        
        // 添加客户端连接
        connection.addClientConnection(clientID, clientConnection);
        
        // Added only after clientConnection exists because the handler is built from it. addFirst
        // puts it at the head of the pipeline, ahead of every other handler.
        addIOStatisticsHandler(ctx.pipeline());
        
        if (DEBUGGER.isDebugEnable())
        {
            DEBUGGER.debug("Connection established for " + clientConnection.toString());
        } // end if
        
        // The status is set before listeners run, so they observe an established connection.
        clientConnection.setClientConnectionStatus(ClientConnectionStatus.CONNECTION_ESTABLISHED);
        
        // Blocks this I/O thread until every listener task has returned.
        invokeListeners(clientID, ClientConnectionStatus.CONNECTION_ESTABLISHED);
        
        // Passes the event on so later pipeline handlers also see activation.
        ctx.fireChannelActive();
    }
    
    /**
     * Adds the statistics handler only when the ServerConnection reports statistics enabled.
     */
    private void addIOStatisticsHandler(ChannelPipeline pipeline)
    {
        if (connection.isIOStatisticsEnabled())
        {
            pipeline.addFirst(new IOStatisticsLogHandler(clientConnection));
        } // end if
    }
    
    /**
     * The connection timeout handler is always appended. A heartbeat handler is added only when
     * the interval is above zero and a heartbeat handler option is set; for example, an interval
     * of 0 disables heartbeats. A missing heartbeat type falls back to ONE_WAY, and the same
     * interval in milliseconds is passed for both period arguments.
     */
    private void setClientIdealTimeout(ChannelHandlerContext ctx)
    {
        Integer connectionTO = serverConfig.getOption(ConfigOption.CONNECTION_TIMEOUT);
        ConnectionTimeOutHandler connectionTimeOutHandler = new ConnectionTimeOutHandler(connectionTO);
        connectionTimeOutHandler.setConnection(clientConnection);
        ctx.pipeline().addLast(connectionTimeOutHandler);
        
        Integer heartBeatInterval = serverConfig.getOption(ConfigOption.HEARTBEAT_INTERVEL);
        if (heartBeatInterval > 0 && null != serverConfig.getOption(ConfigOption.HEARTBEAT_HANDLER))
        {
            HeartBeatType heartBeatType = serverConfig.getOption(ConfigOption.HEART_BEAT_TYPE);
            if (null == heartBeatType)
            {
                if (DEBUGGER.isInfoEnable())
                {
                    DEBUGGER.info("Heart beat handler was null, so set HeartBeatHandler to ONE_WAY for "
                        + clientConnection.toString());
                } // end if
                heartBeatType = HeartBeatType.ONE_WAY;
            } // end if
            
            HeartBeatIdleStateHandler heartBeatIdleStateHandler =
                heartBeatType.getHandler(serverConfig,
                                         clientConnection,
                                         heartBeatInterval,
                                         heartBeatInterval,
                                         TimeUnit.MILLISECONDS);
            ctx.pipeline().addLast(heartBeatIdleStateHandler);
        } // end if
    }
    
    private List<Callable<?>> getEventCallBackTasks(long clientID, ClientConnectionStatus status)
    {
        List<Callable<?>> eventCallbackTaskList = new ArrayList<Callable<?>>(8);
        String serverInfo = serverConfig.getHost() + ':' + serverConfig.getPort();
        for (ClientConnectionListener listener : connection.getClientConnectionListenerList())
        {
            ClientConnectionListenerNotifyTask task =
                new ClientConnectionListenerNotifyTask(listener, clientID, status, serverInfo);
            eventCallbackTaskList.add(task);
        } // end for
        
        return eventCallbackTaskList;
    }
    
    /**
     * 生成连接ID
     * 
     * @return 连接ID
     */
    private long generateClientID()
    {
        // getAndIncrement is atomic and returns the value before incrementing, so concurrent
        // activations never get the same id.
        return handlerIdOffset.getAndIncrement();
    }
    
    @Override
    public void channelInactive(ChannelHandlerContext ctx)
        throws Exception
    {
        // Reads the id that channelActive stored on this channel.
        long clientID = getClientID(ctx.channel());
        
        // The registry entry is removed before the status change and the listener notification.
        connection.removeClientConnection(clientID);
        
        if (DEBUGGER.isDebugEnable())
        {
            DEBUGGER.error("Channel became inactive for " + clientConnection.toString() + '.');
        } // end if
        
        clientConnection.setClientConnectionStatus(ClientConnectionStatus.CONNECTION_DISCONNECTED);
        
        // Listeners are told of the disconnect synchronously, as with establishment.
        invokeListeners(clientID, ClientConnectionStatus.CONNECTION_DISCONNECTED);
        
        ctx.fireChannelInactive();
        
    }
    
    /**
     * Turns the listeners into tasks and hands them to the callback service's blocking notify,
     * which waits for each task before submitting the next.
     */
    public void invokeListeners(long clientID, ClientConnectionStatus status)
        throws InterruptedException
    {
        List<Callable<?>> tasks = getEventCallBackTasks(clientID, status);
        callbackService.blockedNotify(tasks);
    }
    
    /**
     * 连接读结束的通知
     * 
     * @param ctx 通道处理上下文
     * @throws Exception
     */
    @Override
    public void channelReadComplete(ChannelHandlerContext ctx)
        throws Exception
    {
        // A new Context is built per event; the read-end event carries no message.
        Context context = getContext(ctx);
        clientConnection.raiseEvent(null, RemotingEventType.CHANNEL_READ_END, context);
        super.channelReadComplete(ctx);
    }
    
    /**
     * 连接收到数据的回调
     * 
     * @param ctx 通道处理上下文
     * @param msg 接收到的消息
     * @throws Exception
     */
    @Override
    public void channelRead(ChannelHandlerContext ctx, Object msg)
        throws Exception
    {
        Context context = getContext(ctx);
        
        // The read-begin event uses the field connection, while decoding uses the one looked up by
        // id below.
        this.clientConnection.raiseEvent(msg, RemotingEventType.CHANNEL_READ_BEGIN, context);
        
        long clientID = getClientID(ctx.channel());
        
        if (DEBUGGER.isDebugEnable())
        {
            DEBUGGER.debug("Message[" + msg + "] received at " + this.clientConnection.toString());
        } // end if
        
        // Looks the connection up again in the ServerConnection registry by the channel's id.
        AcceptedClientConnection clientConnection = connection.getClientConnection(clientID);
        
        // The cast expects upstream handlers to deliver raw ByteBufs.
        ByteBuf byteBuf = (ByteBuf)msg;
        // Adds a reference so the buffer stays usable by the decode task after msg is passed on
        // below, where a later handler may release it.
        byteBuf.retain();
        
        int readableBytes = byteBuf.readableBytes();
        // Empty buffers skip decoding but are still retained and forwarded.
        if (readableBytes > 0)
        {
            NettyBuffer prtoBuf = new NettyBuffer(byteBuf);
            MessageDecodeTask task = new MessageDecodeTask(prtoBuf, clientConnection, decoder, context);
            
            // Raised before the task is queued or run.
            clientConnection.raiseEvent(msg, RemotingEventType.DECODE_PUT_QUEUE_BEGIN, context);
            if (null != decoderThreadPool)
            {
                
                // The buffer is handed to the pool together with its task.
                decoderThreadPool.execute(task, prtoBuf); // 提交解码任务
            }
            else
            {
                // Without a pool, decoding runs here on the I/O thread before the read is
                // forwarded.
                task.run();
            } // end if
        } // end if
        
        // The same message object goes on to the next handler whether or not it was decoded.
        ctx.fireChannelRead(msg);
    }
    
    /**
     * 连接关闭等异常捕获的回调
     * 
     * @param ctx 通道处理上下文
     * @param cause 异常详情
     * @throws Exception
     */
    @Override
    public void exceptionCaught(ChannelHandlerContext ctx, Throwable cause)
        throws Exception
    {
        // Drops the registration and forwards the exception through the superclass. Listeners are
        // not notified here.
        long clientID = getClientID(ctx.channel());
        DEBUGGER.error("Exception caught from channel for " + clientConnection.toString()
            + " at server side.So, Closing the connection", cause);
        connection.removeClientConnection(clientID);
        super.exceptionCaught(ctx, cause);
    }
    
    private long getClientID(Channel channel)
    {
        Attribute<Long> attr = channel.attr(clientIDKey);
        // Unboxes the stored Long.
        return attr.get();
    }
    
    /**
     * 设置所关联的connection类
     * 
     * @param connection 关联的connection类
     */
    public void setConnection(ServerConnection connection)
    {
        this.connection = connection;
    }
    
    private Context getContext(ChannelHandlerContext ctx)
    {
        // Each call returns a fresh Context holding only the channel under the "channel" key.
        Context pfCtx = new Context();
        pfCtx.addContext(CHANNEL, ctx.channel());
        return pfCtx;
    }
    
}
