package com.huawei.csc.remoting.common.impl;

/**
 * Interface fields are implicitly public static final, so the written modifiers change nothing.
 * Key strings differ in case, for example "RemotingHost" versus "remotePort", so copy them
 * exactly. DEFAULT_COLLECTION_SIZE is only the initial HashMap capacity; maps grow past it.
 */
public interface RemotingConstants {

    /** This constant is the default collection size used to create collection objects within remoting apis */
    static final int DEFAULT_COLLECTION_SIZE = 8;

    /** This constant is the default minumum thread pool size in the remoting thread pool. */
    static final int MIN_THREAD_POOL_SIZE = 3;

    /** This constant is the default maximum thread pool size in the remoting thread pool. */
    static final int MAX_THREAD_POOL_SIZE = 10;

    /** This constant is the default amount of time to keep extra threads alive. */
    static final int THREAD_POOL_KEEP_ALIVE_TIME = 5000;

    /** This constant is the default size of the thread pool queue. */
    static final int THREAD_POOL_QUEUE_SIZE = 10;

    /** This constant is the key used for establishConnection */
    static final String ESTABLISH_CONNECTION = "establishConnection";
    /** This constant is the key for the event loop group */
    static final String EVENT_LOOP_GROUP = "eventLoopGroup";
    /** This constant is the key for the remote host */
    static final String REMOTE_HOST = "RemotingHost";
    /** This constant is the key for the remote port */
    static final String REMOTE_PORT = "remotePort";
    /** This constant is the key for the local host */
    static final String LOCAL_HOST = "LocalHost";
    /** This constant is the key for the local port */
    static final String LOCAL_PORT = "localPort";
    /** This constant is the key for the message encoder */
    static final String MESSAGE_ENCODER = "messageEncoder";
    /** This constant is the key for the message decoder */
    static final String MESSAGE_DECODER = "messageDecoder";
    /** This constant is the default total number of the remoting sender thread pool. */
    static final int DEFAULT_THREAD_POOL_SIZE = 4;

    /** This constant is the default reconnection count */
    static final int DEFAULT_RECONNECT_COUNT = -1;

    /** This constant is the default reconnection interval */
    static final int DEFAULT_RECONNECT_INTERVAL = 3000;

    /** This constant is the key for the thread pool size */
    static final String THREAD_POOL_SIZE = "threadPoolSize";

    static final String HOST = "host";

    /** This constant is used for listener service name */
    static final String SERVER_START = "ServerStart";

    /** This constant is the key for the listening port */
    static final String PORT = "port";
    /**
     * Option keys for event loop group creation. Their values are strings, so a mistyped key
     * compiles but matches nothing.
     */
    static final String BOSS_THREAD_COUNT = "bossThreadCount";
    static final String WORKER_THREAD_COUNT = "workerThreadCount";
    static final String N_THREADS_CONST = "nThreads";
    static final String THREAD_FACTORY_CONST = "threadFactory";
    static final String CREATE_EVENT_LOOP_GRP = "createEventLoopGroup";

    static final String EVENT_LOOP_TYPE = "eventLoopType";
        

    /**
     * char constants, not String, so they compare with == and append as a single character.
     */
    public static final char SEMI_COLON = ';';
    public static final char COLON = ':';
    public static final String CLIENT = "Client";
    public static final String SERVER = "Server";
    public static final String CLIENT_NAME = "clientName";
    public static final String CLIENT_ID = "clientId";

    static final String IOSTATISTIC_THREAD_NAME = "IOStatistics-Timer";

}
