/*
 * Pairs a DottedVersion with its change lines. The constructor copies the given lines into its own
 * list, so later edits to the caller's list do not show here.
 */
package com.garritro.core;

import java.util.ArrayList;

public class VersionChangelog {
    private final DottedVersion mVersion;
    private final ArrayList<String> mChanges = new ArrayList<>();

    public VersionChangelog(DottedVersion version, ArrayList<String> changes) {
        mVersion = version;
        mChanges.addAll(changes);
    }

    public DottedVersion getVersion() {
        return mVersion;
    }

    public Iterable<String> getChanges() {
        return mChanges;
    }
}
