/*
 * Minimal cursor contract: row count, string and int reads, close.
 */
package com.garritro.core.database

interface ICursorWrapper {
    val count: Int
    fun getString(columnIndex: Int): String?
    fun getInt(columnIndex: Int): Int
    fun close()
}
