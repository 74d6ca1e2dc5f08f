/*
 * Robolectric tests that drive the collection screens of the fixture catalog "p1" through
 * bottom-bar menus, row clicks and dialogs, then read the stored counts back with
 * CollectionBean.fetchFromObjectReference. Each test first calls CollectionFixture.load, which
 * rebuilds the rows and the static Session state, and then sets any further Session fields before
 * it builds the activity. When a write is not finished as the click returns,
 * CollectionFixture.await polls a condition on the stored rows, so the assertions run only after
 * the row has changed.
 */
package com.calmenia.mbc.gui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.calmenia.mbc.R;
import com.calmenia.mbc.data.CollectionBean;
import com.calmenia.mbc.data.SublevelBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class CollectionCountsTest {

    /**
     * Returns the first stored collection row of the object; get(0) throws when the object has no
     * row yet, which is why the tests await a row's presence before reading it where it may not
     * exist.
     */
    private static CollectionBean counts(String object) {
        return CollectionBean.fetchFromObjectReference(object).get(0);
    }

    @Test
    public void objectListBottomBarAndObjectDetailCountInTheChosenList() throws Exception {
        CollectionFixture.load();
        // The sublevel list and the chosen sublevel are put in Session before the activity is
        // built; the assertions below expect only the p1_a objects to be listed, since p1_b_1 gets
        // no row from the select-all add.
        Session._SublevelBeans = SublevelBean.fetchFromCatalogReference("p1", Session.ViewMode.CATALOGS);
        Session._SublevelBean = Session._SublevelBeans.get(0);
        AllObjectsActivity objects = Robolectric.buildActivity(AllObjectsActivity.class).setup().get();

        // "To buy" from the bar's title; all ticked; "add one" of the second price type
        objects.findViewById(R.id.tv_title_bottombar).performClick();
        // Each bar click opens a menu and Ui.choose picks an item by id: the list switches to the
        // to-buy counts, the tick menu marks every row, and the plus menu adds one of type 2 to
        // each ticked object.
        Ui.choose(R.id.menu_change_to_buy_id);
        objects.findViewById(R.id.img_bottombar_checkbox).performClick();
        Ui.choose(R.id.menu_select_all_id);
        objects.findViewById(R.id.img_bottombar_plus).performClick();
        Ui.choose(R.id.menu_add_object_2_id);
        // The add is over once p1_a_2 has a row; then each Europe coin holds one to buy of type 2,
        // and the Yen note of the other sublevel still has no row.
        CollectionFixture.await(() -> CollectionBean.fetchFromObjectReference("p1_a_2").size() == 1);
        assertEquals(1, counts("p1_a_1").to_buy_nb_t2);
        assertEquals(1, counts("p1_a_2").to_buy_nb_t2);
        assertEquals(0, CollectionBean.fetchFromObjectReference("p1_b_1").size());

        // The row's price opens the object's detail in management mode, whose "+" adds one more.
        Ui.listOf(objects, AllObjectsActivity.PageListFragment.class).getChildAt(1).findViewById(R.id.linearlayout_price).performClick();
        // The click only records the intent, so the test builds ObjectDetailActivity from it;
        // idling the main looper runs what the screen posted while starting.
        ObjectDetailActivity detail = Robolectric.buildActivity(ObjectDetailActivity.class, shadowOf(objects).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The detail's plus adds one more to the same row: 1 becomes 2 in the database and in the
        // shown count.
        detail.findViewById(R.id.img_plus_to_buy_type2).performClick();
        assertEquals(2, counts("p1_a_2").to_buy_nb_t2);
        assertEquals("2", ((TextView) detail.findViewById(R.id.tv_nb_to_buy_type2)).getText().toString());
    }

    @Test
    public void searchResultBottomBarCountsAndThePriceDialogStoresThePricePaid() throws Exception {
        CollectionFixture.load();
        // The search result screen is opened in collection mode, so its bottom bar changes the
        // collection counts rather than the to-buy ones.
        Session.setManagementMode(Session.ViewMode.COLLECTION);
        // Searching "cent" lists the Cent coin as row 0; ticking its checkbox makes it the target
        // of the bar's plus menu.
        AllSearchResultActivity result = SearchAndFavoritesTest.search("cent");
        ListView list = result.findViewById(R.id.androidlist1);
        list.getChildAt(0).findViewById(R.id.checkbox_manage_collection).performClick();
        // Two rounds of "add one of type 1"; each waits until the stored count equals the round
        // number, 1 then 2, before the next click.
        for (int i = 1; i <= 2; i++) {
            result.findViewById(R.id.img_bottombar_plus).performClick();
            Ui.choose(R.id.menu_add_object_1_id);
            // The loop index is copied into an effectively final local so the lambda can read it.
            int expected = i;
            CollectionFixture.await(() -> !CollectionBean.fetchFromObjectReference("p1_a_2").isEmpty() && counts("p1_a_2").collection_nb_t1 == expected);
        }
        assertEquals(2, counts("p1_a_2").collection_nb_t1);

        // The row's price opens the dialog; a price typed with a decimal comma is stored.
        shadowOf(list).populateItems();
        assertEquals(result.getString(R.string.collection_sentence) + " 2 New",
                ((TextView) list.getChildAt(0).findViewById(R.id.tv_collection)).getText().toString());
        list.getChildAt(0).findViewById(R.id.linearlayout_price).performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(result.getString(R.string.sentence_change_collection_price) + " 2 New",
                ((TextView) dialog.findViewById(R.id.tv_title_change_price)).getText().toString());
        ((EditText) dialog.findViewById(R.id.edt_change_price)).setText("12,50");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The dialog closing marks the end of the save, so the price is read only afterwards.
        CollectionFixture.await(() -> !dialog.isShowing());
        assertEquals(12.5, counts("p1_a_2").collection_price, 0.001);

        // A cleared field takes the price off, as in the object's detail.
        shadowOf(list).populateItems();
        list.getChildAt(0).findViewById(R.id.linearlayout_price).performClick();
        AlertDialog cleared = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) cleared.findViewById(R.id.edt_change_price)).setText("");
        cleared.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        CollectionFixture.await(() -> !cleared.isShowing());
        assertEquals(0.0, counts("p1_a_2").collection_price, 0.001);
    }

    /**
     * Removing the catalog's to-buy list from the to-buy tab must zero the to-buy counts and leave
     * the collection count untouched.
     */
    @Test
    public void toBuyTabResetsTheCatalogsToBuyCountsOnly() throws Exception {
        CollectionFixture.load();
        // One Euro coin of type 1 in the collection and two to buy of type 1, with a further
        // to-buy count beside it; only the to-buy side is expected to be cleared.
        new CollectionBean("p1_a_1", "p1_a", "p1", 1, 0, 0, 0, 2, 1, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 5.0, 7.0, 0.0).persist();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewPager) main.findViewById(R.id.pager)).setCurrentItem(3, false);
        ListView catalogs = Ui.listOf(main, MainCatalogListFragment.class);
        assertEquals(Session.ViewMode.TO_BUY, Session.getCurrentViewMode());
        assertEquals(Session.ViewMode.TO_BUY, Session._CurrentManagementMode);

        // The row's note area opens the catalog popup; the remove item asks for a confirmation
        // whose positive button does the reset.
        catalogs.getChildAt(0).findViewById(R.id.layout_note).performClick();
        Ui.choose(R.id.menu_remove_catalog_id);
        AlertDialog confirm = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        CollectionFixture.await(() -> !confirm.isShowing());
        // The sum of both to-buy types must be 0 while the collection keeps its 1.
        assertEquals(0, counts("p1_a_1").to_buy_nb_t1 + counts("p1_a_1").to_buy_nb_t2);
        assertEquals(1, counts("p1_a_1").collection_nb_t1);
    }
}
