package com.calmenia.mbc.gui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.SearchManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.calmenia.mbc.R;
import com.calmenia.mbc.data.CollectionBean;
import com.calmenia.mbc.data.SublevelBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.ListFragment;
import androidx.viewpager.widget.ViewPager;

@RunWith(RobolectricTestRunner.class)
public class CollectionCountsTest {

    @Test
    public void objectListBottomBarAddsTheTickedObjectsToTheChosenList() throws Exception {
        CollectionFixture.load();
        Session._SublevelBeans = SublevelBean.fetchFromCatalogReference("p1", Session.ViewMode.CATALOGS);
        Session._SublevelBean = Session._SublevelBeans.get(0);
        AllObjectsActivity objects = Robolectric.buildActivity(AllObjectsActivity.class).setup().get();

        // Management mode "to buy", from the bar's title
        objects.findViewById(R.id.tv_title_bottombar).performClick();
        CollectionFixture.clickPopupItem(R.id.menu_change_to_buy_id);
        assertEquals(Session.ViewMode.TO_BUY, Session._CurrentManagementMode);
        // Tick all, then "add one" of the second price type
        objects.findViewById(R.id.img_bottombar_checkbox).performClick();
        CollectionFixture.clickPopupItem(R.id.menu_select_all_id);
        objects.findViewById(R.id.img_bottombar_plus).performClick();
        CollectionFixture.clickPopupItem(R.id.menu_add_object_2_id);
        CollectionFixture.await(() -> CollectionBean.fetchFromObjectReference("p1_a_2").size() == 1);

        for (String reference : new String[] {"p1_a_1", "p1_a_2"}) {
            CollectionBean counts = CollectionBean.fetchFromObjectReference(reference).get(0);
            assertEquals(1, counts.to_buy_nb_t2);
            assertEquals(0, counts.collection_nb_t2);
        }
        assertEquals(0, CollectionBean.fetchFromObjectReference("p1_b_1").size());

        // The row's price (its android:onClick handler) opens the object's detail in management
        // mode, whose "+" adds one more.
        ListView list = objects.findViewById(android.R.id.list);
        objects.managePrice(list.getAdapter().getView(1, null, list).findViewById(R.id.linearlayout_price));
        Intent detail = shadowOf(objects).getNextStartedActivity();
        ObjectDetailActivity page = Robolectric.buildActivity(ObjectDetailActivity.class, detail).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        page.findViewById(R.id.img_plus_to_buy_type2).performClick();
        assertEquals(2, CollectionBean.fetchFromObjectReference("p1_a_2").get(0).to_buy_nb_t2);
        assertEquals("2", ((TextView) page.findViewById(R.id.tv_nb_to_buy_type2)).getText().toString());
    }

    @Test
    public void searchResultBottomBarCountsAndThePriceDialogStoresThePricePaid() throws Exception {
        CollectionFixture.load();
        Session.setManagementMode(Session.ViewMode.COLLECTION);
        Bundle appData = new Bundle();
        appData.putString("CATALOG_REFERENCE", "p1");
        appData.putString("SUBLEVEL_REFERENCE", "");
        Intent search = new Intent(RuntimeEnvironment.getApplication(), AllSearchResultActivity.class)
                .setAction(Intent.ACTION_SEARCH).putExtra(SearchManager.QUERY, "cent").putExtra(SearchManager.APP_DATA, appData);
        AllSearchResultActivity result = Robolectric.buildActivity(AllSearchResultActivity.class, search).setup().get();
        ListView list = result.findViewById(R.id.androidlist1);
        CollectionFixture.await(() -> list.getAdapter().getCount() == 1);

        // Two of the first type: the row's box ticked, "add one (New)" twice
        View row = list.getAdapter().getView(0, null, list);
        row.findViewById(R.id.checkbox_manage_collection).performClick();
        for (int i = 0; i < 2; i++) {
            result.findViewById(R.id.img_bottombar_plus).performClick();
            CollectionFixture.clickPopupItem(R.id.menu_add_object_1_id);
            int expected = i + 1;
            CollectionFixture.await(() -> CollectionBean.fetchFromObjectReference("p1_a_2").size() == 1
                    && CollectionBean.fetchFromObjectReference("p1_a_2").get(0).collection_nb_t1 == expected);
        }
        assertEquals(2, CollectionBean.fetchFromObjectReference("p1_a_2").get(0).collection_nb_t1);

        // The row's price opens the dialog; the price typed with a decimal comma is stored.
        row = list.getAdapter().getView(0, null, list);
        assertEquals(result.getString(R.string.collection_sentence) + " 2 New", ((TextView) row.findViewById(R.id.tv_collection)).getText().toString());
        result.managePrice(row.findViewById(R.id.linearlayout_price));
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(result.getString(R.string.sentence_change_collection_price) + " 2 New",
                ((TextView) dialog.findViewById(R.id.tv_title_change_price)).getText().toString());
        ((EditText) dialog.findViewById(R.id.edt_change_price)).setText("12,50");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        CollectionFixture.await(() -> !dialog.isShowing());
        assertEquals(12.5, CollectionBean.fetchFromObjectReference("p1_a_2").get(0).collection_price, 0.001);
    }

    @Test
    public void toBuyTabResetsTheCatalogsToBuyCountsOnly() throws Exception {
        CollectionFixture.load();
        new CollectionBean("p1_a_1", "p1_a", "p1", 1, 0, 0, 0, 2, 1, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 5.0, 7.0, 0.0).persist();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewPager pager = main.findViewById(R.id.pager);
        pager.setCurrentItem(3, false);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Session.ViewMode.TO_BUY, Session.getCurrentViewMode());
        assertEquals(Session.ViewMode.TO_BUY, Session._CurrentManagementMode);

        ListView list = null;
        for (Fragment page : main.getSupportFragmentManager().getFragments()) {
            if (page.requireArguments().getInt("viewpager_main") == 3) list = ((ListFragment) page).getListView();
        }
        View row = list.getAdapter().getView(0, null, list);
        main.manageNote(row.findViewById(R.id.layout_note));
        CollectionFixture.clickPopupItem(R.id.menu_remove_catalog_id);
        AlertDialog confirm = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        CollectionFixture.await(() -> !confirm.isShowing());

        CollectionBean counts = CollectionBean.fetchFromObjectReference("p1_a_1").get(0);
        assertEquals(0, counts.to_buy_nb_t1 + counts.to_buy_nb_t2);
        assertEquals(1, counts.collection_nb_t1);
    }
}
