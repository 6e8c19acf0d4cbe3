/*
 * An SQLiteOpenHelper base that fixes the cursor factory to null (the default), so subclasses pass
 * only a name and version. Subclasses must implement schema creation and upgrade. The helper
 * compares the given version with the stored database's version to decide whether onUpgrade runs.
 */
package com.garritro.core;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public abstract class DatabaseHelperBase extends SQLiteOpenHelper {
    public DatabaseHelperBase(Context context, String name, int version) {
        super(context, name, null, version);
    }

    abstract public void onCreate(SQLiteDatabase db);

    @Override
    abstract public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion);
}
