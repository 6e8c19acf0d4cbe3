package com.garritro.core;

import androidx.annotation.NonNull;

import java.nio.charset.StandardCharsets;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.spec.InvalidKeySpecException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

public class EncryptUtilities {
    private static final String ENCRYPTION_TRANSFORMATION = "AES/CBC/PKCS5PADDING";

    /**
     * Encrypts a string with a password. This will ensure that the data includes a 32-byte salt and a 16-byte IV
     * at the beginning. Note: these are essential to decrypting.
     * @param password the user's password. Must not be null.
     * @param data the string to encrypt. Must not be null.
     * @return a 48-byte salt + IV and the encrypted contents, intended to be saved to a file exactly as-is. Guaranteed not null.
     */
    public static byte[] encryptTextWithEmbeddedSaltAndIv(@NonNull String password, @NonNull String data) throws InvalidAlgorithmParameterException, InvalidKeyException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException, NoSuchAlgorithmException, InvalidKeySpecException {
        byte[] clearBytes = data.getBytes();

        return encryptBytesWithEmbeddedSaltAndIv(password, clearBytes);
    }

    /**
     * Encrypts a byte array with a password. This will ensure that the data includes a 32-byte salt and a 16-byte IV
     * at the beginning. Note: these are essential to decrypting.
     * @param password the user's password. Must not be null.
     * @param clearBytes the data to encrypt. Must not be null.
     * @return a 48-byte salt + IV and the encrypted contents, intended to be saved to a file exactly as-is. Guaranteed not null.
     */
    public static byte[] encryptBytesWithEmbeddedSaltAndIv(@NonNull String password, @NonNull byte[] clearBytes) throws InvalidAlgorithmParameterException, InvalidKeyException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException, NoSuchAlgorithmException, InvalidKeySpecException {
        byte[] salt = generateSalt();
        byte[] iv = generateIv();

        byte[] encryptedBytes = encryptData(clearBytes, deriveKeySecurely(password, salt, 32), iv);

        EncryptedFileContents encryptedFile = new EncryptedFileContents(salt, iv, encryptedBytes);

        return encryptedFile.getFile();
    }

    /**
     * If the data was encrypted with embedded salt and IV, then returns it as a decrypted string using the user's password.
     * @param password the user's password. Must not be null.
     * @param encryptedBytes the file contents, which encrypt a string. Must not be null.
     * @return the original string. Guaranteed not null.
     * @throws InvalidAlgorithmParameterException
     * @throws InvalidKeyException
     * @throws BadPaddingException
     * @throws IllegalBlockSizeException
     * @throws NoSuchPaddingException
     * @throws NoSuchAlgorithmException
     * @throws InvalidKeySpecException
     */
    @NonNull
    public static String decryptDataIntoString(@NonNull String password, @NonNull byte[] encryptedBytes) throws InvalidAlgorithmParameterException, InvalidKeyException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException, NoSuchAlgorithmException, InvalidKeySpecException {
        return new String(decryptData(password, encryptedBytes), StandardCharsets.UTF_8);
    }

    /**
     * If the data was encrypted with embedded salt and IV, then returns it as decrypted data using the user's password.
     * @param password the user's password. Must not be null.
     * @param encryptedBytes the file contents, which encrypt data. Must not be null.
     * @return the original decrypted data. Guaranteed not null.
     * @throws InvalidAlgorithmParameterException
     * @throws InvalidKeyException
     * @throws BadPaddingException
     * @throws IllegalBlockSizeException
     * @throws NoSuchPaddingException
     * @throws NoSuchAlgorithmException
     * @throws InvalidKeySpecException
     */
    @NonNull
    public static byte[] decryptData(@NonNull String password, @NonNull byte[] encryptedBytes) throws InvalidAlgorithmParameterException, InvalidKeyException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException, NoSuchAlgorithmException, InvalidKeySpecException {
        EncryptedFileContents encryptedFile = new EncryptedFileContents(encryptedBytes);

        return decryptData(encryptedFile.getContents(), deriveKeySecurely(password, encryptedFile.getSalt(), 32), encryptedFile.getIv());
    }

    /**
     * Generates a randomized byte array of the given size.
     */
    public static byte[] generateSecureByteArray(int size) {
        byte[] bytes = new byte[size];
        SecureRandom random = new SecureRandom();
        random.nextBytes(bytes);
        return bytes;
    }

    private static byte[] generateIv() {
        return generateSecureByteArray(EncryptedFileContents.IV_SIZE);
    }

    private static byte[] generateSalt() {
        return generateSecureByteArray(EncryptedFileContents.SALT_SIZE);
    }

    private static SecretKey deriveKeySecurely(String password, byte[] salt, int keyLengthBytes) throws InvalidKeySpecException, NoSuchAlgorithmException {
        PBEKeySpec spec = new PBEKeySpec(password.toCharArray(), salt, 100, keyLengthBytes * 8);
        SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1");
        byte[] secretKey = keyFactory.generateSecret(spec).getEncoded();

        return new SecretKeySpec(secretKey, "AES");
    }

    private static byte[] encryptData(byte[] data, SecretKey secretKey, byte[] iv) throws InvalidAlgorithmParameterException, InvalidKeyException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException, NoSuchAlgorithmException {
        Cipher cipher = Cipher.getInstance(ENCRYPTION_TRANSFORMATION);
        cipher.init(Cipher.ENCRYPT_MODE, secretKey, new IvParameterSpec(iv));
        return cipher.doFinal(data);
    }

    private static byte[] decryptData(byte[] encryptedData, SecretKey key, byte[] iv) throws InvalidAlgorithmParameterException, InvalidKeyException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException, NoSuchAlgorithmException {
        Cipher cipher = Cipher.getInstance(ENCRYPTION_TRANSFORMATION);
        cipher.init(Cipher.DECRYPT_MODE, key, new IvParameterSpec(iv));
        return cipher.doFinal(encryptedData);
    }
}
