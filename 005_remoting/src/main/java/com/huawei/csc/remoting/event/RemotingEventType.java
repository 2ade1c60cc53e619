package com.huawei.csc.remoting.event;

/**
 * The points of the message path at which a {@link RemotingEvent} is raised.
 */
public enum RemotingEventType {
    /** bytes read from the channel, before decoding */
    CHANNEL_READ_BEGIN,
    /** the current read from the channel is complete */
    CHANNEL_READ_END,
    /** a decode task is handed to the decoder thread pool */
    DECODE_PUT_QUEUE_BEGIN,
    /** a decode task starts running */
    DECODE_EXECUTE_BEGIN,
    /** the message decoder is called */
    DECODE_BEGIN,
    /** the message decoder returned */
    DECODE_END,
    /** an encode task is handed to the encoder thread pool */
    ENCODE_PUT_QUEUE_BEGIN,
    /** an encode task starts running */
    ENCODE_EXECUTE_BEGIN,
    /** the message encoder is called */
    ENCODING_BEGIN,
    /** the message encoder returned */
    ENCODING_END,
    /** the encoded message is written to the channel */
    CHANNEL_WRITE_BEGIN,
    /** the write to the channel is complete */
    CHANNEL_WRITE_END,
    /** the message processor of the application is called */
    INVOKE_MESSAGE_PROCESSOR_BEGIN,
    /** the message processor of the application returned */
    INVOKE_MESSAGE_PROCESSOR_END
}
