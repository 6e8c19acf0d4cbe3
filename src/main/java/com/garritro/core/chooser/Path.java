/*
 * Mutable folder-path string used as the chooser's cursor. Navigation rewrites it in place, and
 * both '' and '/' count as root.
 */
package com.garritro.core.chooser;

import com.garritro.core.Utilities;

import java.io.File;

public class Path {
    public static final String ROOT = "/";
    private String _path;

    public Path() {
        _path = "";
    }

    public Path(String path) {
        _path = path;
    }

    public String getPath() {
        return _path;
    }

    public boolean isRoot() {
        return (Utilities.isNullOrEmpty(_path) || _path.equals(ROOT));
    }

    public void navigateToSubFolder(String folderName) {
        _path = Utilities.buildPath(_path, folderName);
    }

    public boolean navigateUp() {
        if (isRoot())
            return false;

        // File.getParent drops the last segment: '/a/b' becomes '/a', and '/a' becomes '/'.
        _path = new File(_path).getParent();

        return true;
    }

    public String getParentFolderName() {
        if (isRoot())
            return null;

        // '/a/b' gives 'a', and '/a' gives '', the name of '/'.
        return new File(_path).getParentFile().getName();
    }

    @Override
    public boolean equals(Object object) {
        if (object instanceof Path) {
            return ((Path) object)._path.equals(_path);
        }
        // Any non-Path argument, null included, reaches identity comparison and returns false.
        return super.equals(object);
    }

    @Override
    public String toString() {
        return getPath();
    }
}
