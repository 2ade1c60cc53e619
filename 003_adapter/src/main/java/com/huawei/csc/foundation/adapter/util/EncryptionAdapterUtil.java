/*
 * Maps the CSC encode-type enum to its BME counterpart and wraps a BME encryption object in an
 * EncryptionCSCAdapter so it can be used as a CSC Encryption.
 */
package com.huawei.csc.foundation.adapter.util;

import com.huawei.bme.commons.encryption.EncryptionEnum;
import com.huawei.csc.foundation.adapter.encryption.EncryptionCSCAdapter;
import com.huawei.csc.kernel.api.encryption.Encryption;

public class EncryptionAdapterUtil {

    public static EncryptionEnum.EncodeType convertCSC2BME(final com.huawei.csc.kernel.commons.encryption.EncryptionEnum.EncodeType type) {

        // Identity comparison is enough for enum constants; null input and any constant other than
        // noReversible and reversible fall through to null.
        if(type == com.huawei.csc.kernel.commons.encryption.EncryptionEnum.EncodeType.noReversible){
            return  EncryptionEnum.EncodeType.noReversible;
        }else  if( type == com.huawei.csc.kernel.commons.encryption.EncryptionEnum.EncodeType.reversible) {
            return  EncryptionEnum.EncodeType.reversible;
        }
            return  null;
    }


    public static  Encryption convertBME2CSC(final com.huawei.bme.commons.encryption.Encryption encryption) {
        if (null == encryption) {
            return null;
        }

        return  new EncryptionCSCAdapter(encryption);
    }

}
