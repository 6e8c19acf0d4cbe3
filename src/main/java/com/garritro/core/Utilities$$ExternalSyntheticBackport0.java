/*
 * Declares an empty final class in this package, with no fields or methods.
 */
package com.garritro.core;

public final class Utilities$$ExternalSyntheticBackport0 {
}
