/*
 * Assembles SQLite statements by string concatenation: ALTER TABLE ADD, CREATE TABLE, column-copy
 * UPDATE and ORDER BY fragments, plus a sqlite_master check for whether a table exists. The
 * add-column overloads all funnel into buildAddColumnSql. Names and defaults go in as given, so
 * callers must pass valid SQL identifiers and expressions.
 */
package com.garritro.core.database

import com.garritro.core.Triple

class DatabaseUtilities {
    companion object {
        @JvmStatic
        fun buildAddColumnSql(
            tableName: String,
            columnName: String,
            columnType: DatabaseColumnType,
            columnDefault: String?
        ): String {
            val sqlColumnType = DatabaseColumnTypeToString.toString(columnType)
            val addStatement = "ALTER TABLE " + tableName + " ADD " + columnName + ' ' + sqlColumnType
            // Example: "t", "c", Integer, default "0" gives "ALTER TABLE t ADD c INTEGER DEFAULT
            // (0);"; a null default omits the clause.
            val optionalDefault = if (columnDefault == null) {
                ""
            } else {
                " DEFAULT ($columnDefault)"
            }

            return "$addStatement$optionalDefault;"
        }

        @JvmStatic
        fun buildAddIntegerColumnSql(tableName: String, columnName: String): String {
            // The cast selects the String? overload; a bare null would be ambiguous between the
            // String? and Int? versions.
            return buildAddIntegerColumnSql(tableName, columnName, null as String?)
        }

        @JvmStatic
        fun buildAddIntegerColumnSql(
            tableName: String,
            columnName: String,
            columnDefault: String? = null
        ): String {
            return buildAddColumnSql(tableName, columnName, DatabaseColumnType.Integer, columnDefault)
        }

        @JvmStatic
        fun buildAddIntegerColumnSql(
            tableName: String,
            columnName: String,
            columnDefault: Int? = null
        ): String {
            // An Int default becomes its decimal text, so 5 becomes "5"; null stays null, so no
            // DEFAULT clause is added.
            var defaultText: String? = null
            if (columnDefault != null) {
                defaultText = columnDefault.toString()
            }
            return buildAddIntegerColumnSql(tableName, columnName, defaultText)
        }

        @JvmStatic
        fun buildAddTextColumnSql(tableName: String, columnName: String): String {
            return buildAddColumnSql(tableName, columnName, DatabaseColumnType.Text, null)
        }

        @JvmStatic
        fun doesTableExist(database: IDatabaseWrapper, tableName: String): Boolean {
            // The table name is a bound parameter, and type='table' ignores indexes, views and
            // triggers that share the name.
            val cursor = database.rawQuery(
                "SELECT name FROM sqlite_master WHERE type='table' AND name=?",
                arrayOf(tableName)
            )
            val tableExists = cursor.count > 0
            cursor.close()
            return tableExists
        }

        @JvmStatic
        fun buildSortOrderAsc(columnName: String): String {
            return "$columnName ASC"
        }

        @JvmStatic
        fun buildSortOrderDesc(columnName: String): String {
            return "$columnName DESC"
        }

        @JvmStatic
        fun buildCreateDatabaseSQL(
            tableName: String,
            primaryKeyColumn: String,
            columns: List<Triple<String, DatabaseColumnType, Boolean>>
        ): String {
            val stringBuilder = StringBuilder()

            columns.stream().forEach { column -> TableBuilder.appendColumn(stringBuilder, column) }

            // Example: "t", "id", [("a", Text, false), ("b", Integer, true)] gives "CREATE TABLE
            // t(id INTEGER PRIMARY KEY AUTOINCREMENT, a TEXT NOT NULL, b INTEGER);".
            return "CREATE TABLE " + tableName + "(" +
                    primaryKeyColumn + " INTEGER PRIMARY KEY AUTOINCREMENT, " +
                    stringBuilder +
                    ");"
        }

        private object TableBuilder {
            internal fun appendColumn(
                sb: StringBuilder,
                column: Triple<String, DatabaseColumnType, Boolean>
            ) {
                // Every column except the first is preceded by a comma, so the builder must start
                // empty.
                if (sb.isNotEmpty()) {
                    sb.append(", ")
                }

                // The Boolean says whether the column may hold null; false adds NOT NULL.
                sb.append(
                    column.first + ' ' + DatabaseColumnTypeToString.toString(
                        column.second
                    ) + (if (column.third) "" else " NOT NULL")
                )
            }

        }

        @JvmStatic
        fun buildCopyColumnSql(tableName: String, srcColumnName: String, destColumnName: String): String {
            // There is no WHERE clause, so every row gets its source value copied.
            return "UPDATE $tableName SET $destColumnName = $srcColumnName;"
        }
    }

}
