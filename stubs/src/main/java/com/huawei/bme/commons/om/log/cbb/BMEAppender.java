/*
 * Stand-in for outside code (BME commons, not served by any registry): a log4j appender that can be added to
 * an OM log (operation, runtime, security, state, message-trace) with its setAppender.
 */
package com.huawei.bme.commons.om.log.cbb;

import org.apache.log4j.Appender;

public interface BMEAppender extends Appender
{
}
