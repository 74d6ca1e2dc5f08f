/*
 * Checks the automatic update that moves a sublevel's surplus copies to the to-sell count. It
 * builds a personal catalog through Screens and writes a collection row holding three copies of
 * one object. It then goes from the catalog list, through the sublevel popup and a confirm dialog,
 * to AutomaticUpdateActivity, and reads the collection row back.
 */
package com.calmenia.mbc.gui;

import static org.junit.Assert.assertEquals;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.widget.ListView;

import com.calmenia.mbc.R;
import com.calmenia.mbc.data.CollectionBean;
import com.calmenia.mbc.data.SublevelBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Automatic update: a sublevel's popup puts the duplicates of its collection on the list to sell. */
@RunWith(RobolectricTestRunner.class)
public class AutomaticUpdateActivityTest {

    @Test
    public void duplicatesOfASublevelGoOnTheListToSell() throws Exception {
        ActivityController<MainActivity> main = Screens.startMain();
        Screens.personalCatalog();
        // The row holds three copies of object -0000004 in sublevel -0000001_-0000002 of catalog
        // -0000001. It is written straight to collection_table, bypassing any screen.
        ContentValues cowries = new ContentValues();
        cowries.put("collection_object_reference", "-0000004");
        cowries.put("collection_sublevel_reference", "-0000001_-0000002");
        cowries.put("collection_catalog_reference", "-0000001");
        cowries.put("collection_nb_t1", 3);
        Session._db.getWritableDatabase().insert("collection_table", null, cowries);

        // Catalog list tab: tap Shells, then the popup of its sublevel Sea, "generate the list to sell", confirmed
        Screens.catalogListTab(main);
        AllSublevelsActivity sublevels = Robolectric.buildActivity(AllSublevelsActivity.class,
                Ui.tapRow(main.get(), Ui.listOf(main.get(), MainCatalogListFragment.class), 0)).setup().get();
        ListView rows = Ui.listOf(sublevels, AllSublevelsActivity.PageListFragment.class);
        // The order of the two sublevels is not fixed here, so Sea's row is found from the first
        // item: 0 if that item is Sea, otherwise 1.
        int sea = ((SublevelBean) rows.getAdapter().getItem(0)).name.equals("Sea") ? 0 : 1;
        rows.getChildAt(sea).findViewById(R.id.linearlaout_imageView2).performClick();
        Ui.choose(R.id.menu_generate_to_sold_id);
        // Confirms the dialog that asks before the list to sell is generated.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AutomaticUpdateActivity update = Robolectric.buildActivity(AutomaticUpdateActivity.class, ProgramRun.nextStarted(sublevels)).setup().get();
        // The update screen finishes when its work is done; the toast and the row are read after
        // that.
        Ui.awaitFinish(update);

        assertEquals(update.getString(R.string.toast_update_tosell_done), ShadowToast.getTextOfLatestToast());
        CollectionBean c = CollectionBean.fetchFromSublevelReference("-0000001_-0000002").get(0);
        // Three copies split into one kept and two to sell: 3 = 1 + 2.
        assertEquals(1, c.collection_nb_t1);
        assertEquals(2, c.to_sold_nb_t1);
    }
}
