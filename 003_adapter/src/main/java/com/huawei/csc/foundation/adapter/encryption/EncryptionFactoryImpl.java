/*
 * Supplies kernel API Encryption objects by fetching the bme.commons factory's Encryption on each
 * call and wrapping it through EncryptionAdapterUtil.convertBME2CSC.
 */
package com.huawei.csc.foundation.adapter.encryption;

import com.huawei.bme.commons.encryption.EncryptionFactory;
import com.huawei.csc.foundation.adapter.util.EncryptionAdapterUtil;
import com.huawei.csc.kernel.api.encryption.Encryption;
import com.huawei.csc.kernel.api.encryption.IEncryptionFactory;

/**
 * 加密接口的工厂实现类
 * 
 * 
 */
public class EncryptionFactoryImpl implements IEncryptionFactory
{
    /**
     * {@inheritDoc}
     */
    public Encryption getEncyption()
    {
        return EncryptionAdapterUtil.convertBME2CSC(EncryptionFactory.getEncyption());
    }
}
