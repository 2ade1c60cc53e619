/*
 * Checked subtype of RemotingException, built from a reason alone or with a cause, so
 * RemotingException handlers also catch it.
 */
package com.huawei.csc.remoting.common.exception;

public class SSLException extends RemotingException {
  /**
   * Field SerialVeriosnUID
   */
  private static final long serialVersionUID = 5460943247939521187L;
  
  public SSLException(final String reason,Throwable t) {
    super(reason, t);
  }
  
  public SSLException(final String reason) {
    super(reason);
  }
  
}
