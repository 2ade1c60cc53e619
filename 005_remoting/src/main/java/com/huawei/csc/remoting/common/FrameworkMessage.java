package com.huawei.csc.remoting.common;

/**
 * The message handed between the application and the remoting framework: the
 * application payload, the sequence id that matches a response to its request
 * and the context of the message.
 */
public class FrameworkMessage {

    private Object message;

    private String sequenceID;

    private Context context;

    /**
     * Returns the application payload.
     * 
     * @return the payload
     */
    public Object getMessage() {
        return message;
    }

    /**
     * Sets the application payload.
     * 
     * @param message
     *            the payload
     */
    public void setMessage(Object message) {
        this.message = message;
    }

    /**
     * Returns the sequence id; null for a message that expects no response.
     * 
     * @return the sequence id
     */
    public String getSequenceID() {
        return sequenceID;
    }

    /**
     * Sets the sequence id.
     * 
     * @param sequenceID
     *            the sequence id
     */
    public void setSequenceID(String sequenceID) {
        this.sequenceID = sequenceID;
    }

    /**
     * Returns the context of the message.
     * 
     * @return the context
     */
    public Context getContext() {
        return context;
    }

    /**
     * Sets the context of the message.
     * 
     * @param context
     *            the context
     */
    public void setContext(Context context) {
        this.context = context;
    }

    @Override
    public String toString() {
        return "FrameworkMessage [sequenceID=" + sequenceID + ", message=" + message + "]";
    }
}
