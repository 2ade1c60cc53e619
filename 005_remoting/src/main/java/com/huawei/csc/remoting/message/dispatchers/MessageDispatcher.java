package com.huawei.csc.remoting.message.dispatchers;

import com.huawei.csc.remoting.common.Context;
import com.huawei.csc.remoting.common.decode.DecodeInfo;
import com.huawei.csc.remoting.common.exception.RemotingException;
import com.huawei.csc.remoting.common.transaction.Transaction;

/**
 * Interface for message dispatching. Implementations hand a decoded message over to the
 * processor or handler responsible for its message type.
 */

public interface MessageDispatcher {

    /**
     * This method is responsible for dispatching socket messages.
     * 
     * @param transaction
     *            associated with dispatching the message.
     * @param object
     *            decoded read socket message.
     * @param context
     *            Context
     * @throws RemotingException
     *             this exception will be thrown if any error occurs while dispatching socket
     *             messages.
     */
    void dispatchMessage(Transaction transaction, DecodeInfo object, Context context)
            throws RemotingException;

}
