package com.garritro.core;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

/**
 * Writes collected log text to a file and tells the user where it went.
 */
public class LogPackager {
    private static final String CLASS_NAME = LogPackager.class.getSimpleName();

    /**
     * Writes the text as UTF-8 to a new file at fullPath. An existing file there is left alone and
     * counts as a failure. The outcome is shown in a snackbar.
     */
    public static void saveLogsToDisk(String text, String fullPath, IGetSnackbarContainerView activity) {
        boolean isSaved;

        try {
            isSaved = FileOperations.writeToNewFile(fullPath, text.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            LogRepository.logException(CLASS_NAME, e, "Writing the logs to " + fullPath + " failed");
            isSaved = false;
        }

        activity.showSnackbar(isSaved ? "Logs saved to " + fullPath : "Error saving logs");
    }
}
