package com.garritro.core.chooser;

/**
 * Told the full path of the file or folder the user chose.
 */
public interface FileSystemItemChosenListener {
    void onFileSystemItemChosen(String path);
}
