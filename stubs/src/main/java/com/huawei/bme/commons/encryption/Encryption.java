/*
 * Stand-in for outside code (BME commons, not served by any registry): the encryption interface; its implementation
 * (EncryptionFactory) works on the JDK's JCE.
 */
package com.huawei.bme.commons.encryption;

/**
 * Reversible and non-reversible encoding, salts, PBKDF2, HMAC-SHA256 and key-based AES encryption.
 */
public interface Encryption
{
    /**
     * Reversible encoding with the key derived from the configured secret.
     */
    String encode(String str);

    /**
     * A random salt of the given number of bytes, in hex.
     */
    String getSalt(int length);

    /**
     * Reversible (AES) or non-reversible (SHA-256 digest, hex) encoding.
     */
    String encode(String str, EncryptionEnum.EncodeType type);

    /**
     * SHA-256 digest (hex) of the salt followed by the text.
     */
    String encodeWithSalt(String str, String salt);

    /**
     * PBKDF2 (hex) with a 32 byte key; a null algorithm takes HmacSHA256.
     */
    String genPBKDF2(String secretKey, byte[] salt, int iterationCount, String digestAlgorithm);

    /**
     * PBKDF2 (hex) with a key of keyLength bytes; a null algorithm takes HmacSHA256.
     */
    String genPBKDF2(String secretKey, byte[] salt, int iterationCount, String digestAlgorithm, int keyLength);

    /**
     * HMAC-SHA256 (hex) of the content with the key.
     */
    String hmacSHA256(String content, String key);

    /**
     * Reverses {@link #encode(String)}.
     */
    String decode(String str);

    /**
     * The IV (Base64) of a cipher text made by this encryption.
     */
    String getIv(String cipherIvText);

    /**
     * AES encryption with the key derived from the caller's key.
     */
    String encryptData(String plainText, String key);

    /**
     * Reverses {@link #encryptData(String, String)} with the same key.
     */
    String decryptData(String cipherText, String key);
}
