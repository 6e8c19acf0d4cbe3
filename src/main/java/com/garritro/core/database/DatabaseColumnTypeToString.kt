/*
 * Maps each DatabaseColumnType to its SQL keyword; the when is exhaustive, so a new enum value
 * will not compile until it is mapped here.
 */
package com.garritro.core.database

class DatabaseColumnTypeToString {
    companion object {
        @JvmStatic
        fun toString(columnType: DatabaseColumnType): String {
            return when (columnType) {
                DatabaseColumnType.Integer -> {
                    "INTEGER"
                }
                DatabaseColumnType.Text -> {
                    "TEXT"
                }
            }
        }
    }

}
