/*
 * A loader base for activities that attaches the adapter built by LoaderBase to a given ListView.
 * The list gets no adapter until initialize is called; the base initialize runs first, and its
 * GetAdapter result is then set on the list.
 */
package com.garritro.core;

import android.app.Activity;
import android.net.Uri;
import android.widget.ListView;

public abstract class ActivityLoaderBase extends LoaderBase {
    private final ListView _listView;

    public ActivityLoaderBase(Activity activity, ListView listView, Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder, int loaderId) {
        super(activity, uri, projection, selection, selectionArgs, sortOrder, loaderId);

        _listView = listView;
    }

    public void initialize(int flags, String[] columnNames, int[] viewIds) {
        super.initialize(flags, columnNames, viewIds);

        _listView.setAdapter(GetAdapter());
    }
}
