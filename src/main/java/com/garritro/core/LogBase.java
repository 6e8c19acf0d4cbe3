/*
 * Spares callers from passing the name on every call. Begin and end log at debug level, logInfo at
 * information level, and both logException overloads at error level.
 */
package com.garritro.core;

/**
 * Logger bound to one name; each call goes to LogRepository under that name.
 */
public class LogBase {
    private final String _name;

    public LogBase(String name) {
        _name = name;
    }

    public void logBegin(String methodName) {
        LogRepository.logMethodBegin(_name, methodName);
    }

    public void logEnd(String methodName) {
        LogRepository.logMethodEnd(_name, methodName);
    }

    public void logInfo(String message) {
        LogRepository.logInformation(_name, message);
    }

    public void logException(String message) {
        LogRepository.logException(_name, message);
    }

    /**
     * LogRepository takes the exception before the message, so the order is swapped here. The
     * stored line gets the stack trace after the message.
     */
    public void logException(String message, Exception exception) {
        LogRepository.logException(_name, exception, message);
    }
}
