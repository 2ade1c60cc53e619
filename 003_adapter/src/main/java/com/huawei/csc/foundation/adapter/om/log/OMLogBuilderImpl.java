/*
 * Supplies CSC log interfaces by asking the static BME LogFactory for a log of the requested kind
 * and converting the result with OMAdapterUtil.convertBME2CSC. Each log kind has two lookups, one
 * keyed by a Class and one by a module name string, and both follow the same two steps. The class
 * has no fields, so every instance behaves the same and each call goes straight to the factory.
 */
package com.huawei.csc.foundation.adapter.om.log;

import com.huawei.bme.commons.om.log.LogFactory;
import com.huawei.csc.foundation.adapter.util.OMAdapterUtil;
import com.huawei.csc.kernel.api.log.debug.DebugLog;
import com.huawei.csc.kernel.api.om.log.IMsgTraceLog;
import com.huawei.csc.kernel.api.om.log.IOMLogBuilder;
import com.huawei.csc.kernel.api.om.log.IOperationLog;
import com.huawei.csc.kernel.api.om.log.IRuntimeLog;
import com.huawei.csc.kernel.api.om.log.ISecurityLog;
import com.huawei.csc.kernel.api.om.log.IStateLog;

/**
 * CSC中心日志创建器
 * <p>
 * 获取CSC的日志操作接口
 */
public class OMLogBuilderImpl implements IOMLogBuilder
{

    @Override
    public IOperationLog getOperationLog(Class<?> clazz)
    {
        // The convertBME2CSC overload is chosen at compile time from the type LogFactory returns
        // here. That is how one method name produces each of the different CSC return types in
        // this class.
        return OMAdapterUtil.convertBME2CSC(LogFactory.getOperationLog(clazz));
    }

    @Override
    public IOperationLog getOperationLog(String moduleName)
    {
        // The string lookup differs from the Class lookup only in the key passed to LogFactory;
        // conversion is identical.
        return OMAdapterUtil.convertBME2CSC(LogFactory
                .getOperationLog(moduleName));
    }

    @Override
    public IRuntimeLog getRuntimeLog(Class<?> clazz)
    {
        return OMAdapterUtil.convertBME2CSC(LogFactory.getRuntimeLog(clazz));
    }

    @Override
    public IRuntimeLog getRuntimeLog(String moduleName)
    {
        return OMAdapterUtil.convertBME2CSC(LogFactory
                .getRuntimeLog(moduleName));
    }

    @Override
    public ISecurityLog getSecurityLog(Class<?> clazz)
    {
        return OMAdapterUtil.convertBME2CSC(LogFactory.getSecurityLog(clazz));
    }

    @Override
    public ISecurityLog getSecurityLog(String moduleName)
    {
        return OMAdapterUtil.convertBME2CSC(LogFactory
                .getSecurityLog(moduleName));
    }

    @Override
    public DebugLog getDebugLog(Class<?> clazz)
    {
        // The debug lookup returns the CSC DebugLog type rather than an I-prefixed interface, but
        // the factory-then-convert steps are the same.
        return OMAdapterUtil.convertBME2CSC(LogFactory.getDebugLog(clazz));
    }

    @Override
    public DebugLog getDebugLog(String moduleName)
    {
        return OMAdapterUtil
                .convertBME2CSC(LogFactory.getDebugLog(moduleName));
    }

    @Override
    public IStateLog getStateLog(Class<?> clazz)
    {
        return OMAdapterUtil.convertBME2CSC(LogFactory.getStateLog(clazz));
    }

    @Override
    public IStateLog getStateLog(String moduleName)
    {
        return OMAdapterUtil.convertBME2CSC(LogFactory.getStateLog(moduleName));
    }

    @Override
    public IMsgTraceLog getMsgTraceLog(Class<?> clazz)
    {
        return OMAdapterUtil.convertBME2CSC(LogFactory.getMsgTraceLog(clazz));
    }

    @Override
    public IMsgTraceLog getMsgTraceLog(String moduleName)
    {
        return OMAdapterUtil.convertBME2CSC(LogFactory
                .getMsgTraceLog(moduleName));
    }

    /**
     * Forwards to the static factory; no log instance obtained earlier through this builder is
     * involved.
     */
    @Override
    public void openLogLog()
    {
        LogFactory.openLogLog();
    }

}
