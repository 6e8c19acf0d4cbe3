/*
 * Checks the SQL strings built by DatabaseUtilities, then runs them on a real SQLite database
 * opened through an anonymous DatabaseHelperBase. Its create statement runs in onCreate on the
 * first getWritableDatabase call, and the add-column statement runs through DatabaseWrapper, so a
 * syntax error in either would surface as a SQLite exception. A table-existence check is also fed
 * a name with quotes in it. Pipe-encoded lists are written into a MatrixCursor and read back
 * through CursorUtilities, tying PipeListEncoder to getStringList.
 */
package com.garritro.core.database;

import android.database.DatabaseUtils;
import android.database.MatrixCursor;
import android.database.sqlite.SQLiteDatabase;

import com.garritro.core.DatabaseHelperBase;

import com.garritro.core.PipeListEncoder;
import com.garritro.core.Triple;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.*;

import static org.junit.Assert.*;

/**
 * SQL builders, DatabaseHelperBase and doesTableExist on a real database, CursorUtilities and
 * PipeListEncoder.
 */
@RunWith(RobolectricTestRunner.class)
public class DatabaseTest {
    @Test
    public void sqlBuildersAndTableCheck() {
        // Each Triple is a column name, type and nullability: false adds NOT NULL and true leaves
        // the column nullable, and the id column comes first as INTEGER PRIMARY KEY AUTOINCREMENT.
        assertEquals("CREATE TABLE notes(_id INTEGER PRIMARY KEY AUTOINCREMENT, title TEXT NOT NULL, score INTEGER);",
                DatabaseUtilities.buildCreateDatabaseSQL("notes", "_id", Arrays.asList(
                        new Triple<>("title", DatabaseColumnType.Text, false),
                        new Triple<>("score", DatabaseColumnType.Integer, true))));
        // A default value is wrapped in parentheses; without one, as in the next line, no DEFAULT
        // clause appears.
        assertEquals("ALTER TABLE notes ADD pinned INTEGER DEFAULT (0);", DatabaseUtilities.buildAddIntegerColumnSql("notes", "pinned", 0));
        assertEquals("ALTER TABLE notes ADD pinned INTEGER;", DatabaseUtilities.buildAddIntegerColumnSql("notes", "pinned"));
        assertEquals("ALTER TABLE notes ADD tag TEXT;", DatabaseUtilities.buildAddTextColumnSql("notes", "tag"));
        // The default is inserted as given, so a text default must carry its own quotes.
        assertEquals("ALTER TABLE notes ADD tag TEXT DEFAULT ('x');", DatabaseUtilities.buildAddColumnSql("notes", "tag", DatabaseColumnType.Text, "'x'"));
        assertEquals("UPDATE notes SET b = a;", DatabaseUtilities.buildCopyColumnSql("notes", "a", "b"));
        assertEquals("date DESC", DatabaseUtilities.buildSortOrderDesc("date"));

        // The builders' SQL runs on a real database opened through DatabaseHelperBase.
        DatabaseHelperBase helper = new DatabaseHelperBase(RuntimeEnvironment.getApplication(), "notes.db", 1) {
            // onCreate runs on the first getWritableDatabase call for a new file, so the table
            // exists before the checks.
            @Override public void onCreate(SQLiteDatabase db) {
                db.execSQL(DatabaseUtilities.buildCreateDatabaseSQL("notes", "_id",
                        Collections.singletonList(new Triple<>("title", DatabaseColumnType.Text, false))));
            }
            @Override public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) { }
        };
        SQLiteDatabase db = helper.getWritableDatabase();
        IDatabaseWrapper database = new DatabaseWrapper(db);
        assertTrue(DatabaseUtilities.doesTableExist(database, "notes"));
        // A name that would match every row if pasted into SQL text returns false, because no such
        // table exists.
        assertFalse(DatabaseUtilities.doesTableExist(database, "x' OR '1'='1"));
        // DEFAULT 0 fills existing rows and any row inserted without the column.
        database.execSQL(DatabaseUtilities.buildAddIntegerColumnSql("notes", "pinned", 0));
        database.execSQL("INSERT INTO notes(title) VALUES ('a');");
        ICursorWrapper cursor = database.rawQuery("SELECT pinned FROM notes", null);
        assertEquals(1, cursor.getCount());
        cursor.close();
        // The plain SQLite query reads back 0, showing the default reached the stored row.
        assertEquals(0L, DatabaseUtils.longForQuery(db, "SELECT pinned FROM notes", null));
        helper.close();
    }

    @Test
    public void cursorColumnReaders() {
        MatrixCursor cursor = new MatrixCursor(new String[]{"flag", "date", "tags"});
        // The date is stored as a long in milliseconds, and the list item "b|c" contains the
        // separator itself.
        cursor.addRow(new Object[]{1, 1623758400000L, PipeListEncoder.encode(Arrays.asList("a", "b|c"))});
        cursor.addRow(new Object[]{2, 0L, null});
        cursor.moveToFirst();
        assertTrue(CursorUtilities.getBoolean(cursor, 0));
        assertEquals(new Date(1623758400000L), CursorUtilities.getDate(cursor, 1));
        // The pipe inside "b|c" survives because the encoder escapes it.
        assertEquals(Arrays.asList("a", "b|c"), CursorUtilities.getStringList(cursor, 2));
        cursor.moveToNext();
        // Only 1 is true; a null list column is an empty list.
        assertFalse(CursorUtilities.getBoolean(cursor, 0));
        assertTrue(CursorUtilities.getStringList(cursor, 2).isEmpty());
        // CursorWrapper returns a null column as null, unlike getStringList, which gives an empty
        // list.
        assertNull(new CursorWrapper(cursor).getString(2));
    }

    @Test
    public void pipeEncodingRoundTrip() {
        // Each item is wrapped in pipes, "|" becomes "&bar;" and "&" becomes "&amp;".
        assertEquals("|a&bar;b&amp;c|", PipeListEncoder.encode(Collections.singletonList("a|b&c")));
        // Neighbouring items do not share a pipe, so "x" and "y" give "|x||y|".
        assertEquals("|x||y|", PipeListEncoder.encode(Arrays.asList("x", "y")));
        assertEquals("", PipeListEncoder.encode(new ArrayList<>()));
        assertTrue(PipeListEncoder.decode("").isEmpty());
        // Tokens that already look like escapes must survive the round trip, which works only
        // because "&" is escaped too.
        List<String> tokens = Arrays.asList("&bar;", "|", "&amp;", "a&|b", "plain text");
        assertEquals(tokens, PipeListEncoder.decode(PipeListEncoder.encode(tokens)));
        // "&amp;bar;" decodes to the literal text "&bar;", not to "|".
        assertEquals(Collections.singletonList("&bar;"), PipeListEncoder.decode("|&amp;bar;|"));
    }
}
