package com.garritro.core;

import android.app.Activity;
import android.app.LoaderManager;
import android.content.CursorLoader;
import android.content.Loader;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.widget.SimpleCursorAdapter;

/**
 * Loads a content query in the background through the activity's LoaderManager and shows its rows
 * in a SimpleCursorAdapter. Subclasses give the row layout.
 */
public abstract class LoaderBase implements LoaderManager.LoaderCallbacks<Cursor> {
    private final Activity _activity;
    private final Uri _uri;
    private final String[] _projection;
    private final String _selection;
    private final String[] _selectionArgs;
    private final String _sortOrder;
    private final int _loaderId;

    private SimpleCursorAdapter _adapter;

    public LoaderBase(Activity activity, Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder, int loaderId) {
        _activity = activity;
        _uri = uri;
        _projection = projection;
        _selection = selection;
        _selectionArgs = selectionArgs;
        _sortOrder = sortOrder;
        _loaderId = loaderId;
    }

    /**
     * The layout of one row; it holds the views whose ids initialize maps the columns to.
     */
    protected abstract int getRowLayoutId();

    /**
     * Builds the adapter, empty until the query is loaded, then starts (or reconnects to) the
     * loader. flags are the adapter's flags; the column columnNames[i] is shown in the row view
     * with id viewIds[i].
     */
    public void initialize(int flags, String[] columnNames, int[] viewIds) {
        _adapter = new SimpleCursorAdapter(_activity, getRowLayoutId(), null, columnNames, viewIds, flags);

        _activity.getLoaderManager().initLoader(_loaderId, null, this);
    }

    /**
     * Null before initialize.
     */
    public SimpleCursorAdapter GetAdapter() {
        return _adapter;
    }

    //region implementation of LoaderManager.LoaderCallbacks<Cursor>
    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        return new CursorLoader(_activity, _uri, _projection, _selection, _selectionArgs, _sortOrder);
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        // The loader owns the cursor and closes the old one, so swap rather than change.
        _adapter.swapCursor(data);
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        _adapter.swapCursor(null);
    }
    //endregion
}
