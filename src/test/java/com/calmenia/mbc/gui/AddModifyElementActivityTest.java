/*
 * Drives the app's screens end to end under Robolectric. From the main screen it creates a
 * personal catalog with a chosen icon and renames it from its popup. It then adds a sublevel
 * inside the catalog and an object inside that sublevel, and finally submits a sublevel modify
 * with an empty name. Robolectric only records started activities, so each screen is built by hand
 * from the intent its caller started. The database is read back after each step through the bean
 * fetch methods.
 */
package com.calmenia.mbc.gui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.GridView;

import androidx.viewpager.widget.ViewPager;

import com.calmenia.mbc.R;
import com.calmenia.mbc.data.CatalogBean;
import com.calmenia.mbc.data.ObjectBean;
import com.calmenia.mbc.data.SublevelBean;
import com.calmenia.mbc.utils.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

/** A personal catalog with its icon, its sublevel and its object created from the menus; the catalog modified from its popup. */
@RunWith(RobolectricTestRunner.class)
public class AddModifyElementActivityTest {

    /** Types the text into the field and taps OK; waits for the element modifier to close the screen. */
    private static void fillAndConfirm(Intent intent, int field, String text) throws InterruptedException {
        // The screen is built from the intent the calling screen recorded, so it gets that
        // caller's extras.
        AddModifyElementActivity screen = Robolectric.buildActivity(AddModifyElementActivity.class, intent).setup().get();
        ((EditText) screen.findViewById(field)).setText(text);
        shadowOf(screen).clickMenuItem(R.id.menu_ok_id);
        Ui.awaitFinish(screen);
    }

    @Test
    public void personalCatalogSublevelAndObjectAreCreated() throws Exception {
        // The session and the catalog icons must be in place before MainActivity is built;
        // Session.iconFiles, read in an assert below, is filled by initCatalogIconList.
        Ui.startSession();
        Utils.copyAllCatalogIconsIntoDrawable();
        Session.initCatalogIconList();
        // The controller is kept so that later steps can pause and resume the main screen before
        // its lists are read again.
        ActivityController<MainActivity> mainScreen = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = mainScreen.get();

        // Menu "add catalog", then the icon picked in the icon grid.
        shadowOf(main).clickMenuItem(R.id.menu_add_new_catalog_id);
        Intent create = shadowOf(main).getNextStartedActivityForResult().intent;
        AddModifyElementActivity screen = Robolectric.buildActivity(AddModifyElementActivity.class, create).setup().get();
        screen.findViewById(R.id.imageView_selected_icon).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(screen).getNextStartedActivityForResult();
        SelectIconActivity icons = Robolectric.buildActivity(SelectIconActivity.class, pick.intent).setup().get();
        GridView grid = icons.findViewById(R.id.gridview_all_icons);
        // populateItems gives the grid its child views; without it getChildAt(2) would return
        // null.
        shadowOf(grid).populateItems();
        // Picks position 2, the third icon. The assert below expects Session.iconFiles[2], so grid
        // positions follow that array's order.
        grid.performItemClick(grid.getChildAt(2), 2, 2);
        // Hands the icon screen's result intent back to the waiting edit screen, as Android does
        // on return.
        shadowOf(screen).receiveResult(pick.intent, Activity.RESULT_OK, shadowOf(icons).getResultIntent());
        ((EditText) screen.findViewById(R.id.editText_catalog_name)).setText("Stamps");
        shadowOf(screen).clickMenuItem(R.id.menu_ok_id);
        Ui.awaitFinish(screen);

        // In a fresh session the first personal catalog is expected to get reference -0000001. Its
        // first sublevel, checked below, is that reference plus an underscore and -0000001.
        CatalogBean catalog = CatalogBean.fetchFromCatalogReference("-0000001").get(0);
        assertEquals("Stamps", catalog.name);
        assertEquals("P", catalog.isCatalogPerso);
        assertEquals(Session.iconFiles[2].getName(), catalog.icon_filename);

        // The catalog popup of the list tab: modify.
        ViewPager pager = main.findViewById(R.id.pager);
        // Page 1 of the pager holds the catalog list. The pause and resume let it show the new
        // catalog before its first row is read.
        pager.setCurrentItem(1);
        mainScreen.pause().resume();
        // Tapping the row's note area opens the catalog popup; tapping the row itself, as tapRow
        // does later, enters the catalog.
        Ui.listOf(main, MainCatalogListFragment.class).getChildAt(0).findViewById(R.id.layout_note).performClick();
        Ui.choose(R.id.menu_modify_catalog_id);
        // Modify starts the edit screen with a plain start, unlike create, whose intent came from
        // the for-result queue.
        fillAndConfirm(shadowOf(main).getNextStartedActivity(), R.id.editText_catalog_name, "Old stamps");
        assertEquals("Old stamps", CatalogBean.fetchFromCatalogReference("-0000001").get(0).name);

        // Into the catalog, menu "add sublevel".
        mainScreen.pause().resume();
        // tapRow returns the intent that the row tap started, and the sublevels screen is built
        // from it.
        Intent next = Ui.tapRow(main, Ui.listOf(main, MainCatalogListFragment.class), 0);
        ActivityController<AllSublevelsActivity> sublevelScreen = Robolectric.buildActivity(AllSublevelsActivity.class, next).setup();
        AllSublevelsActivity sublevels = sublevelScreen.get();
        shadowOf(sublevels).clickMenuItem(R.id.menu_add_new_sublevel_id);
        fillAndConfirm(shadowOf(sublevels).getNextStartedActivity(), R.id.editText_sublevel_name, "France");
        SublevelBean sublevel = SublevelBean.fetchFromCatalogReference("-0000001").get(0);
        assertEquals("-0000001_-0000001", sublevel.reference);
        assertEquals("France", sublevel.name);

        // Into the sublevel, menu "add object".
        sublevelScreen.pause().resume();
        next = Ui.tapRow(sublevels, Ui.listOf(sublevels, AllSublevelsActivity.PageListFragment.class), 0);
        AllObjectsActivity objects = Robolectric.buildActivity(AllObjectsActivity.class, next).setup().get();
        shadowOf(objects).clickMenuItem(R.id.menu_add_new_object_id);
        // The add-object screen is started for a result, so its intent is taken from the
        // for-result queue.
        fillAndConfirm(shadowOf(objects).getNextStartedActivityForResult().intent, R.id.edt_object_name, "Marianne");
        ObjectBean object = ObjectBean.fetchFromSublevelReference(sublevel.reference).get(0);
        assertEquals("Marianne", object.name);
        assertEquals("P", object.isObjectPerso);
        // Adding one object raises the stored object count to "1" at both the sublevel and the
        // catalog; the counts are held as strings.
        assertEquals("1", SublevelBean.fetchFromSublevelReference(sublevel.reference).get(0).nb_object);
        assertEquals("1", CatalogBean.fetchFromCatalogReference("-0000001").get(0).nb_object);

        // The sublevel's popup: "modify" with the name left empty keeps its objects' sublevel name.
        sublevelScreen.pause().resume();
        Ui.listOf(sublevels, AllSublevelsActivity.PageListFragment.class).getChildAt(0).findViewById(R.id.linearlaout_imageView2).performClick();
        Ui.choose(R.id.menu_modify_sublevel_id);
        // An empty name on modify leaves the sublevel named France, and the objects' copy of the
        // sublevel name stays France too.
        fillAndConfirm(shadowOf(sublevels).getNextStartedActivity(), R.id.editText_sublevel_name, "");
        assertEquals("France", SublevelBean.fetchFromSublevelReference(sublevel.reference).get(0).name);
        assertEquals("France", ObjectBean.fetchFromSublevelReference(sublevel.reference).get(0).sublevelName);
    }
}
