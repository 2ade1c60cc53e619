package com.huawei.csc.remoting.common.util;

import com.huawei.csc.kernel.api.log.LogFactory;
import com.huawei.csc.kernel.api.log.debug.DebugLog;
import com.huawei.csc.remoting.client.ClientConfig;
import com.huawei.csc.remoting.client.ClientSSLConfig;
import com.huawei.csc.remoting.common.Config;
import com.huawei.csc.remoting.common.ConfigOption;
import com.huawei.csc.remoting.common.exception.InvalidArgumentException;

import org.apache.commons.lang.StringUtils;

/**
 * Utility class to validate the input parameters
 * 
 */
public class AssertUtil
{

    private static final DebugLog DEBUG_LOGGER = LogFactory.getDebugLog(AssertUtil.class);

    /**
     * This method is used for validating String based input parameter for null or empty
     * 
     * @param parameter
     * @param paramName
     * @param operation
     * @throws InvalidArgumentException
     */
    public static void assertForNullOrEmptyInputAndLog(String parameter, String paramName, String operation)
            throws InvalidArgumentException
    {
        // isBlank also treats whitespace-only strings as empty, so "  " is rejected the same as
        // null or "".
        if (true == StringUtils.isBlank(parameter))
        {
            String exceptionMessage = operation + " failed due to the parameter value passed for [" + paramName
                    + "] is null or empty.";
            DEBUG_LOGGER.error(exceptionMessage);
            InvalidArgumentException invalidArgumentException = new InvalidArgumentException(exceptionMessage);
            throw invalidArgumentException;
        }
    }

    /**
     * This method is used for validating generic object which is an input parameter for null
     * 
     * @param parameter
     * @param paramName
     * @param operation
     * @param serviceName
     * @throws InvalidArgumentException
     */
    public static void assertForNullInputAndLog(Object parameter, String paramName, String operation,
            String serviceName) throws InvalidArgumentException
    {
        // Only null is rejected; any non-null object passes, including empty strings and
        // collections.
        if (null == parameter)
        {
            String exceptionMessage = operation + " failed for " + serviceName
                    + " due to the parameter value passed for [" + paramName + "] is null.";
            DEBUG_LOGGER.error(exceptionMessage);
            InvalidArgumentException invalidArgumentException = new InvalidArgumentException(exceptionMessage);
            throw invalidArgumentException;
        }
    }

    /**
     * This method is used for validating int based port number input parameter in the range of 0 to 65535
     * 
     * @param portNumber
     * @param paramName
     * @param operation
     * @throws InvalidArgumentException
     */
    public static void assertForPortAndLog(int portNumber, String paramName, String operation)
            throws InvalidArgumentException
    {
        /* Check for the port number range 0 to 65535 */
        if ((portNumber < 0))
        {
            // Reached for any negative port; 0 passes.
            String exceptionMessage = operation + " failed due to the parameter value passed for [" + paramName
                    + "] is not in range of 0 to 65535";
            DEBUG_LOGGER.error(exceptionMessage);
            InvalidArgumentException invalidArgumentException = new InvalidArgumentException(exceptionMessage);
            throw invalidArgumentException;
        }
    }

    /**
     * This method is used for validating int based server port number input parameter in the range of 1 to 65535
     * 
     * @param portNumber {@link Integer}
     * @param paramName {@link String}
     * @param operation {@link String}
     * @throws InvalidArgumentException when port number is not in range
     */
    public static void assertForServerPortAndLog(int portNumber, String paramName, String operation)
            throws InvalidArgumentException
    {
        /* Check for the port number range 1 to 65535 */
        if ((portNumber < 1))
        {
            // Reached for 0 and for negative ports, so 0 cannot be used as a server port.
            String exceptionMessage = operation + " failed due to the parameter value passed for [" + paramName
                    + "] is not in range of 1 to 65535";
            DEBUG_LOGGER.error(exceptionMessage);
            InvalidArgumentException invalidArgumentException = new InvalidArgumentException(exceptionMessage);
            throw invalidArgumentException;
        }
    }

    /**
     * This method is used for validating int based input parameter is not negative
     * 
     * @param paramValue
     * @param paramName
     * @param operation
     * @throws InvalidArgumentException
     */
    public static void assertForPositiveIntegerAndLog(int paramValue, String paramName, String operation)
            throws InvalidArgumentException
    {
        // Zero passes; only negative values fail.
        if ((paramValue < 0))
        {
            String exceptionMessage = operation + " failed due to the parameter value passed for [" + paramName
                    + "] is not in range of 0 to " + Integer.MAX_VALUE;
            DEBUG_LOGGER.error(exceptionMessage);
            InvalidArgumentException invalidArgumentException = new InvalidArgumentException(exceptionMessage);
            throw invalidArgumentException;
        }
    }

    /**
     * This method is used for validating Integer based input parameter is not null and greater than zero
     * 
     * @param paramValue
     * @param paramName
     * @param operation
     * @throws InvalidArgumentException
     */
    public static void assertForPostiveIntAndZeroAndLog(Integer paramValue, String paramName, String operation)
            throws InvalidArgumentException
    {
        // Null, zero and negative values all fail; only 1 and above pass.
        if ((null != paramValue) && (paramValue > 0))
        {
            return;
        }
        String exceptionMessage = operation + " failed due to the parameter value passed for [" + paramName
                + "] is not in range of 1 to " + Integer.MAX_VALUE;
        DEBUG_LOGGER.error(exceptionMessage);
        InvalidArgumentException invalidArgumentException = new InvalidArgumentException(exceptionMessage);
        throw invalidArgumentException;
    }

    /**
     * Checks that the transaction, connection and heartbeat timeouts are consistent with each
     * other. For example, transaction 30000 with connection 20000 throws, while transaction 30000
     * with connection 0 passes because 0 disables the comparison.
     */
    public static void validateTimeOuts(Config config, String operation) throws InvalidArgumentException
    {
        // transaction time out should not be greater than connection time
        // out
        long transactionTimeOut = config.getOption(ConfigOption.TRANSACTION_TIMEOUT);
        long connectionTimeOut = config.getOption(ConfigOption.CONNECTION_TIMEOUT);
        // Runs before the comparison so that it only ever sees a positive transaction timeout and
        // a non-negative connection timeout.
        validateForNegativeValue(transactionTimeOut, connectionTimeOut, operation);
        // If the connection timeout is zero then transaction timeout will
        // be ignored.
        if ((transactionTimeOut > connectionTimeOut) && (0 != connectionTimeOut))
        {
            String exceptionMessage = "Operation [" + operation + "] failed. TransactionTimeOut :["
                + transactionTimeOut + "] should not be greater than connectiontimeout :[" + connectionTimeOut + "].";
            DEBUG_LOGGER.error(exceptionMessage);
            InvalidArgumentException invalidArgumentException = new InvalidArgumentException(exceptionMessage);
            throw invalidArgumentException;
        }
        // Heartbeat settings are checked only after the timeout pair has passed, so the first
        // failing rule is the one reported.
        assertIfHeartBeatTimeIsGreaterThanConnectionTimeOut(config);

    }

    /**
     * Method to validate for negative values
     * @param transactionTimeOut
     * @param connectionTimeOut
     * @param operation
     * @throws InvalidArgumentException
     */
    private static void validateForNegativeValue(long transactionTimeOut, long connectionTimeOut, String operation)
            throws InvalidArgumentException
    { // NOSONAR

        // The transaction timeout must be strictly positive. The connection timeout may be 0,
        // which the callers treat as "no connection limit".
        if (transactionTimeOut <= 0)
        {
            String exceptionMessage = "Operation [" + operation + "] failed. TransactionTimeOut :["
                    + transactionTimeOut + "] should be greater than 0.";
            DEBUG_LOGGER.error(exceptionMessage);
            InvalidArgumentException invalidArgumentException = new InvalidArgumentException(exceptionMessage);
            throw invalidArgumentException;
        }
        if (connectionTimeOut < 0)
        {
            String exceptionMessage = "ConnectionTimeOut :[" + connectionTimeOut + "] should be greater than 0.";
            DEBUG_LOGGER.error(exceptionMessage);
            InvalidArgumentException invalidArgumentException = new InvalidArgumentException(exceptionMessage);
            throw invalidArgumentException;
        }
    }

    /**
     * API to Assert if Heart Beat Time Is Greater Than Connection TimeOut
     * 
     * @param config
     * @throws InvalidArgumentException
     */
    public static void assertIfHeartBeatTimeIsGreaterThanConnectionTimeOut(Config config)
            throws InvalidArgumentException
    {
        // Heartbeat values are validated only when a heartbeat handler is configured. Without one
        // they are not checked at all.
        if (null != config.getOption(ConfigOption.HEARTBEAT_HANDLER))
        {
            // check for heart beat interval
            // if it is greater than zero and less than connection timeout
            long heartBeatInterval = config.getOption(ConfigOption.HEARTBEAT_INTERVEL);
            // An interval of 0 or below is rejected before it is compared with the connection
            // timeout.
            if (heartBeatInterval <= 0)
            {
                String exceptionMessage = "HeartBeatInterval :[" + heartBeatInterval + "] should be greater than 0.";
                DEBUG_LOGGER.error(exceptionMessage);
                InvalidArgumentException invalidArgumentException = new InvalidArgumentException(exceptionMessage);
                throw invalidArgumentException;
            }
            Integer heartBeatNoResponceCount = config.getOption(ConfigOption.HEARTBEAT_NO_RESP_COUNT);
            // The count must be at least 1.
            if (heartBeatNoResponceCount <= 0)
            {
                String exceptionMessage = "HeartBeatNoResponseCount :[" + heartBeatNoResponceCount
                        + "] should be greater than 0.";
                DEBUG_LOGGER.error(exceptionMessage);
                InvalidArgumentException invalidArgumentException = new InvalidArgumentException(exceptionMessage);
                throw invalidArgumentException;
            }
            long connectionTimeOut = config.getOption(ConfigOption.CONNECTION_TIMEOUT);
            // As with the transaction timeout, a connection timeout of 0 skips this upper bound.
            // For example, interval 5000 with connection 3000 throws, and with connection 0 it
            // passes.
            if ((heartBeatInterval > connectionTimeOut) && (0 != connectionTimeOut))
            {
                String exceptionMessage = "HeartbeatTimeout :[" + heartBeatInterval
                        + "] should not be greater than connectiontimeout :[" + connectionTimeOut + "].";
                DEBUG_LOGGER.error(exceptionMessage);
                InvalidArgumentException invalidArgumentException = new InvalidArgumentException(exceptionMessage);
                throw invalidArgumentException;
            }

        }
    }

    /**
     * API to Assert if ssl enable
     * 
     * @param clientConfig
     * @throws InvalidArgumentException
     */
    public static void assertSSLEnable(ClientConfig clientConfig) throws InvalidArgumentException
    {

        // The SSL config is required only when SSL is enabled; with SSL off a null config is
        // allowed.
        if ((clientConfig.getOption(ConfigOption.IS_SSL_ENABLED)))
        {

            ClientSSLConfig sslConfig = clientConfig.getOption(ConfigOption.CLIENT_SSL_CONFIG);

            if (null == sslConfig)
            {
                String exMsg = "Client SSL Configuration is null, even though SSL is enabled";
                InvalidArgumentException invalidArgumentException = new InvalidArgumentException(exMsg);
                // Unlike the other checks, this one logs the exception itself, so the stack trace
                // appears in the log.
                DEBUG_LOGGER.error(exMsg, invalidArgumentException);
                throw invalidArgumentException;
            }

        }
    }
    /**
     * This method is used for validating long based input parameter is greater than zero
     * 
     * @param paramValue
     * @param paramName
     * @param operation
     * @throws InvalidArgumentException
     */
    public static void assertForPositiveLongAndLog(Long paramValue, String paramName, String operation)
            throws InvalidArgumentException
    {
        // Null fails as well, and appears as "null" in the message.
        if ((null != paramValue) && (paramValue > 0))
        {
            return;
        }

        String exceptionMessage = operation + " failed due to the parameter value [" + paramValue
                + "] passed for [" + paramName + "] is not in range of 1 to " + Long.MAX_VALUE;
        DEBUG_LOGGER.error(exceptionMessage);
        InvalidArgumentException invalidArgumentException = new InvalidArgumentException(exceptionMessage);
        throw invalidArgumentException;
    }

}
