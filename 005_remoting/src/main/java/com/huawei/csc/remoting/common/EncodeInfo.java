package com.huawei.csc.remoting.common;

import com.huawei.csc.remoting.common.buf.ProtoBuf;

/**
 * Pairs an encoded buffer with the sequence id of its message. Both fields stay null until their
 * setters are called.
 */
public class EncodeInfo
{

  private ProtoBuf encodedMessage;
  /**
   * Sequence Id of the message
   */
  private String   sequenceId;

  /**
   * Returns encoded ProtoBuffer
   * 
   */
  public ProtoBuf getEncodedBuf()
  {
    return encodedMessage;
  }

  /**
   * Sets the encoded ProtoBuffer
   * 
   * @param encodedMessage
   */
  public void setEncodedBuf(ProtoBuf encodedMessage)
  {
    this.encodedMessage = encodedMessage;
  }

  /**
   * Returns the Sequence Id of the message
   * 
   */
  public String getSequenceID()
  {
    return sequenceId;
  }

  /**
   * Sets Sequence Id of the message
   * 
   * @param sequenceID
   */
  public void setSequenceID(String sequenceID)
  {
    this.sequenceId = sequenceID;
  }
}
