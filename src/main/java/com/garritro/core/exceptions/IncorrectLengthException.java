package com.garritro.core.exceptions;

/**
 * Thrown when a value does not have the length it must have.
 */
public class IncorrectLengthException extends RuntimeException {
    public IncorrectLengthException(String message) {
        super(message);
    }
}
