package com.garritro.core;

/**
 * A message a background operation sends to its IMessageHandler.
 */
public interface IMessage {
}
