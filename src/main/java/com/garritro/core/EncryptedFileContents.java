package com.garritro.core;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garritro.core.exceptions.IncorrectLengthException;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;

/**
 * If a file is encrypted with a user-provided password, it must contain a 32-byte salt and a 16-byte IV both at the
 * beginning of the file in order to decrypt it.
 */
public class EncryptedFileContents {
    public static final int IV_SIZE = 16;
    public static final int SALT_SIZE = 32;

    private final byte[] _salt;
    private final byte[] _iv;
    private final byte[] _contents;

    /**
     * Instantiates the contents from a fully encrypted file.
     * @param bytes the full raw file. Must not be null and must not be empty.
     */
    public EncryptedFileContents(@NonNull byte[] bytes) {
        _salt = Arrays.copyOfRange(bytes, 0, SALT_SIZE);
        _iv = Arrays.copyOfRange(bytes, SALT_SIZE, SALT_SIZE + IV_SIZE);
        _contents = Arrays.copyOfRange(bytes, SALT_SIZE + IV_SIZE, bytes.length);
    }

    /**
     * Instantiates the file contents.
     * @param salt the encryption salt. Must not be null or empty. Must be 32 bytes long.
     * @param iv the initialization vector. Must not be null or empty. Must be 16 bytes long.
     * @param contents the raw encrypted contents. Must not be null.
     */
    public EncryptedFileContents(byte[] salt, byte[] iv, byte[] contents) {
        Utilities.requireNonNullAndNotEmpty(salt, "salt must not be null or empty");
        Utilities.requireNonNullAndNotEmpty(iv, "iv must not be null or empty");
        Utilities.requireNonNull(contents, "contents must not be null");

        if(salt.length != SALT_SIZE)
            throw new IncorrectLengthException("Provided salt is not " + SALT_SIZE + " bytes long, but " + salt.length + " bytes long.");

        if(iv.length != IV_SIZE)
            throw new IncorrectLengthException("Provided iv is not " + IV_SIZE + " bytes long, but " + iv.length + " bytes long.");

        _salt = salt;
        _iv = iv;
        _contents = contents;
    }

    /**
     * Retrieves the salt
     * @return the raw salt as bytes. Guaranteed not null.
     */
    public byte[] getSalt() {
        return _salt;
    }

    /**
     * Retrieves the IV
     * @return the raw IV as bytes. Guaranteed not null.
     */
    public byte[] getIv() {
        return _iv;
    }

    /**
     * Retrieves the encrypted contents
     * @return the raw encrypted contents as bytes. Guaranteed not null.
     */
    public byte[] getContents() {
        return _contents;
    }

    /**
     * Retrieves the fully encrypted file contents
     * @return the full encrypted file as bytes. Guaranteed not null.
     */
    public byte[] getFile() {
        return combineBytes(Arrays.asList(_salt, _iv, _contents));
    }

    @Nullable
    private byte[] combineBytes(Iterable<byte[]> chunks) {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            for (byte[] chunk : chunks) {
                out.write(chunk);
            }

            return out.toByteArray();
        }
        catch(Exception ex) {
            return null;
        }
    }
}
