/*
 * A base for background work that holds cancel and finish flags and forwards messages to an
 * optional handler. Subclasses poll isCanceled and report progress through sendMessage. The name
 * argument is not stored.
 */
package com.garritro.core;

public class BackgroundOperationBase {
    /**
     * Can be replaced or set to null later through setMessageHandler, which changes where
     * subsequent messages go.
     */
    private IMessageHandler _messageHandler;
    private boolean _isCanceled = false;
    private boolean _isFinished = false;

    protected BackgroundOperationBase(String name, IMessageHandler messageHandler) {
        _messageHandler = messageHandler;
    }

    public void cancel() {
        _isCanceled = true;
    }

    public boolean isCanceled() {
        return _isCanceled;
    }

    public boolean isFinished() {
        return _isFinished;
    }

    public void setFinished(boolean isFinished) {
        _isFinished = isFinished;
    }

    /**
     * With no handler the message is dropped and no debug sleep happens; with one, the
     * preference-driven sleep runs before each send.
     */
    protected void sendMessage(IMessage message) {
        if (_messageHandler != null) {
            Utilities.sleep(StaticPreferences.getInstance().getDebugSleepBetweenProcessingMessages());

            _messageHandler.sendMessage(message);
        }
    }

    public void setMessageHandler(IMessageHandler messageHandler) {
        _messageHandler = messageHandler;
    }
}
