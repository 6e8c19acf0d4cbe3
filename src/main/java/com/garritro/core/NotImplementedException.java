package com.garritro.core;

/**
 * Thrown by a method that a subclass was expected to override.
 */
public class NotImplementedException extends RuntimeException {
}
