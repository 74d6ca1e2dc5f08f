/*
 * Checks moving with the popups of the collection screens. A sublevel moved through the sublevels
 * popup and the catalog selector takes its object and its counts to the chosen catalog, and the
 * object popup starts the sublevel selector with that object. Each test first fills the database
 * through CollectionFixture and sets the Session fields the screens read, then drives the screens
 * through the intents they start.
 */
package com.calmenia.mbc.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.calmenia.mbc.R;
import com.calmenia.mbc.data.CatalogBean;
import com.calmenia.mbc.data.CollectionBean;
import com.calmenia.mbc.data.ObjectBean;
import com.calmenia.mbc.data.SublevelBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MoveTest {

    @Test
    public void sublevelMovesToTheCatalogChosenWithItsObjectsAndCounts() throws Exception {
        CollectionFixture.load();
        // Adds a second catalog, p2 "Stamps", so the selector has a catalog other than the
        // sublevel's own to move it to.
        CollectionFixture.catalog("p2", "Stamps", "0");
        // Caches the catalog list in Session after the insert, so the cached list holds p2 as
        // well.
        Session._CatalogBeans = CatalogBean.fetchAll();
        // A collection row for object p1_a_1 lets the check on CollectionBean below show that the
        // move also rewrites the sublevel reference held in the collection table.
        new CollectionBean("p1_a_1", "p1_a", "p1", 1, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0.0, 0.0, 0.0).persist();

        AllSublevelsActivity sublevels = Robolectric.buildActivity(AllSublevelsActivity.class).setup().get();
        // Opens the popup of the first sublevel row, the one that the title check below shows to
        // be "Europe".
        Ui.listOf(sublevels, AllSublevelsActivity.PageListFragment.class).getChildAt(0).findViewById(R.id.linearlaout_imageView2).performClick();
        Ui.choose(R.id.menu_move_sublevel_id);
        // The selector is built from the intent that the sublevels screen started, so it gets the
        // extras naming the sublevel to move.
        CatalogSelectorActivity selector = Robolectric.buildActivity(CatalogSelectorActivity.class, shadowOf(sublevels).getNextStartedActivity()).setup().get();
        assertEquals(selector.getString(R.string.move_sublevel, "Europe"), selector.getTitle().toString());
        ((ListView) selector.findViewById(android.R.id.list)).performItemClick(null, 1, 1);
        // Waits until the selector has finished, so the move is complete before the database is
        // read.
        Ui.awaitFinish(selector);

        // The sublevel's reference takes the prefix of its new catalog: p1_a no longer exists and
        // p2_a does.
        assertTrue(SublevelBean.fetchFromSublevelReference("p1_a").isEmpty());
        assertEquals("Stamps", SublevelBean.fetchFromSublevelReference("p2_a").get(0).catalogName);
        ObjectBean euro = ObjectBean.fetchFromObjectReference("p1_a_1").get(0);
        assertEquals("p2_a", euro.sublevelReference);
        assertEquals("p2", euro.catalogReference);
        assertEquals("p2_a", CollectionBean.fetchFromObjectReference("p1_a_1").get(0).sublevel_reference);
        // The counts go with the sublevel: p1 is left with 1 object and p2 ends with 2.
        assertEquals("1", CatalogBean.fetchFromCatalogReference("p1").get(0).nb_object);
        assertEquals("2", CatalogBean.fetchFromCatalogReference("p2").get(0).nb_object);
    }

    @Test
    public void objectPopupOpensTheSublevelSelectorForThatObject() {
        CollectionFixture.load();
        Session._SublevelBeans = SublevelBean.fetchFromCatalogReference("p1", Session.ViewMode.CATALOGS);
        Session._SublevelBean = Session._SublevelBeans.get(0);
        AllObjectsActivity objects = Robolectric.buildActivity(AllObjectsActivity.class).setup().get();
        // Opens the popup of the second object row; the extra checked below shows that this row is
        // p1_a_2.
        Ui.listOf(objects, AllObjectsActivity.PageListFragment.class).getChildAt(1).findViewById(R.id.imageView2).performClick();
        Ui.choose(R.id.menu_move_object_id);

        Intent intent = shadowOf(objects).getNextStartedActivity();
        assertEquals(SublevelSelectorActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("p1_a_2", intent.getStringExtra("com.calmenia.mbc.MESSAGE_OBJECT_REF"));
    }
}
