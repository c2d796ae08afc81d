/*
 * Tests of the AdDatabase singleton, which opens the xUtils database file sjm_dsp.db in
 * write-ahead-logging mode once SjmSdk.init has run, and saves annotated entities into it. The
 * singleton and its open database outlive a test, so reset clears both through reflection before
 * and after each test. The second test blanks the application field of xUtils, and getInstance
 * then holds no database while save returns quietly.
 */
package com.torrino.sjmdsp.storage;

import static org.junit.Assert.*;

import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import com.torrino.sjmsdk.SjmSdk;

import java.lang.reflect.Field;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

@RunWith(RobolectricTestRunner.class)
public class AdDatabaseTest {
    /**
     * A minimal xUtils entity: the annotations map it to table ad_row, with id as the key column.
     */
    @Table(name = "ad_row")
    public static class Row {
        @Column(name = "id", isId = true)
        public int id;
        @Column(name = "name")
        public String name;
    }

    private static Field field(Class<?> c, String name) throws Exception {
        Field f = c.getDeclaredField(name);
        f.setAccessible(true);
        return f;
    }

    /** Closes the open database (xUtils caches it by name) and drops the singleton. */
    @Before
    @After
    public void reset() throws Exception {
        // instance is private and is read by reflection; d.db is reached directly from this
        // package.
        Field inst = field(AdDatabase.class, "instance");
        AdDatabase d = (AdDatabase) inst.get(null);
        if (d != null && d.db != null) d.db.close();
        inst.set(null, null);
    }

    @Test
    public void opensWalDatabaseAndSaves() {
        // Gives xUtils its application, which opening the database needs.
        SjmSdk.init(RuntimeEnvironment.getApplication(), "a1");
        AdDatabase d = AdDatabase.getInstance();
        // A second call returns the same object rather than a new database.
        assertSame(d, AdDatabase.getInstance());
        SQLiteDatabase sql = d.db.getDatabase();
        assertTrue(sql.getPath().endsWith("/sjm_dsp.db"));
        assertTrue(sql.isWriteAheadLoggingEnabled());
        Row row = new Row();
        // nanoTime makes the name unique, so a count of 1 proves this save even if rows from
        // earlier runs remain in the file.
        row.name = "n" + System.nanoTime();
        d.save(row);
        assertEquals(1, DatabaseUtils.longForQuery(sql, "select count(*) from ad_row where name=?", new String[] {row.name}));
    }

    /** xUtils not started yet (its app unset, as before SjmSdk.init): no database, save is a no-op. */
    @Test
    public void saveBeforeDatabaseCouldOpenDoesNothing() throws Exception {
        // x$Ext is a nested class of xUtils; its static app field is saved first so that finally
        // can put it back for later tests.
        Field app = field(Class.forName("org.xutils.x$Ext"), "app");
        Object prev = app.get(null);
        app.set(null, null);
        try {
            AdDatabase d = AdDatabase.getInstance();
            assertNull(d.db);
            // Must not throw, even though db is null.
            d.save(new Row());
        } finally {
            app.set(null, prev);
        }
    }
}
