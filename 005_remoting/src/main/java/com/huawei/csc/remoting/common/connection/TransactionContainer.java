/*
 * Keeps a table of in-flight child transactions keyed by string id, routes each decoded inbound
 * message to a dispatcher chosen by its message type, and times out idle transactions with a
 * shared timer. When transactions are enabled, init builds a ring of id buckets: startTimer drops
 * ids into the current bucket, a switching task rotates the ring and drains the next bucket into
 * pendingForResponse, and a checker task scans that list and fires onTimeout on expired children.
 * setConfig must come before initInternalMessageDispatcher and init, and
 * initInternalMessageDispatcher must come before the processor setters and onReceive. close stops
 * both tasks and times out every child still tracked.
 */
package com.huawei.csc.remoting.common.connection;

import com.huawei.csc.kernel.api.log.LogFactory;
import com.huawei.csc.kernel.api.log.debug.DebugLog;
import com.huawei.csc.remoting.client.ClientConfig;
import com.huawei.csc.remoting.client.connection.impl.Operation;
import com.huawei.csc.remoting.common.AsyncMessageProcessor;
import com.huawei.csc.remoting.common.Config;
import com.huawei.csc.remoting.common.ConfigOption;
import com.huawei.csc.remoting.common.Context;
import com.huawei.csc.remoting.common.FrameworkMessage;
import com.huawei.csc.remoting.common.MessageDiscardListener;
import com.huawei.csc.remoting.common.MessageProcessor;
import com.huawei.csc.remoting.common.MessageType;
import com.huawei.csc.remoting.common.OneWayMessageProcessor;
import com.huawei.csc.remoting.common.SyncMessageProcessor;
import com.huawei.csc.remoting.common.decode.DecodeInfo;
import com.huawei.csc.remoting.common.exception.RemotingException;
import com.huawei.csc.remoting.common.impl.ChannelInfo;
import com.huawei.csc.remoting.common.impl.ConnectFuture;
import com.huawei.csc.remoting.common.impl.ResponseFutureImpl;
import com.huawei.csc.remoting.common.transaction.impl.TransactionImpl;
import com.huawei.csc.remoting.common.util.Clock;
import com.huawei.csc.remoting.common.util.CustomTimer;
import com.huawei.csc.remoting.common.util.CustomTimerTask;
import com.huawei.csc.remoting.handler.BindHandler;
import com.huawei.csc.remoting.handler.ConnectionHandler;
import com.huawei.csc.remoting.handler.HeartBeatHandler;
import com.huawei.csc.remoting.message.dispatchers.BindMessageDispacther;
import com.huawei.csc.remoting.message.dispatchers.CommonAsyncMessageDispatcher;
import com.huawei.csc.remoting.message.dispatchers.CommonMessageDispatcher;
import com.huawei.csc.remoting.message.dispatchers.CommonOneWayMessageDispatcher;
import com.huawei.csc.remoting.message.dispatchers.CommonResponseMessageDispatcher;
import com.huawei.csc.remoting.message.dispatchers.HeartBeatMessageDispatcher;
import com.huawei.csc.remoting.message.dispatchers.MessageDispatcher;
import com.huawei.csc.remoting.message.dispatchers.MessageDispatcherFactory;
import com.huawei.csc.remoting.message.dispatchers.MessageDispatcherType;
import com.huawei.csc.remoting.message.dispatchers.UnBindMessageDispacther;
import com.huawei.csc.remoting.server.ServerConfig;

import io.netty.channel.Channel;
import io.netty.channel.ChannelHandlerContext;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public abstract class TransactionContainer implements MessageDiscardListener{
	
	/**
	 * Shared by all instances; used for timeout-notification failures.
	 */
	private static final DebugLog DEBUG_LOGGER = LogFactory.getDebugLog(TransactionContainer.class);
	private static final Clock CLOCK = Clock.getInstance();

	public static final int MAX_ID = 0x7fffffff;
	private MessageDispatcherFactory messageDispatcherFactory;
	protected String name = null;
	protected int childId = Integer.MAX_VALUE;
	private final Object lock = new Object();
	/**
	 * Maps child id to transaction; Hashtable so single get/put/remove calls from the network and
	 * timer threads are synchronized, while lock additionally makes id generation plus insert
	 * atomic.
	 */
	protected final Hashtable<String, InternalTransaction> childNodes = new Hashtable<String, InternalTransaction>(300);
	private CustomTimer timer = null;
	/**
	 * Ids whose bucket has been drained and which now await the timeout check; every access
	 * synchronizes on this list itself.
	 */
	private List<String> pendingForResponse = new ArrayList<String>(128);

	/**
	 * Ring of id buckets, each guarded by its own monitor; when both are needed, code always locks
	 * a bucket before pendingForResponse, which keeps the lock order consistent between the timer
	 * thread and close.
	 */
	private List<ArrayList<String>> transactionBuckets;

	/**
	 * Bucket that startTimer fills; reassigned on every tick of the switching task.
	 */
	private List<String> currentBucket;

	private int noOfTxBuckets;

	private TransactionBucketSwitchingHandler transactionBucketSwitchingHandler;

	private ChildTimeoutHandler childTimeoutHandler;
	private OneWayMessageProcessor oneWayMessageProcessor;
	private MessageProcessor syncMessageProcessor;
	private AsyncMessageProcessor asyncMessageProcessor;
	private Config config;
	
	/**
	 * Reset to zero by onReceive whenever any message arrives, so it counts only the stretch with
	 * no inbound traffic.
	 */
	private volatile int heartBeatNoResponseCount = 0;

	/**
	 * Set only when init ran with transactions enabled; close does nothing unless it is set, so a
	 * second close is a no-op.
	 */
	private volatile boolean isIntialized = false;

	private static final int INITIAL_BUCKET_POSITIION = 0;

	private static final int DEFAULT_BUCKET_SWITCH_TIME_INTERVERL = 50;

	private static final int TIMER_DELAY = 0;

	private static final int MINIMUN_CHILD_TRANS_ID = 0;
	
	private static final int CHILD_HANDLER_THREAD_POOL_SIZE = 2 ;
	
	private static final int CHILD_HANDLER_THREAD_MAX_POOL_SIZE = 8 ;
	
	private static final int CHILD_HANDLER_THREAD_KEEP_ALIVE_SECS = 30 ;
	

	public void init() throws RemotingException {
		Boolean isTransactionEnabled = isTransactionEnabled();
		if (true == isTransactionEnabled) {
			long transactionTimeout = getTransactionTimeout();
			// One bucket per whole second of timeout plus one, e.g. 5000 ms gives 6 buckets and
			// 500 ms gives 1.
			noOfTxBuckets = (int) ((transactionTimeout / 1000L) + 1);
			transactionBuckets = new ArrayList<ArrayList<String>>(noOfTxBuckets);
			for (int i = 0; i < this.noOfTxBuckets; i++) {
				transactionBuckets.add(new ArrayList<String>(128));
			}
			currentBucket = transactionBuckets.get(INITIAL_BUCKET_POSITIION);
			transactionBucketSwitchingHandler = new TransactionBucketSwitchingHandler();
			timer = new CustomTimer(name + "_ProtocolFramework_TimerThread");
			timer.startTimerThread();
			int timerInterval = DEFAULT_BUCKET_SWITCH_TIME_INTERVERL;
			try {
				// The interval in milliseconds comes from the system property
				// transaction.switching.interval; a non-numeric value falls back to 50.
				timerInterval = Integer.parseInt(System.getProperty("transaction.switching.interval",
						String.valueOf(DEFAULT_BUCKET_SWITCH_TIME_INTERVERL)).trim());
			} catch (NumberFormatException e) {
				timerInterval = DEFAULT_BUCKET_SWITCH_TIME_INTERVERL;
			}
			// The switcher fires at once, while the checker below first runs one interval later,
			// so a bucket has already been current before any scan.
			timer.scheduleAtFixedRate(transactionBucketSwitchingHandler, TIMER_DELAY, timerInterval);
			childTimeoutHandler = new ChildTimeoutHandler();
			timer.scheduleAtFixedRate(childTimeoutHandler, timerInterval, timerInterval);
			isIntialized = true;
		}
	}

	protected void initInternalMessageDispatcher(Connection connection) {
		messageDispatcherFactory = new MessageDispatcherFactory();
		initBindDispatcher(connection);
		initHeartBeatDispatcher();
		// Bind and heartbeat dispatchers are registered only if their handlers are configured;
		// messages of those types then have no dispatcher and onReceive drops them.
		initCommonMessageDispatcher(connection);
	}

	private void initCommonMessageDispatcher(Connection connection) {

		CommonOneWayMessageDispatcher commMessageDispatcher = new CommonOneWayMessageDispatcher();
		commMessageDispatcher.setConnection(connection);
		messageDispatcherFactory.addMessageDispatcher(MessageDispatcherType.ONEWAY, commMessageDispatcher);

		CommonMessageDispatcher commonMessageDispatcher = new CommonMessageDispatcher();
		commonMessageDispatcher.setConnection(connection);
		messageDispatcherFactory.addMessageDispatcher(MessageDispatcherType.REQUEST, commonMessageDispatcher);

		CommonAsyncMessageDispatcher commonAsyncMessageDispatcher = new CommonAsyncMessageDispatcher();
		commonAsyncMessageDispatcher.setConnection(connection);
		messageDispatcherFactory.addMessageDispatcher(MessageDispatcherType.ASYNCRESPONSE,
				commonAsyncMessageDispatcher);

		// The response dispatcher captures the container name current at this moment, so setName
		// must run first to have effect here.
		CommonResponseMessageDispatcher commonResponseMessageDispatcher = new CommonResponseMessageDispatcher(
				getName());
		messageDispatcherFactory.addMessageDispatcher(MessageDispatcherType.RESPONSE,commonResponseMessageDispatcher);
		
	}

	
	private void initHeartBeatDispatcher() {
		// Reads config directly, so setConfig must have been called before
		// initInternalMessageDispatcher.
		HeartBeatHandler heartBeatHandler = config.getOption(ConfigOption.HEARTBEAT_HANDLER);
		if(null != heartBeatHandler){
			HeartBeatMessageDispatcher heartBeatRequestMessageDispatcher = new HeartBeatMessageDispatcher(heartBeatHandler,config.getOption(ConfigOption.HEART_BEAT_TYPE));
			messageDispatcherFactory.addMessageDispatcher(MessageDispatcherType.HEARTBEAT,heartBeatRequestMessageDispatcher);
		}
	}

	private void initBindDispatcher(Connection connection) {
		BindHandler bindHandler = config.getOption(ConfigOption.BIND_HANDLER);
		ConnectionHandler connectionHandler = config.getOption(ConfigOption.CONNECTION_HANDLER);
		if (null != bindHandler) {

			// The connection handler may be absent; it is passed through as returned by the
			// config.
			BindMessageDispacther bindMessageProcessor = new BindMessageDispacther(bindHandler, connectionHandler);
			bindMessageProcessor.setConnection(connection);
			messageDispatcherFactory.addMessageDispatcher(MessageDispatcherType.BIND, bindMessageProcessor);

			UnBindMessageDispacther unBindMessageProcessor = new UnBindMessageDispacther(bindHandler);
			messageDispatcherFactory.addMessageDispatcher(MessageDispatcherType.UNBIND, unBindMessageProcessor);
			
		}
	}

	/**
	 * Add the child node to the transaction manager. The child node id will be
	 * generated by this framework.
	 *
	 * @param child
	 * @return
	 */
	public String addChildNode(InternalTransaction child) {
		// Id creation and insertion share one lock, so two callers can never get the same
		// generated id.
		String retChildId = "";
		synchronized (lock) {
			retChildId = createChildID() + "";
			childNodes.put(retChildId, child);
		}
		return retChildId;
	}

	/**
	 * Set the child id to the next one accordingly. If roles over the range
	 * tries to reset.
	 *
	 * @return
	 */
	protected int createChildID() {
		// Starting from Integer.MAX_VALUE (equal to MAX_ID) the first call resets to 0 and returns
		// 1; ids then run 1 to MAX_ID and wrap back to 1, and the check before the increment keeps
		// it from overflowing.
		if (childId >= getMaxChildId()) {
			childId = getMinimumChildId();
		}
		++childId;
		return childId;
	}

	protected int getMinimumChildId() {
		return MINIMUN_CHILD_TRANS_ID;
	}

	protected int getMaxChildId() {
		return MAX_ID;
	}

	/**
	 * Add the child node. Child identifier will be passed by the caller
	 */
	public String addChildNode(InternalTransaction child, String childIdentifier) {
		// An existing entry under the same identifier is silently replaced.
		synchronized (lock) {
			childNodes.put(childIdentifier, child);
		}
		return childIdentifier;
	}

	/**
	 * Remove the child node from the transaction container when the
	 * corresponding child sends the response to the client or on timeout it
	 * self.
	 *
	 * @param childId
	 */
	public void removeChildNode(String childId) {
		// The id may still sit in a bucket; once drained, the checker finds no child for it and
		// drops it from the pending list.
		childNodes.remove(childId);
		synchronized (pendingForResponse) {
			pendingForResponse.remove(childId);
		}

	}

	public abstract void send(FrameworkMessage message, ResponseFutureImpl future, Context context)
			throws RemotingException;

	public void onReceive(DecodeInfo decodeInfo, Context context) throws RemotingException {
		// Any inbound message counts as a sign of life for heartbeat tracking, even one that has
		// no dispatcher.
		heartBeatNoResponseCount = 0;
		MessageType  messageType= decodeInfo.getMessageType();
		MessageDispatcher messageDispatcher = messageDispatcherFactory.getMessageDispatcher(messageType);
		if(null != messageDispatcher){
			TransactionImpl transcation = null;
			String childIdentifier = decodeInfo.getSequenceID();
			if (null != messageType) {
				// A response is matched to the live transaction stored under its sequence id; the
				// lookup yields null if that child was already removed or timed out.
				if (messageType.isResponseMessage() && null != childIdentifier) {
					transcation = (TransactionImpl) childNodes.get(childIdentifier);
				}else if ((false == isOneway())||(messageType.isInternalMessage())) {
					transcation = createTransaction();
					transcation.setSequenceID(childIdentifier);
				}
			}
			messageDispatcher.dispatchMessage(transcation,decodeInfo,context);
		}
	}

	private boolean isOneway() {
		// The mode is whichever of the three processor setters ran last.
		return messageDispatcherFactory.getMessageDispatcherType() == MessageDispatcherType.ONEWAY;
	}

	public int getChildNumber() {
		return childNodes.size();
	}

	/**
	 * Add the current child node to the transaction container.
	 *
	 * @param child
	 */
	public void startTimer(InternalTransaction child, String childId) {
		// Only records the id for timeout scanning; the child must already have been put into
		// childNodes by addChildNode, and the buckets exist only after init.
		Boolean isTransactionEnabled = isTransactionEnabled();
		if (true == isTransactionEnabled) {
			List<String> bucket = currentBucket;
			// Locking the captured bucket makes the add happen wholly before or after a concurrent
			// drain; an id added after the drain waits for the next cycle.
			synchronized (bucket) {
				bucket.add(childId);
			}
		}
	}

	public abstract long getTransactionTimeout();

	/**
	 * Closes all the timers and free the transaction node resources.
	 */
	public void close() {
		if (true == isIntialized) {
			if (null != transactionBucketSwitchingHandler) {
				// Cancelling the checker also shuts down its pool immediately, so queued timeout
				// notifications are dropped; the synchronous pass below still reaches each child
				// present in the table.
				transactionBucketSwitchingHandler.cancel();
			}
			if (null != childTimeoutHandler) {
				childTimeoutHandler.cancel();
			}
			if (null != timer) {
				timer.cancel();
			}
			notifyAndRemoveAllChildren();
			childNodes.clear();
			synchronized (pendingForResponse) {
				pendingForResponse.clear();
			}
			isIntialized = false;
		}
	}

	/**
	 * Remove all outstanding request and notify the same to all outstanding
	 * clients.
	 *
	 */
	private void notifyAndRemoveAllChildren() {
		// Drains every bucket into the pending list under the same bucket-then-list lock order as
		// the switching task.
		int currentPos = 0;
		while (currentPos < noOfTxBuckets) {
			synchronized (transactionBuckets.get(currentPos)) {
				synchronized (pendingForResponse) {
					pendingForResponse.addAll(transactionBuckets.get(currentPos));
				}
				transactionBuckets.get(currentPos).clear();
				currentPos++;
			}
		}
		String[] childIdArray = null;
		synchronized (pendingForResponse) {
			// Snapshot taken under the lock so onTimeout runs without holding it.
			childIdArray = (String[]) pendingForResponse.toArray(new String[pendingForResponse.size()]);
		}
		for (int i = 0; i < childIdArray.length; i++) {
			String childId = childIdArray[i];
			InternalTransaction child = childNodes.get(childId);
			if (null != child) {
				try {
					// Called for each remaining child whatever its elapsed time or notified state;
					// a failure is logged and the loop goes on.
					child.onTimeout();
				} catch (Throwable e) {
					DEBUG_LOGGER.error("Exception while invoking timeout on the child with id: " + childId, e);
				}
				synchronized (pendingForResponse) {
					pendingForResponse.remove(childId);
				}

			}
		}
	}

	public String getName() {
		return name;
	}

	/**
	 * Default for containers with no server-initiated handling; subclasses may override.
	 */
	public FrameworkMessage processServerInitiatedMessage(FrameworkMessage message) {
		return null;
	}

	public ConnectFuture shutdown() throws RemotingException {
		return null;
	}

	public void changeState(Operation operation) {
	}

	public void setName(String name) {
		this.name = name;
	}

	public TransactionImpl createTransaction() {
		TransactionImpl transactionImpl = new TransactionImpl(this);
		return transactionImpl;
	}

	public void setOneWayMessageProcessor(OneWayMessageProcessor oneWayMessageProcessor) {
		this.oneWayMessageProcessor = oneWayMessageProcessor;
		// The processor setters depend on initInternalMessageDispatcher having registered the
		// common dispatchers, since the cast targets come from the factory.
		messageDispatcherFactory.setMessageDispatcherType(MessageDispatcherType.ONEWAY);
		MessageDispatcher messageDispatcher = messageDispatcherFactory.getCommonOneWayMessageDispatcher();
		CommonOneWayMessageDispatcher commonOneWayMessageDispatcher = (CommonOneWayMessageDispatcher) messageDispatcher;
		commonOneWayMessageDispatcher.setOneWayMessageProcessor(oneWayMessageProcessor);

	}

	public void setSyncMessageProcessor(SyncMessageProcessor syncMessageProcessor) {
		this.syncMessageProcessor = syncMessageProcessor;
		messageDispatcherFactory.setMessageDispatcherType(MessageDispatcherType.REQUEST);
		MessageDispatcher messageDispatcher = messageDispatcherFactory.getCommonMessageDispatcher();
		CommonMessageDispatcher commonMessageDispatcher = (CommonMessageDispatcher) messageDispatcher;
		commonMessageDispatcher.setSyncMessageProcessor(syncMessageProcessor);

	}

	public void setAsyncMessageProcessor(AsyncMessageProcessor asyncMessageProcessor) {
		this.asyncMessageProcessor = asyncMessageProcessor;
		messageDispatcherFactory.setMessageDispatcherType(MessageDispatcherType.ASYNCRESPONSE);
		MessageDispatcher messageDispatcher = messageDispatcherFactory.getCommonAsyncMessageDispatcher();
		CommonAsyncMessageDispatcher commonMessageDispatcher = (CommonAsyncMessageDispatcher) messageDispatcher;
		commonMessageDispatcher.setAsyncMessageProcessor(asyncMessageProcessor);
	}

	public void setMessageDispatcherFactory(MessageDispatcherFactory messageDispatcherFactory) {
		this.messageDispatcherFactory = messageDispatcherFactory;
	}

	public OneWayMessageProcessor getOneWayMessageProcessor() {
		return oneWayMessageProcessor;
	}

	public MessageProcessor getSyncMessageProcessor() {
		return syncMessageProcessor;
	}

	public AsyncMessageProcessor getAsyncMessageProcessor() {
		return asyncMessageProcessor;
	}

	public Config getConfig() {
		return config;
	}

	public void setConfig(Config config) {
		this.config = config;
	}

	public int getHeartBeatNoResponseCount() {
		return heartBeatNoResponseCount;
	}

	public void setHeartBeatNoResponseCount(int heartBeatNoResponseCount) {
		this.heartBeatNoResponseCount = heartBeatNoResponseCount;
	}
	
	class TransactionBucketSwitchingHandler extends CustomTimerTask {

		private int currentPos = 0;

		public TransactionBucketSwitchingHandler() {
		}

		public void run() {
			// The position just made current is skipped, and the following one is drained; with 6
			// buckets an id placed in bucket 0 is drained five ticks after bucket 0 stops being
			// current. With 1 bucket the current bucket itself is drained every tick.
			currentBucket = transactionBuckets.get(currentPos);
			currentPos++;
			if (currentPos == noOfTxBuckets) {
				currentPos = 0;
			}
			synchronized (transactionBuckets.get(currentPos)) {
				synchronized (pendingForResponse) {
					pendingForResponse.addAll(transactionBuckets.get(currentPos));
				}
				transactionBuckets.get(currentPos).clear();
			}
		}
	}

	class ChildTimeoutHandler extends CustomTimerTask {
		
		private ThreadPoolExecutor threadPool;
		private long transactionTimeout;
		
		public ChildTimeoutHandler() {
			this.transactionTimeout = getTransactionTimeout();
			// Two core threads, up to eight, 30-second keep-alive, and a queue of 1024 tasks
			// before submissions are rejected.
			threadPool = new ThreadPoolExecutor(CHILD_HANDLER_THREAD_POOL_SIZE, CHILD_HANDLER_THREAD_MAX_POOL_SIZE, CHILD_HANDLER_THREAD_KEEP_ALIVE_SECS, TimeUnit.SECONDS, new ArrayBlockingQueue<Runnable>(1024));
		}

		public void run() {
			// Each expiry in this scan is measured against one clock reading.
			long currentTimeInMillis = CLOCK.getCurrentTime();
			String[] childIdArray = null;
			synchronized (pendingForResponse) {
				childIdArray = (String[]) pendingForResponse.toArray(new String[pendingForResponse.size()]);
			}
			for (int i = 0; i < childIdArray.length; i++) {
				String childId = childIdArray[i];
				InternalTransaction child = childNodes.get(childId);
				// Children already notified or no longer in the table are dropped from the pending
				// list; unexpired ones stay for the next tick.
				if (null != child && !child.isNotified()) {
					// Expires at exactly the timeout, e.g. timeout 5000, last activity 1000 and
					// now 6000 gives 5000 >= 5000.
					if (currentTimeInMillis - child.getLastActivityTime() >= transactionTimeout) {
						synchronized (pendingForResponse) {
							// Removed before notifying so a later tick cannot notify the same
							// child twice.
							pendingForResponse.remove(childId);
						}
						notifyChildOnTimeOut(child);
					}
				} else {
					synchronized (pendingForResponse) {
						pendingForResponse.remove(childId);
					}
				}
			}
		}

		private void notifyChildOnTimeOut(final InternalTransaction child) {
			try {
				threadPool.execute(new Runnable() {
					
					@Override
					public void run() {
						child.onTimeout();
					}
				});
			}catch (Exception ex) {
				// Execution is rejected when the queue is full with all threads busy, or after the
				// pool has shut down; onTimeout then runs on the timer thread instead.
				DEBUG_LOGGER.error(TransactionContainer.this.name
						+ ": workerThreadPool could not accept the task to notify Child on timeout ", ex);
				try {
					child.onTimeout();
				} catch (Throwable e) {
					DEBUG_LOGGER.error(TransactionContainer.this.name
							+ ": Exception while invoking timeout on the child", e);
				}
			}
			
		}

		@Override
		public boolean cancel() {
			// Stops the worker pool before the task itself is cancelled.
			threadPool.shutdownNow();
			return super.cancel();
		}
	}

	@Override
	public void onDiscard(List<Object> messages) {
		// do nothing
	}

	public ChannelInfo createChannelInfo(ChannelHandlerContext ctx) {
		// With a live channel both endpoints come from its socket addresses; otherwise they come
		// from the config.
		if (null != ctx && ctx.channel() != null) {
			Channel channel = ctx.channel();
			InetSocketAddress localSocketAddress = (InetSocketAddress) channel.localAddress();
			InetSocketAddress remoteSocketAddress = (InetSocketAddress) channel.remoteAddress();
			String localhost = localSocketAddress.getAddress().getHostAddress();
			int localPort = localSocketAddress.getPort();
			String remoteHost = remoteSocketAddress.getAddress().getHostAddress();
			int remotePort = remoteSocketAddress.getPort();
			return new ChannelInfo(localhost, localPort, remoteHost, remotePort);
		} else {
			if (config instanceof ClientConfig) {
				ClientConfig clientConfig = (ClientConfig) config;
				return new ChannelInfo(clientConfig.getClientLocalHost(), clientConfig.getLocalPort(), clientConfig.getRemoteHost(), clientConfig.getRemotePort());
			}else if(config instanceof ServerConfig){
				ServerConfig clientConfig = (ServerConfig) config;
				// A server config supplies only the local endpoint, so the remote host is null and
				// the remote port is 0; any other config type yields null.
				return new ChannelInfo(clientConfig.getHost(), clientConfig.getPort(), null, 0);
			}
			
			return null;
		}
	}

	public Boolean isTransactionEnabled() {
		// False when no config is set; otherwise the configured option value is returned
		// unchanged.
		Boolean isTransactionEnabled = false;
		if (null != config) {
			isTransactionEnabled = config.getOption(ConfigOption.IS_TRANSACTION_ENABLED);
		}
		return isTransactionEnabled;
	}
	
	
}
