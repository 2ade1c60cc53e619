/*
 * Holds one decoded inbound message along with its sequence ID and message type, and can repackage
 * the payload and sequence ID as a FrameworkMessage for the layers above.
 */
package com.huawei.csc.remoting.common.decode;

import com.huawei.csc.remoting.common.FrameworkMessage;
import com.huawei.csc.remoting.common.MessageType;

public class DecodeInfo {
    private Object decodedMessage;

    private String sequenceID;

    private MessageType messageType;

    public Object getMessage() {
        return decodedMessage;
    }

    public void setMessage(Object decodedMessage) {
        this.decodedMessage = decodedMessage;
    }

    public String getSequenceID() {
        return this.sequenceID;
    }

    public void setSequenceID(String sequenceID) {
        this.sequenceID = sequenceID;
    }

    public MessageType getMessageType() {
        return messageType;
    }

    public void setMessageType(MessageType messageType) {
        this.messageType = messageType;
    }

    /**
     * Builds a fresh FrameworkMessage on each call. The message type is not carried over, so
     * callers that need it must read it from this object.
     */
    public FrameworkMessage getFrameworkMessage() {
        FrameworkMessage message = new FrameworkMessage();
        message.setSequenceID(this.sequenceID);
        message.setMessage(this.decodedMessage);
        return message;
    }
}
