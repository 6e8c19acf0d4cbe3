package com.garritro.core;

import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * Collects log lines in memory for the whole run and also sends each to android.util.Log. Each
 * stored line is complete: timestamp, level, class name, message and a trailing newline, so the
 * lines can be joined with no separator.
 */
public class LogRepository {
    private static final ArrayList<String> _logs = new ArrayList<>();

    public static void logMethodBegin(String className, String methodName) {
        Log.d(className, methodName + " - begin");
        addLine("D", className, methodName + " - begin");
    }

    public static void logMethodEnd(String className, String methodName) {
        Log.d(className, methodName + " - end");
        addLine("D", className, methodName + " - end");
    }

    public static void logInformation(String className, String message) {
        Log.i(className, message);
        addLine("I", className, message);
    }

    public static void logWarning(String className, String message) {
        Log.w(className, message);
        addLine("W", className, message);
    }

    public static void logError(String className, String message) {
        Log.e(className, message);
        addLine("E", className, message);
    }

    public static void logException(String className, String message) {
        logError(className, message);
    }

    public static void logException(String className, Throwable throwable) {
        logException(className, throwable, throwable.toString());
    }

    /**
     * The stack trace follows the message on the lines after it.
     */
    public static void logException(String className, Throwable throwable, String message) {
        Log.e(className, message, throwable);
        addLine("E", className, message + "\n" + Log.getStackTraceString(throwable));
    }

    /**
     * Returns a copy, in the order the lines were logged.
     */
    public static ArrayList<String> getLogs() {
        synchronized (_logs) {
            return new ArrayList<>(_logs);
        }
    }

    /**
     * Lines come from the main thread and from background threads, so adding is synchronized.
     */
    private static void addLine(String level, String className, String message) {
        String timestamp = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(new Date());
        String line = timestamp + " " + level + "/" + className + ": " + message;

        if (!line.endsWith("\n")) {
            line += "\n";
        }

        synchronized (_logs) {
            _logs.add(line);
        }
    }
}
