package com.garritro.core;

import java.io.IOException;

/**
 * Source of bytes. read fills buffer with up to length bytes and returns how many it read, or -1
 * at the end of the stream.
 */
public interface IBufferedReader {
    int read(byte[] buffer, int length) throws IOException;
}
