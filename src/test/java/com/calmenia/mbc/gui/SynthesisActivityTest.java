/*
 * Checks the synthesis list against a collection that holds two pieces of one Coins object and
 * nothing from Stamps. The test inserts both catalogs and reloads Session._CatalogBeans before
 * building the activity. It then waits for the progress bar to leave the screen before reading the
 * adapter and laying out the rows.
 */
package com.calmenia.mbc.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.calmenia.mbc.R;
import com.calmenia.mbc.data.CatalogBean;
import com.calmenia.mbc.data.CollectionBean;
import com.calmenia.mbc.data.SynthesisBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SynthesisActivityTest {

    /**
     * Writes a catalog row with fixed counts of one object and no pictures; only the reference and
     * name vary.
     */
    private static void insertCatalog(SQLiteDatabase db, String reference, String name) {
        ContentValues values = new ContentValues();
        values.put("catalog_reference", reference);
        values.put("catalog_name", name);
        values.put("catalog_icon_filename", "");
        values.put("catalog_nb_object", "1");
        values.put("catalog_nb_picture", "0");
        values.put("catalog_nb_picture_perso", "0");
        db.insert("catalog_table", null, values);
    }

    @Test
    public void listsTheCatalogsThatHoldCollectedObjects() throws Exception {
        SQLiteDatabase db = Session._db.getWritableDatabase();
        insertCatalog(db, "c1", "Coins");
        insertCatalog(db, "c2", "Stamps");
        // Two pieces of one object of "Coins" in the collection; nothing from "Stamps".
        new CollectionBean("c1_s1_o1", "c1_s1", "c1", 2, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0.0, 0.0, 0.0).persist();
        // Reloaded after the inserts so the session list holds c1 and c2 when the screen starts.
        Session._CatalogBeans = CatalogBean.fetchAll();

        SynthesisActivity activity = Robolectric.buildActivity(SynthesisActivity.class).setup().get();
        View progress = activity.findViewById(R.id.synthesis_progressbar);
        // Loading is over once the progress bar is no longer visible. The loop runs up to 200
        // rounds of 50 ms and idles the main looper each time.
        for (int i = 0; i < 200 && progress.getVisibility() == View.VISIBLE; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }

        // GONE at this point shows that the load ended rather than the wait timing out.
        assertEquals(View.GONE, progress.getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.listView_linearlayout).getVisibility());
        ListAdapter adapter = ((ListView) activity.findViewById(android.R.id.list)).getAdapter();
        List<String> names = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            names.add(((SynthesisBean) adapter.getItem(i)).sCatalogName);
        }
        // The all-objects row leads unless the catalogs have their own parameter names.
        List<String> expected = new ArrayList<>();
        // The flag is read from the same resources the app uses, so the expectation follows
        // whichever value the build carries. Stamps never appears because it has nothing
        // collected.
        if (!activity.getString(R.string.has_edit_param_names).equals("yes")) expected.add(activity.getString(R.string.all_objects));
        expected.add("Coins");
        assertEquals(expected, names);

        // With results, the empty state stays hidden; the row titles each list's block.
        assertFalse(activity.findViewById(android.R.id.empty).isShown());
        assertFalse(activity.findViewById(R.id.textView_no_object).isShown());
        ListView list = activity.findViewById(android.R.id.list);
        // Lays the rows out so getChildAt returns views; without it the list has no children to
        // inspect.
        shadowOf(list).populateItems();
        // Coins sits at position 1 when the all-objects row leads, and at 0 otherwise.
        View coins = list.getChildAt(names.indexOf("Coins"));
        TextView collectionTitle = coins.findViewById(R.id.tv_title_collection);
        assertTrue(collectionTitle.isShown());
        assertEquals(activity.getString(R.string.collection_sentence), collectionTitle.getText().toString());
        // A shared parent means the title and the reference count sit in one container.
        assertEquals(collectionTitle.getParent(), coins.findViewById(R.id.tv_nbref_collection).getParent());
        // Two pieces of the single object c1_s1_o1 still count as one reference.
        assertEquals("1 reference", ((TextView) coins.findViewById(R.id.tv_nbref_collection)).getText().toString());
        assertEquals(activity.getString(R.string.to_buy_sentence), ((TextView) coins.findViewById(R.id.tv_title_to_buy)).getText().toString());
        assertFalse(coins.findViewById(R.id.tv_nbprice_type1_to_buy).isShown());
    }
}
