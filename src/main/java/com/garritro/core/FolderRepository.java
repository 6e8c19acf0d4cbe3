/*
 * Builds and caches a sorted list of folder names and maps a chosen name back to a full path. The
 * list mixes three standard public directory names with the subfolders of the public DCIM
 * directory. getDirectoryNames must run first, since it fills both static caches that
 * getDirectoryName and getFolderPathFromDirectoryName read without a null check.
 */
package com.garritro.core;

import android.os.Environment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class FolderRepository {
    private static final ArrayList<String> _environmentFolderNames = new ArrayList<>(Arrays.asList(Environment.DIRECTORY_DCIM, Environment.DIRECTORY_DOWNLOADS, Environment.DIRECTORY_PICTURES));
    private static ArrayList<String> _allFolderNames = null;
    private static List<String> _dcimSubdirectories = null;

    public static List<String> getDirectoryNames() {
        // The list is built only on the first call. Later calls return the same cached list, so a
        // DCIM subfolder created afterwards does not show up.
        if(_allFolderNames == null) {
            _allFolderNames = new ArrayList<>();
            _allFolderNames.addAll(_environmentFolderNames);
            _dcimSubdirectories = Utilities.getSubDirectoriesInDirectory(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getPath());
            _allFolderNames.addAll(_dcimSubdirectories);

            Collections.sort(_allFolderNames);
        }

        return _allFolderNames;
    }

    public static String getDirectoryName(int index) {
        return _allFolderNames.get(index);
    }

    public static String getFolderPathFromDirectoryName(String directoryName) {
        // Need to set the _dcimSubdirectories in getDirectoryNames before calling this function.
        if(_dcimSubdirectories.contains(directoryName)) {
            return Utilities.buildPath(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getPath(), directoryName);
        }
        else {
            return Environment.getExternalStoragePublicDirectory(directoryName).getPath();
        }
    }
}
