/*
 * Stand-in for outside code (BME commons, not served by any registry): AES-GCM encryption (cipher text = Base64 of
 * the 12 byte IV followed by the encrypted bytes) with a key (first 16 bytes of its SHA-256) derived from the secret
 * configured in bme.properties or from a caller's key, and Base64, on the JDK's JCE.
 */
package com.huawei.bme.commons.encryption;

import com.huawei.bme.commons.uconfig.BMEConfig;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class EncryptionMgr
{
    /**
     * The key of bme.properties (BMEConfig) holding the secret.
     */
    public static final String SECRET_KEY = "bme.encryption.secret";

    static final SecureRandom RANDOM = new SecureRandom();

    private static final int IV_LENGTH = 12;

    private static final int TAG_BITS = 128;

    private EncryptionMgr()
    {
    }

    public static String encryptByAES(String plainText)
    {
        return encrypt(plainText, secret());
    }

    public static String parseEncryptByAES(String cipherText)
    {
        return decrypt(cipherText, secret());
    }

    public static String encryptByBase64(byte[] bytes)
    {
        return Base64.getEncoder().encodeToString(bytes);
    }

    public static byte[] decryptByBase64(String text)
    {
        return Base64.getDecoder().decode(text);
    }

    static String encrypt(String plainText, String key)
    {
        byte[] iv = new byte[IV_LENGTH];
        RANDOM.nextBytes(iv);
        try
        {
            byte[] encrypted = cipher(Cipher.ENCRYPT_MODE, key, iv).doFinal(plainText.getBytes(StandardCharsets.UTF_8));
            byte[] all = Arrays.copyOf(iv, IV_LENGTH + encrypted.length);
            System.arraycopy(encrypted, 0, all, IV_LENGTH, encrypted.length);
            return encryptByBase64(all);
        }
        catch (GeneralSecurityException e)
        {
            throw new IllegalStateException("AES encryption failed", e);
        }
    }

    static String decrypt(String cipherIvText, String key)
    {
        byte[] all = decryptByBase64(cipherIvText);
        try
        {
            byte[] plain = cipher(Cipher.DECRYPT_MODE, key, Arrays.copyOf(all, IV_LENGTH)).doFinal(all, IV_LENGTH,
                    all.length - IV_LENGTH);
            return new String(plain, StandardCharsets.UTF_8);
        }
        catch (GeneralSecurityException e)
        {
            throw new IllegalArgumentException("The text cannot be decrypted with this key", e);
        }
    }

    static String getIv(String cipherIvText)
    {
        return encryptByBase64(Arrays.copyOf(decryptByBase64(cipherIvText), IV_LENGTH));
    }

    static byte[] sha256(String text)
    {
        try
        {
            return MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8));
        }
        catch (GeneralSecurityException e)
        {
            throw new IllegalStateException(e);
        }
    }

    static String hex(byte[] bytes)
    {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes)
        {
            sb.append(Character.forDigit((b >> 4) & 0xF, 16)).append(Character.forDigit(b & 0xF, 16));
        }
        return sb.toString();
    }

    private static Cipher cipher(int mode, String key, byte[] iv) throws GeneralSecurityException
    {
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        cipher.init(mode, new SecretKeySpec(Arrays.copyOf(sha256(key), 16), "AES"), new GCMParameterSpec(TAG_BITS, iv));
        return cipher;
    }

    private static String secret()
    {
        String secret = BMEConfig.getDefaultConfig().getProperty(SECRET_KEY);
        if (null == secret)
        {
            throw new IllegalStateException("No encryption secret: set " + SECRET_KEY + " in bme.properties");
        }
        return secret;
    }
}
