/*
 * Single-method contract for showing a text message to the user.
 */
package com.garritro.core;

public interface IDisplayUserMessage {
    void displayMessageToUser(String message);
}
