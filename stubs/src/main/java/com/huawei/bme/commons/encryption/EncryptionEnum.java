/*
 * Stand-in for outside code (BME commons, not served by any registry): the encoding kinds of the encryption.
 */
package com.huawei.bme.commons.encryption;

public interface EncryptionEnum
{
    /**
     * Reversible or non-reversible encoding.
     */
    enum EncodeType
    {
        reversible, noReversible
    }
}
