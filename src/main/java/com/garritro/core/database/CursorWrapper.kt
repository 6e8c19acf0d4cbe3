/*
 * Adapts an Android Cursor to ICursorWrapper by forwarding count, the string and int reads, and
 * close to the wrapped cursor.
 */
package com.garritro.core.database

import android.database.Cursor

class CursorWrapper(val cursor: Cursor) : ICursorWrapper {
    override val count: Int
        get() = cursor.count

    override fun getString(columnIndex: Int): String? {
        return cursor.getString(columnIndex)
    }

    override fun getInt(columnIndex: Int): Int {
        return cursor.getInt(columnIndex)
    }

    override fun close() {
        cursor.close()
    }

}
