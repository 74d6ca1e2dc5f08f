/*
 * Each bean is built from a parcel of distinct strings, saved through Session._db, and judged
 * against the stored row by comparing the bytes both copies write to a parcel. The remaining tests
 * go through the beans' own lookups by reference and their count and note methods, reading results
 * back from the database. The count methods follow Session._CurrentManagementMode, so each test
 * sets it before changing counts.
 */
package com.calmenia.mbc.data;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.os.Parcel;
import android.os.Parcelable;

import com.calmenia.mbc.db.CreatorDB;
import com.calmenia.mbc.gui.Session;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

/** The beans' persistence through Session._db, as the application creates it. */
@RunWith(RobolectricTestRunner.class)
public class PersistenceTest {

    /** A parcel holding an unsaved id then the given number of distinct strings. */
    private static Parcel strings(int n) {
        Parcel p = Parcel.obtain();
        p.writeLong(-1);
        for (int i = 0; i < n; i++) p.writeString("v" + i);
        // Rewinding is needed so the bean's constructor reads from the first value written, not
        // past the end.
        p.setDataPosition(0);
        return p;
    }

    private static byte[] marshall(Parcelable bean) {
        Parcel p = Parcel.obtain();
        bean.writeToParcel(p, 0);
        // Raw bytes let two beans compare equal only when they write the same fields in the same
        // order.
        return p.marshall();
    }

    /** Inserted, the bean gets an id, and the row read back holds every field it wrote. */
    private static <T extends PersistentBean & Parcelable> void assertRoundTrip(T bean, CreatorDB<T> creator) {
        bean.persist();
        assertNotEquals(-1, bean.getId());
        // The lookup uses the id persist() just assigned, so exactly one row must come back.
        ArrayList<T> rows = creator.fetch(Session._db, "_id=?", new String[]{String.valueOf(bean.getId())}, null);
        assertEquals(1, rows.size());
        // The table name serves as the failure message, telling which bean's row differs.
        assertArrayEquals(creator.getTableName(), marshall(bean), marshall(rows.get(0)));
    }

    @Test
    public void eachBeanReadsBackWhatItPersisted() {
        assertRoundTrip(new CatalogBean(strings(47)), CatalogBean.CREATOR);
        assertRoundTrip(new SublevelBean(strings(9)), SublevelBean.CREATOR);
        assertRoundTrip(new ObjectBean(strings(34)), ObjectBean.CREATOR);
        assertRoundTrip(new NoteBean(strings(10)), NoteBean.CREATOR);
        assertRoundTrip(new DownloadedCatalogBean(strings(4)), DownloadedCatalogBean.CREATOR);
        assertRoundTrip(new UserBean(strings(3)), UserBean.CREATOR);
        // Every number differs, so two columns swapped on save or read would change the bytes and
        // fail the comparison.
        assertRoundTrip(new CollectionBean("O1", "S1", "C1", 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 1.5, 2.5, 3.5),
                CollectionBean.CREATOR);
    }

    @Test
    public void catalogIsFoundByReferenceUpdatedAndRemoved() {
        CatalogBean catalog = new CatalogBean(strings(47));
        // The apostrophe makes the later lookup by reference handle a quote character inside the
        // value.
        catalog.reference = "C'1";
        catalog.persist();
        long id = catalog.getId();

        catalog.name = "Coins";
        // A second persist on a bean that already has an id must update its row, which the single
        // result with the same id checks.
        catalog.persist();
        ArrayList<CatalogBean> found = CatalogBean.fetchFromCatalogReference("C'1");
        assertEquals(1, found.size());
        assertEquals(id, found.get(0).getId());
        assertEquals("Coins", found.get(0).name);

        // The copy read back, not the original object, removes the row.
        found.get(0).remove();
        assertTrue(CatalogBean.fetchFromCatalogReference("C'1").isEmpty());
    }

    @Test
    public void collectionCountsAreKeptPerMode() {
        CatalogBean catalog = new CatalogBean(strings(47));
        catalog.reference = "C1";
        catalog.persist();
        ObjectBean object = new ObjectBean(strings(34));
        object.reference = "O1";
        object.sublevelReference = "S1";
        object.catalogReference = "C1";
        object.persist();

        // An object not in the collection yet comes with empty counts and no collection row.
        object = ObjectBean.fetchFromObjectReference("O1").get(0);
        assertEquals(-1, object.collection.getId());

        // Counts go to the list of the current mode, so setting TO_BUY before the last add sends
        // it into to_buy_nb_t2 only.
        Session._CurrentManagementMode = Session.ViewMode.COLLECTION;
        object.addCollectionState1();
        object.addCollectionState1();
        object.addCollectionState3();
        object.removeCollectionState2();      // already 0: nothing changes
        Session._CurrentManagementMode = Session.ViewMode.TO_BUY;
        object.addCollectionState2();

        CollectionBean stored = CollectionBean.fetchFromObjectReference("O1").get(0);
        // Two type-1 adds give 2, the type-2 remove at 0 leaves 0, one type-3 add gives 1, all in
        // the collection columns.
        assertEquals(2, stored.collection_nb_t1);
        assertEquals(0, stored.collection_nb_t2);
        assertEquals(1, stored.collection_nb_t3);
        assertEquals(1, stored.to_buy_nb_t2);

        // fetchAll returns only catalogs having counts in the given mode; TO_SOLD received none,
        // so its list is empty.
        CatalogBean inCollection = CatalogBean.fetchAll(Session.ViewMode.COLLECTION).get(0);
        assertEquals(2, inCollection.nb_type1);
        assertEquals(1, inCollection.nb_type3);
        assertEquals(1, CatalogBean.fetchAll(Session.ViewMode.TO_BUY).get(0).nb_type2);
        assertTrue(CatalogBean.fetchAll(Session.ViewMode.TO_SOLD).isEmpty());

        // Emptying a list drops the catalog from that mode only.
        object.removeAllCollection();
        // The mode is still TO_BUY, so only that list is cleared and the collection counts keep
        // the catalog listed.
        assertTrue(CatalogBean.fetchAll(Session.ViewMode.TO_BUY).isEmpty());
        assertEquals(1, CatalogBean.fetchAll(Session.ViewMode.COLLECTION).size());
    }

    @Test
    public void noteClearedInItsOnlyModeIsDeleted() {
        // Two notes in one catalog, on different objects and different modes.
        NoteBean.CreateNote("C1", "S1", "O1", "to keep", Session.ViewMode.COLLECTION);
        NoteBean.CreateNote("C1", "S1", "O2", "bought", Session.ViewMode.TO_BUY);
        assertEquals(2, NoteBean.fetchFromCatalogReference("C1").size());

        // Clearing the COLLECTION mode leaves the O1 note with no text, so its row goes; the
        // TO_BUY note stays.
        NoteBean.deleteAllNotesInCatalog("C1", Session.ViewMode.COLLECTION);

        ArrayList<NoteBean> left = NoteBean.fetchFromCatalogReference("C1");
        assertEquals(1, left.size());
        assertEquals("bought", left.get(0).description_to_buy);
    }
}
