/*
 * Contract for running statements and parameterised queries that return ICursorWrapper.
 */
package com.garritro.core.database

import android.database.SQLException

interface IDatabaseWrapper {
    @Throws(SQLException::class)
    fun execSQL(sql: String?)
    fun rawQuery(sql: String?, selectionArgs: Array<String>?): ICursorWrapper
}
