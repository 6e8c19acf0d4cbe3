/*
 * Checks password-based encryption in EncryptUtilities and the salt, IV and ciphertext layout that
 * EncryptedFileContents builds and splits. One test encrypts and then decrypts with the same
 * password, for both text and raw bytes. Another shows that a password differing only in case
 * either throws BadPaddingException or gives back different text. The last builds a file from its
 * three parts, splits it again, and checks the length and emptiness rules.
 */
package com.garritro.core;

import com.garritro.core.exceptions.EmptyObjectException;
import com.garritro.core.exceptions.IncorrectLengthException;

import org.junit.Test;

import java.util.Arrays;

import static org.junit.Assert.*;

/** EncryptUtilities with embedded salt and IV, and EncryptedFileContents. */
public class EncryptionTest {
    @Test
    public void roundTripWithPassword() throws Exception {
        // ASCII: encrypt takes the platform charset, decrypt reads UTF-8 (the same on Android).
        String text = "Dear diary, | 12";
        // The result is the whole file, with salt, IV and ciphertext in one array, so decrypting
        // needs only the password and these bytes.
        byte[] file = EncryptUtilities.encryptTextWithEmbeddedSaltAndIv("secret", text);
        assertEquals(text, EncryptUtilities.decryptDataIntoString("secret", file));
        // 32-byte salt + 16-byte IV, then whole AES blocks.
        int cipherLength = file.length - EncryptedFileContents.SALT_SIZE - EncryptedFileContents.IV_SIZE;
        // This holds only if SALT_SIZE and IV_SIZE match the header that encrypt actually writes
        // in front of the ciphertext.
        assertEquals(0, cipherLength % 16);
        // A fresh salt and IV every time.
        assertFalse(Arrays.equals(file, EncryptUtilities.encryptTextWithEmbeddedSaltAndIv("secret", text)));

        // The array includes 0 and 255 so the byte path is checked on values that are not text;
        // decryptData returns bytes, not a String.
        byte[] bytes = {0, 1, 2, (byte) 255};
        assertArrayEquals(bytes, EncryptUtilities.decryptData("pw", EncryptUtilities.encryptBytesWithEmbeddedSaltAndIv("pw", bytes)));
    }

    @Test
    public void wrongPasswordFails() throws Exception {
        byte[] file = EncryptUtilities.encryptTextWithEmbeddedSaltAndIv("secret", "some text to hide");
        String decrypted;
        try {
            // The password differs from the one used to encrypt only in the case of its first
            // letter.
            decrypted = EncryptUtilities.decryptDataIntoString("Secret", file);
        } catch (javax.crypto.BadPaddingException expected) {
            return;
        }
        assertNotEquals("some text to hide", decrypted);
    }

    @Test
    public void fileContentsSplitAndLengthChecks() {
        byte[] salt = EncryptUtilities.generateSecureByteArray(32), iv = EncryptUtilities.generateSecureByteArray(16), contents = {7, 8, 9};
        byte[] file = new EncryptedFileContents(salt, iv, contents).getFile();
        // 32 salt bytes + 16 IV bytes + 3 content bytes = 51.
        assertEquals(51, file.length);
        EncryptedFileContents parsed = new EncryptedFileContents(file);
        assertArrayEquals(salt, parsed.getSalt());
        assertArrayEquals(iv, parsed.getIv());
        assertArrayEquals(contents, parsed.getContents());

        // A salt of 31 bytes or an IV of 15 bytes is one short and throws
        // IncorrectLengthException, but a zero-length salt is reported as EmptyObjectException
        // instead.
        assertThrows(IncorrectLengthException.class, () -> new EncryptedFileContents(new byte[31], iv, contents));
        assertThrows(IncorrectLengthException.class, () -> new EncryptedFileContents(salt, new byte[15], contents));
        assertThrows(EmptyObjectException.class, () -> new EncryptedFileContents(new byte[0], iv, contents));
        assertThrows(NullPointerException.class, () -> new EncryptedFileContents(salt, iv, null));
        // Empty contents are accepted, and the file is then just the 32 + 16 = 48 header bytes.
        assertEquals(48, new EncryptedFileContents(salt, iv, new byte[0]).getFile().length);
    }
}
