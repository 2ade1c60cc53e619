package com.huawei.csc.remoting.common;

/**
 * <p>
 * Types of framework messages handled by the remoting
 */
public enum MessageType
{
  /**
   * Indicates the user request messages 
   */
  REQUEST,
  /**
   * Indicates the response for user request 
   */
  RESPONSE,
  /**
   * Indicates the request for heartbeat 
   */
  HEARTBEAT_REQUEST,
  /**
   * Indicates the response for heartbeat request 
   */
  HEARTBEAT_RESPONSE,
  /**
   * Indicates the bind request
   */
  BIND_REQUEST,
  /**
   * Indicates the unbind request
   */
  UNBIND_REQUEST,
  /**
   * Indicates the unbind response 
   */
  UNBIND_RESPONSE,
  /**
   * Indicates the bind response 
   */
  BIND_RESPONSE;

  /**
   * This method checks that the type of the message is {@link #RESPONSE}, {@link #BIND_RESPONSE}, {@link #UNBIND_RESPONSE}
   * or {@link #HEARTBEAT_RESPONSE}
   * 
   * @return true, if the message is response 
   */
  public boolean isResponseMessage()
  {
    // Exactly the four response constants; a new response type must be added here to count.
    if (RESPONSE == this || BIND_RESPONSE == this || UNBIND_RESPONSE == this || HEARTBEAT_RESPONSE == this)
    {
      return true;
    }
    else
    {
      return false;
    }
  }

  /**
   * This method checks that the type of the message is in {@link #HEARTBEAT_REQUEST}, {@link #BIND_REQUEST} or {@link #UNBIND_REQUEST}
   * 
   * @return true, if the message is internal remoting message
   */
  public boolean isInternalMessage()
  {
    // No response is internal, so each type is at most one of response or internal. REQUEST is
    // neither.
    if (HEARTBEAT_REQUEST == this || BIND_REQUEST == this || UNBIND_REQUEST == this)
    {
      return true;
    }
    else
    {
      return false;
    }
  }

}
