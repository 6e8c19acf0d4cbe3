/*
 * Reads values stored in another form out of cursor columns: booleans as integers, dates as long
 * milliseconds, and string lists as one pipe-encoded text value that PipeListEncoder decodes.
 */
package com.garritro.core.database

import android.database.Cursor
import com.garritro.core.DateUtilities
import com.garritro.core.PipeListEncoder
import com.garritro.core.Utilities
import java.util.Date

class CursorUtilities {
    companion object {
        @JvmStatic
        fun getBoolean(cursor: Cursor, columnIndex: Int): Boolean {
            val value = cursor.getInt(columnIndex)
            return Utilities.convertIntToBoolean(value)
        }

        /**
         * Same as the Cursor overload, but works through ICursorWrapper as returned by
         * IDatabaseWrapper.rawQuery.
         */
        fun getBoolean(cursor: ICursorWrapper, columnIndex: Int): Boolean {
            val value = cursor.getInt(columnIndex)
            return Utilities.convertIntToBoolean(value)
        }

        @JvmStatic
        fun getDate(cursor: Cursor, columnIndex: Int): Date {
            val milliseconds = cursor.getLong(columnIndex)
            return DateUtilities.convertLongToDate(milliseconds)
        }

        @JvmStatic
        fun getStringList(cursor: Cursor, columnIndex: Int): List<String> {
            val value = cursor.getString(columnIndex)
            return PipeListEncoder.decode(value)
        }
    }

}
