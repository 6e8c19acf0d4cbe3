package com.garritro.core.exceptions;

/**
 * Thrown when a value is present but empty.
 */
public class EmptyObjectException extends RuntimeException {
    public EmptyObjectException(String message) {
        super(message);
    }
}
