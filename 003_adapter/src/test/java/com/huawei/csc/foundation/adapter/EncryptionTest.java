/*
 * Tests the Encryption returned by EncryptionFactory. They cover reversible encoding round trips,
 * a one-way encoding that is stable for the same input, fixed expected outputs for key derivation
 * and HMAC, and data encryption tied to its key.
 */
package com.huawei.csc.foundation.adapter;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.fail;

import com.huawei.csc.kernel.api.encryption.Encryption;
import com.huawei.csc.kernel.api.encryption.EncryptionFactory;
import com.huawei.csc.kernel.commons.encryption.EncryptionEnum.EncodeType;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import org.junit.Test;

/**
 * Encryption, through the kernel facade EncryptionFactory.
 */
public class EncryptionTest
{
    /**
     * JUnit creates a new test instance per test, so each test fetches the encryption afresh.
     */
    private final Encryption encryption = EncryptionFactory.getEncyption();

    @Test
    public void reversibleEncodingGivesTheTextBack()
    {
        // The second text uses non-ASCII characters to check that the round trip keeps them.
        for (String text : new String[] {"trust-store password", "\u5bc6\u7801 \u00e4\u00f6\u00fc"})
        {
            String encoded = encryption.encode(text);
            assertNotEquals(text, encoded);
            assertEquals(text, encryption.decode(encoded));
            // Text encoded with the reversible type must come back through decodeByAES.
            assertEquals(text, encryption.decodeByAES(encryption.encode(text, EncodeType.reversible)));
        }
    }

    @Test
    public void digestIsStableAndDiffersPerInput()
    {
        String digest = encryption.encode("abc", EncodeType.noReversible);
        // 64 hex characters, that is a 32-byte digest; equal inputs must give this same text.
        assertEquals("ba7816bf8f01cfea414140de5dae2223b00361a396177a9cb410ff61f20015ad", digest);
        assertEquals(digest, encryption.encode("abc", EncodeType.noReversible));
        // A one-character change in the input must change the digest.
        assertNotEquals(digest, encryption.encode("abd", EncodeType.noReversible));
    }

    @Test
    public void pbkdf2AndHmacMatchKnownValues()
    {
        byte[] salt = "salt".getBytes(StandardCharsets.UTF_8);
        // The three-argument form uses its own defaults and yields 64 hex characters (32 bytes).
        // The five-argument form names the HMAC algorithm and a length of 20, and yields 40 hex
        // characters.
        assertEquals("120fb6cffcf8b32c43e7225256c4f837a86548c92ccc35480805987cb70be17b",
                encryption.genPBKDF2("password", salt, 1));
        assertEquals("4b007901b765489abead49d926f721d065a429c1",
                encryption.genPBKDF2("password", salt, 4096, "HmacSHA1", 20));
        assertEquals("5bdcc146bf60754e6a042426089575c75a003f089d2739839dec58b964ec3843",
                encryption.hmacSHA256("what do ya want for nothing?", "Jefe"));
    }

    @Test
    public void dataEncryptedWithOneKeyDoesNotDecryptWithAnother()
    {
        String cipherText = encryption.encryptData("account 42", "key-one");
        assertEquals("account 42", encryption.decryptData(cipherText, "key-one"));
        // The first 12 bytes of the decoded cipher text equal the decoded IV from getIv, so the IV
        // travels at the front of the cipher text.
        assertArrayEquals(Arrays.copyOf(encryption.decodeByBase64(cipherText), 12),
                encryption.decodeByBase64(encryption.getIv(cipherText)));
        try
        {
            // Decryption with a different key must throw IllegalArgumentException rather than
            // return wrong text.
            encryption.decryptData(cipherText, "key-two");
            fail("decrypted with another key");
        }
        catch (IllegalArgumentException expected)
        {
            // the GCM tag does not match
        }
    }
}
