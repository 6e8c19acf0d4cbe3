/*
 * The column types the SQL builders can emit: integer and text.
 */
package com.garritro.core.database

enum class DatabaseColumnType {
    Integer,
    Text
}
