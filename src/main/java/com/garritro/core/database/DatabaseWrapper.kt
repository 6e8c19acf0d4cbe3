/*
 * Implements IDatabaseWrapper over an Android SQLiteDatabase, passing SQL through unchanged and
 * wrapping each query's cursor in a CursorWrapper.
 */
package com.garritro.core.database

import android.database.sqlite.SQLiteDatabase

class DatabaseWrapper(val database: SQLiteDatabase) : IDatabaseWrapper {
    override fun execSQL(sql: String?) {
        database.execSQL(sql)
    }

    override fun rawQuery(sql: String?, selectionArgs: Array<String>?): ICursorWrapper {
        val cursor = database.rawQuery(sql, selectionArgs)
        return CursorWrapper(cursor)
    }

}
