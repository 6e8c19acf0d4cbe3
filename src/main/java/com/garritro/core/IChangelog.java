/*
 * Declares one method that returns a changelog as a String.
 */
package com.garritro.core;

public interface IChangelog {
    String getChangelog();
}
