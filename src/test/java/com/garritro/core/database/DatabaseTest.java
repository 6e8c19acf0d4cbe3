package com.garritro.core.database;

import android.database.MatrixCursor;

import com.garritro.core.PipeListEncoder;
import com.garritro.core.Triple;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.*;

import static org.junit.Assert.*;

/**
 * L16: SQL builders, doesTableExist, CursorUtilities and PipeListEncoder. Robolectric's SQLite runs only on
 * x86-64, so the database is a wrapper over an in-memory cursor, as IDatabaseWrapper allows.
 */
@RunWith(RobolectricTestRunner.class)
public class DatabaseTest {
    @Test
    public void l16_sqlBuildersAndTableCheck() {
        assertEquals("CREATE TABLE notes(_id INTEGER PRIMARY KEY AUTOINCREMENT, title TEXT NOT NULL, score INTEGER);",
                DatabaseUtilities.buildCreateDatabaseSQL("notes", "_id", Arrays.asList(
                        new Triple<>("title", DatabaseColumnType.Text, false),
                        new Triple<>("score", DatabaseColumnType.Integer, true))));
        assertEquals("ALTER TABLE notes ADD pinned INTEGER DEFAULT (0);", DatabaseUtilities.buildAddIntegerColumnSql("notes", "pinned", 0));
        assertEquals("ALTER TABLE notes ADD pinned INTEGER;", DatabaseUtilities.buildAddIntegerColumnSql("notes", "pinned"));
        assertEquals("ALTER TABLE notes ADD tag TEXT;", DatabaseUtilities.buildAddTextColumnSql("notes", "tag"));
        assertEquals("ALTER TABLE notes ADD tag TEXT DEFAULT ('x');", DatabaseUtilities.buildAddColumnSql("notes", "tag", DatabaseColumnType.Text, "'x'"));
        assertEquals("UPDATE notes SET b = a;", DatabaseUtilities.buildCopyColumnSql("notes", "a", "b"));
        assertEquals("date DESC", DatabaseUtilities.buildSortOrderDesc("date"));

        List<Object> asked = new ArrayList<>();
        List<MatrixCursor> cursors = new ArrayList<>();
        IDatabaseWrapper database = new IDatabaseWrapper() {
            @Override public void execSQL(String sql) { }
            @Override public ICursorWrapper rawQuery(String sql, String[] args) {
                asked.add(sql);
                asked.add(args[0]);
                MatrixCursor cursor = new MatrixCursor(new String[]{"name"});
                if (args[0].equals("notes"))
                    cursor.addRow(new Object[]{"notes"});
                cursors.add(cursor);
                return new CursorWrapper(cursor);
            }
        };
        assertTrue(DatabaseUtilities.doesTableExist(database, "notes"));
        assertFalse(DatabaseUtilities.doesTableExist(database, "x' OR '1'='1"));
        assertEquals(Arrays.asList("SELECT name FROM sqlite_master WHERE type='table' AND name=?", "notes",
                "SELECT name FROM sqlite_master WHERE type='table' AND name=?", "x' OR '1'='1"), asked);
        assertTrue(cursors.get(0).isClosed());
        assertTrue(cursors.get(1).isClosed());
    }

    @Test
    public void cursorColumnReaders() {
        MatrixCursor cursor = new MatrixCursor(new String[]{"flag", "date", "tags"});
        cursor.addRow(new Object[]{1, 1623758400000L, PipeListEncoder.encode(Arrays.asList("a", "b|c"))});
        cursor.addRow(new Object[]{2, 0L, null});
        cursor.moveToFirst();
        assertTrue(CursorUtilities.getBoolean(cursor, 0));
        assertEquals(new Date(1623758400000L), CursorUtilities.getDate(cursor, 1));
        assertEquals(Arrays.asList("a", "b|c"), CursorUtilities.getStringList(cursor, 2));
        cursor.moveToNext();
        // Only 1 is true; a null list column is an empty list.
        assertFalse(CursorUtilities.getBoolean(cursor, 0));
        assertTrue(CursorUtilities.getStringList(cursor, 2).isEmpty());
    }

    @Test
    public void pipeEncodingRoundTrip() {
        assertEquals("|a&bar;b&amp;c|", PipeListEncoder.encode(Collections.singletonList("a|b&c")));
        assertEquals("|x||y|", PipeListEncoder.encode(Arrays.asList("x", "y")));
        assertEquals("", PipeListEncoder.encode(new ArrayList<>()));
        assertTrue(PipeListEncoder.decode("").isEmpty());
        List<String> tokens = Arrays.asList("&bar;", "|", "&amp;", "a&|b", "plain text");
        assertEquals(tokens, PipeListEncoder.decode(PipeListEncoder.encode(tokens)));
        assertEquals(Collections.singletonList("&bar;"), PipeListEncoder.decode("|&amp;bar;|"));
    }
}
