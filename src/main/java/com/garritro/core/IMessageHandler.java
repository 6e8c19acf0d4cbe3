package com.garritro.core;

/**
 * Receives the messages a background operation sends.
 */
public interface IMessageHandler {
    void sendMessage(IMessage message);
}
