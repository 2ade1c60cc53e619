/*
 * Stand-in for outside code (BME commons, not served by any registry): gives the encryption, which works on the
 * JDK's JCE (AES-GCM through EncryptionMgr, SHA-256, PBKDF2, HMAC-SHA256).
 */
package com.huawei.bme.commons.encryption;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;

import javax.crypto.Mac;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

public final class EncryptionFactory
{
    private static final Encryption ENCRYPTION = new DefaultEncryption();

    private EncryptionFactory()
    {
    }

    public static Encryption getEncyption()
    {
        return ENCRYPTION;
    }

    private static final class DefaultEncryption implements Encryption
    {
        private static final String DEFAULT_DIGEST = "HmacSHA256";

        private static final int DEFAULT_KEY_LENGTH = 32;

        public String encode(String str)
        {
            return EncryptionMgr.encryptByAES(str);
        }

        public String getSalt(int length)
        {
            byte[] salt = new byte[length];
            EncryptionMgr.RANDOM.nextBytes(salt);
            return EncryptionMgr.hex(salt);
        }

        public String encode(String str, EncryptionEnum.EncodeType type)
        {
            return EncryptionEnum.EncodeType.noReversible == type ? EncryptionMgr.hex(EncryptionMgr.sha256(str))
                    : encode(str);
        }

        public String encodeWithSalt(String str, String salt)
        {
            return EncryptionMgr.hex(EncryptionMgr.sha256(salt + str));
        }

        public String genPBKDF2(String secretKey, byte[] salt, int iterationCount, String digestAlgorithm)
        {
            return genPBKDF2(secretKey, salt, iterationCount, digestAlgorithm, DEFAULT_KEY_LENGTH);
        }

        public String genPBKDF2(String secretKey, byte[] salt, int iterationCount, String digestAlgorithm,
                int keyLength)
        {
            String digest = null == digestAlgorithm ? DEFAULT_DIGEST : digestAlgorithm;
            try
            {
                SecretKeyFactory factory = SecretKeyFactory.getInstance("PBKDF2With" + digest);
                return EncryptionMgr.hex(factory.generateSecret(
                        new PBEKeySpec(secretKey.toCharArray(), salt, iterationCount, keyLength * 8)).getEncoded());
            }
            catch (GeneralSecurityException e)
            {
                throw new IllegalArgumentException("PBKDF2 with " + digest + " failed", e);
            }
        }

        public String hmacSHA256(String content, String key)
        {
            try
            {
                Mac mac = Mac.getInstance("HmacSHA256");
                mac.init(new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
                return EncryptionMgr.hex(mac.doFinal(content.getBytes(StandardCharsets.UTF_8)));
            }
            catch (GeneralSecurityException e)
            {
                throw new IllegalArgumentException("HMAC-SHA256 failed", e);
            }
        }

        public String decode(String str)
        {
            return EncryptionMgr.parseEncryptByAES(str);
        }

        public String getIv(String cipherIvText)
        {
            return EncryptionMgr.getIv(cipherIvText);
        }

        public String encryptData(String plainText, String key)
        {
            return EncryptionMgr.encrypt(plainText, key);
        }

        public String decryptData(String cipherText, String key)
        {
            return EncryptionMgr.decrypt(cipherText, key);
        }
    }
}
