/*
 * Two-outcome callback: one method for a saved entry, another otherwise.
 */
package com.garritro.core;

public interface IOnSavedEntryOrDidNotSaveEntryListener {
    void onSaved();
    void onDidNotSave();
}
