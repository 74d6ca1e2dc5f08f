/*
 * Moves one object between sublevels through the selector screen. Catalog p1 gets two sublevels:
 * Europe holds the object Euro and Asia is empty. The activity is started with extras naming the
 * object and its current sublevel. Tapping the Asia row must finish the screen and rewrite the
 * object's sublevel fields and the nb_object counts of both sublevels.
 */
package com.calmenia.mbc.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.calmenia.mbc.data.CatalogBean;
import com.calmenia.mbc.data.ObjectBean;
import com.calmenia.mbc.data.SublevelBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SublevelSelectorActivityTest {

    @Test
    public void chosenSublevelReceivesTheObject() throws Exception {
        ContentValues catalog = new ContentValues();
        catalog.put("catalog_reference", "p1");
        catalog.put("catalog_name", "Coins");
        Session._db.getWritableDatabase().insert("catalog_table", null, catalog);
        // Reading the row back gives Session._CatalogBean the bean as stored, and it is set before
        // the activity is built.
        Session._CatalogBean = CatalogBean.fetchFromCatalogReference("p1").get(0);
        // The final asserts expect Europe's nb_object to end at 0 and Asia's to end at 1 once the
        // object has moved.
        new SublevelBean("p1_a", "p1", "Coins", "Europe", "", "1", "0", "0", "P").persist();
        new SublevelBean("p1_b", "p1", "Coins", "Asia", "", "0", "0", "0", "P").persist();
        ContentValues object = new ContentValues();
        object.put("object_reference", "p1_a_1");
        object.put("object_name", "Euro");
        object.put("object_sublevel_reference", "p1_a");
        object.put("object_sublevel_name", "Europe");
        object.put("object_catalog_reference", "p1");
        Session._db.getWritableDatabase().insert("object_table", null, object);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SublevelSelectorActivity.class)
                .putExtra("com.calmenia.mbc.MESSAGE_SUBLEVEL_REF", "p1_a")
                .putExtra("com.calmenia.mbc.MESSAGE_OBJECT_NAME", "Euro")
                .putExtra("com.calmenia.mbc.MESSAGE_OBJECT_REF", "p1_a_1");
        SublevelSelectorActivity activity = Robolectric.buildActivity(SublevelSelectorActivity.class, intent).setup().get();

        ListView list = activity.findViewById(android.R.id.list);
        ListAdapter adapter = list.getAdapter();
        assertEquals(2, adapter.getCount());
        // Row order is not assumed: if item 0 is p1_b, Asia is row 0, otherwise it is row 1.
        int asia = ((SublevelBean) adapter.getItem(0)).reference.equals("p1_b") ? 0 : 1;
        list.performItemClick(null, asia, asia);
        // Runs up to 200 rounds of 50 ms, about ten seconds, and idles the main looper each time
        // so that work queued on it runs. The loop stops as soon as the activity is finishing.
        for (int i = 0; i < 200 && !activity.isFinishing(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertTrue(activity.isFinishing());
        ObjectBean moved = ObjectBean.fetchFromObjectReference("p1_a_1").get(0);
        assertEquals("p1_b", moved.sublevelReference);
        assertEquals("Asia", moved.sublevelName);
        assertEquals("0", SublevelBean.fetchFromSublevelReference("p1_a").get(0).nb_object);
        assertEquals("1", SublevelBean.fetchFromSublevelReference("p1_b").get(0).nb_object);
    }
}
