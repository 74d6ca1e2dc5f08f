/*
 * Round-trips a collection through the archive. The first test fills the database with three
 * catalogs, collection rows, notes and a favorite flag, then runs CollectionArchiver to write the
 * archive file. It clears what the restore screen clears, deletes catalog C2 and the personal
 * catalog, and runs CollectionImport in restore mode. The asserts check which rows came back,
 * which were rebuilt, and the counters left in Session. The second test points the import at a
 * file that does not exist. Both tests wait through waitFor until the observer adds a result to
 * done.
 */
package com.calmenia.mbc.task.collectionImport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;

import com.calmenia.mbc.data.NoteBean;
import com.calmenia.mbc.gui.Session;
import com.calmenia.mbc.task.collectionArchiver.CollectionArchiver;
import com.calmenia.mbc.utils.Utils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Restore of the archive CollectionArchiverTask writes, and the failure path the screens show. */
@RunWith(RobolectricTestRunner.class)
public class CollectionImportTest {

    private SQLiteDatabase db;
    /**
     * Each onCollectionImportDone appends its flag here. JUnit builds a new test instance per
     * method, so each test starts with the list empty.
     */
    private final List<Boolean> done = new ArrayList<>();

    /**
     * Only the done callback records anything; the start, progress and failure calls are ignored.
     */
    private final CollectionImport.Observable observer = new CollectionImport.Observable() {
        public void onCollectionImportStarted() { }
        public void onCollectionImportProgress(CollectionImport.TaskStatus status, int progress) { }
        public void onCollectionImportDone(boolean success) { done.add(success); }
        public void onCollectionImportFailed() { }
    };

    @Before
    public void setUp() {
        Session.initCurrentPictureFolder();
        Session.setIdUser("collector@example.org");
        Session.last_catalog_reference_for_arrays = "";
        db = Session._db.getWritableDatabase();
    }

    @Test
    public void restoresCollectionNotesAndPersonalDataFromArchive() throws Exception {
        // An installed catalog, one that will be missing at restore time, and a personal one
        row("catalog_table", "catalog_reference", "C1", "catalog_name", "Coins", "catalog_is_catalog_perso", "");
        row("sublevel_table", "sublevel_reference", "C1_S1", "sublevel_catalog_reference", "C1", "sublevel_name", "Euro", "sublevel_is_sublevel_perso", "");
        object("O1", "C1_S1", "Euro", "C1", "Coins", "", "");
        row("catalog_table", "catalog_reference", "C2", "catalog_name", "Stamps", "catalog_is_catalog_perso", "");
        row("sublevel_table", "sublevel_reference", "C2_S1", "sublevel_catalog_reference", "C2", "sublevel_name", "France", "sublevel_is_sublevel_perso", "");
        object("O2", "C2_S1", "France", "C2", "Stamps", "", "");
        // The personal catalog is marked P and has an icon file, as do its sublevel and object
        // below.
        row("catalog_table", "catalog_reference", "-0000001", "catalog_name", "My pins", "catalog_icon_filename", "pin.png", "catalog_is_catalog_perso", "P");
        row("sublevel_table", "sublevel_reference", "-0000001_-0000002", "sublevel_catalog_reference", "-0000001", "sublevel_name", "Blue", "sublevel_icon_filename", "pin.png", "sublevel_is_sublevel_perso", "P");
        object("-0000003", "-0000001_-0000002", "Blue", "-0000001", "My pins", "P", "mbc_perso_3.jpg");
        // O1 carries two pieces, one to buy and a price. After the restore these are asserted
        // together as 2|1|12.5.
        row("collection_table", "collection_object_reference", "O1", "collection_sublevel_reference", "C1_S1", "collection_catalog_reference", "C1",
                "collection_nb_t1", "2", "to_buy_nb_t1", "1", "collection_price", "12.5");
        row("collection_table", "collection_object_reference", "O2", "collection_sublevel_reference", "C2_S1", "collection_catalog_reference", "C2", "collection_nb_t1", "1");
        row("collection_table", "collection_object_reference", "-0000003", "collection_sublevel_reference", "-0000001_-0000002",
                "collection_catalog_reference", "-0000001", "collection_nb_t1", "1");
        // After the restore, the first note's text is read from note_description_collection. The
        // second note, with empty sublevel and object, is read from note_description.
        NoteBean.CreateNote(Session.getAppContext(), "C1", "C1_S1", "O1", "", "mint", "", "", "");
        NoteBean.CreateNote(Session.getAppContext(), "C1", "", "", "my coins", "", "", "", "");
        db.execSQL("UPDATE object_table SET object_is_object_favorite='Y' WHERE object_reference='O1'");

        CollectionArchiver.getInstance().startTask(false, false);
        // Waits both for the task to stop and for the file to exist at the path
        // Utils.getArchiveFileName gives, since the import reads that same path.
        waitFor(() -> !CollectionArchiver.getInstance().isInProgress() && new File(Utils.getArchiveFileName(Session.getAppContext())).exists());

        // What the restore screen leaves before starting, plus a lost personal catalog and catalog C2
        db.execSQL("DELETE FROM collection_table");
        db.execSQL("DELETE FROM note_table");
        db.execSQL("UPDATE object_table SET object_is_object_favorite='N'");
        // Removing C2 from all three tables leaves O2's collection row nothing to attach to. The
        // personal catalog is removed too, so the asserts can show it back after the restore.
        db.execSQL("DELETE FROM catalog_table WHERE catalog_reference IN ('C2', '-0000001')");
        db.execSQL("DELETE FROM sublevel_table WHERE sublevel_catalog_reference IN ('C2', '-0000001')");
        db.execSQL("DELETE FROM object_table WHERE object_catalog_reference IN ('C2', '-0000001')");

        // The true argument starts a restore, as isRestore confirms below.
        CollectionImport.getInstance().startTask(Utils.getArchiveFileName(Session.getAppContext()), true);
        // Attached after startTask; waitFor then relies on the result reaching it.
        CollectionImport.getInstance().setObserver(observer);
        assertTrue(CollectionImport.getInstance().isRestore());
        waitFor(() -> !done.isEmpty());

        assertTrue(done.get(0));
        assertEquals("2|1|12.5", query("SELECT collection_nb_t1 || '|' || to_buy_nb_t1 || '|' || collection_price FROM collection_table WHERE collection_object_reference='O1'"));
        assertEquals("1", query("SELECT collection_nb_t1 FROM collection_table WHERE collection_object_reference='-0000003'"));
        // O2 is not restored because its catalog is gone.
        assertEquals("0", query("SELECT COUNT(*) FROM collection_table WHERE collection_object_reference='O2'"));
        assertEquals("mint", query("SELECT note_description_collection FROM note_table WHERE note_object_reference='O1'"));
        assertEquals("my coins", query("SELECT note_description FROM note_table WHERE note_catalog_reference='C1' AND note_object_reference=''"));
        assertEquals("Y", query("SELECT object_is_object_favorite FROM object_table WHERE object_reference='O1'"));
        assertEquals("My pins|P", query("SELECT catalog_name || '|' || catalog_is_catalog_perso FROM catalog_table WHERE catalog_reference='-0000001'"));
        assertEquals("Blue|P", query("SELECT sublevel_name || '|' || sublevel_is_sublevel_perso FROM sublevel_table WHERE sublevel_reference='-0000001_-0000002'"));
        // The personal object comes back with the name, picture file and first parameter that the
        // object helper gave it.
        assertEquals("Pin -0000003|mbc_perso_3.jpg|1", query("SELECT object_name || '|' || object_picture_filename || '|' || object_param_01 FROM object_table WHERE object_reference='-0000003'"));
        assertEquals(2, Session._nNbObjectImportedIntoCollection);
        assertEquals(1, Session._nNbRefObjectImportedIntoCollection);
        // O2 is the one reference left out, and its catalog C2 is listed with a trailing comma.
        assertEquals(1, Session._nNbRefObjectNotImportedIntoCollection);
        assertEquals("C2,", Session._sListOfCatalogsNotFullyImportedIntoCollection);
        assertEquals(1, Session._nNbPersoPictureImportedIntoCollection);
    }

    @Test
    public void missingArchiveEndsInFailure() throws Exception {
        // Points at a file in the cache folder that nothing creates.
        CollectionImport.getInstance().startTask(new File(Session.getAppContext().getCacheDir(), "none.xml").getAbsolutePath(), true);
        CollectionImport.getInstance().setObserver(observer);
        waitFor(() -> !done.isEmpty());
        assertFalse(done.get(0));
        // The task reaches FINISHED even though it failed.
        assertEquals(CollectionImport.TaskStatus.FINISHED, CollectionImport.getInstance().getStatus());
    }

    /**
     * Every object gets the name Pin plus its reference, an empty description and object_param_01
     * set to 1.
     */
    private void object(String ref, String sublevelRef, String sublevelName, String catalogRef, String catalogName, String perso, String picture) {
        row("object_table", "object_reference", ref, "object_name", "Pin " + ref, "object_sublevel_reference", sublevelRef,
                "object_sublevel_name", sublevelName, "object_catalog_reference", catalogRef, "object_catalog_name", catalogName,
                "object_description", "", "object_param_01", "1", "object_picture_filename", picture, "object_is_object_perso", perso);
    }

    /**
     * Takes column and value pairs; an odd count throws ArrayIndexOutOfBoundsException on the last
     * column.
     */
    private void row(String table, String... columnsAndValues) {
        ContentValues v = new ContentValues();
        for (int i = 0; i < columnsAndValues.length; i += 2) v.put(columnsAndValues[i], columnsAndValues[i + 1]);
        db.insert(table, null, v);
    }

    /**
     * Returns the first column of the first row, or null when there is none. COUNT(*) reads back
     * as a string such as 0.
     */
    private String query(String sql) {
        Cursor c = db.rawQuery(sql, null);
        String s = c.moveToFirst() ? c.getString(0) : null;
        c.close();
        return s;
    }

    /**
     * Polls every 20 ms for up to 20 seconds and idles the main looper each round. The last assert
     * re-checks the condition, so a timeout fails here.
     */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }
}
