/*
 * Tests removal through the popups. The test builds a catalog c1 with sublevels Africa and Brazil
 * and objects o1 to o3, o1 with a personal picture on disk. It then removes o1, then Brazil, then
 * the whole catalog, each through its popup and the removal screen that follows. After each
 * removal it checks the database rows, the object counts and the picture files. The sublevel and
 * catalog removals first show a confirmation, which confirm answers, and runUntilClosed runs each
 * removal screen until it finishes. The main and sublevels screens are kept as controllers so they
 * can be paused and resumed to show the data again.
 */
package com.calmenia.mbc.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import androidx.viewpager.widget.ViewPager;

import com.calmenia.mbc.R;
import com.calmenia.mbc.data.CatalogBean;
import com.calmenia.mbc.data.ObjectBean;
import com.calmenia.mbc.data.SublevelBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;

/** An object, a sublevel, then the whole catalog removed from their popups. */
@RunWith(RobolectricTestRunner.class)
public class RemoveElementTest {

    /** Answers Yes to the confirmation on screen; returns the removal screen it starts. */
    private static Intent confirm(Activity activity, Class<? extends Activity> removal) {
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the work the Yes click posted to the main looper, so the removal screen has been
        // started before the started intents are read.
        shadowOf(Looper.getMainLooper()).idle();
        // Takes started intents one by one, skipping any of another class, and returns the first
        // one for the removal screen.
        for (Intent started; (started = shadowOf(activity).getNextStartedActivity()) != null; ) {
            if (started.getComponent().getClassName().equals(removal.getName())) return started;
        }
        // Fails when no removal screen was started.
        throw new AssertionError("no " + removal.getSimpleName());
    }

    private static void runUntilClosed(Class<? extends Activity> removal, Intent intent) throws InterruptedException {
        // Waits until the removal screen finishes, so its removal is complete before the checks.
        Ui.awaitFinish(Robolectric.buildActivity(removal, intent).setup().get());
    }

    @Test
    public void objectSublevelAndCatalogAreRemovedWithTheirPicturesAndCounts() throws Exception {
        Ui.startSession();
        // Catalog c1 begins with 3 objects and 1 personal picture.
        Ui.insert("catalog_table", "catalog_reference", "c1", "catalog_name", "Coins", "catalog_icon_filename", "", "catalog_is_catalog_perso", "P",
                "catalog_nb_object", "3", "catalog_nb_picture", "0", "catalog_nb_picture_perso", "1");
        // Africa holds o1 (with a personal picture) and o2, Brazil holds o3.
        for (String[] s : new String[][]{{"c1_a", "Africa", "2", "1"}, {"c1_b", "Brazil", "1", "0"}}) {
            // Africa has 2 objects and 1 personal picture; Brazil has 1 object and none.
            Ui.insert("sublevel_table", "sublevel_reference", s[0], "sublevel_catalog_reference", "c1", "sublevel_name", s[1],
                    "sublevel_icon_filename", "", "sublevel_is_sublevel_perso", "P", "catalog_nb_object", s[2], "catalog_nb_picture", "0", "catalog_nb_picture_perso", s[3]);
        }
        for (String o : new String[]{"o1", "o2", "o3"}) {
            // o3 alone goes to Brazil (c1_b), and only o1 names a picture file.
            Ui.insert("object_table", "object_reference", o, "object_name", o, "object_sublevel_reference", o.equals("o3") ? "c1_b" : "c1_a",
                    "object_catalog_reference", "c1", "object_is_object_perso", "P", "object_picture_filename", o.equals("o1") ? "mbc_perso_o1_1.jpg" : "");
        }
        // A personal picture lies under the picture folder in mbc_perso, then the catalog, then
        // the sublevel.
        File picture = new File(Session.getCurrentPictureFolder() + "/mbc_perso/c1/c1_a/mbc_perso_o1_1.jpg");
        // Both calls must succeed, which requires the folder to be new and the file to be created.
        assertTrue(picture.getParentFile().mkdirs() && picture.createNewFile());

        // The controller is kept so the main screen can be paused and resumed to show the list
        // again before the catalog removal.
        ActivityController<MainActivity> mainScreen = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = mainScreen.get();
        ((ViewPager) main.findViewById(R.id.pager)).setCurrentItem(1);
        // Tapping the only catalog row starts the sublevels screen; its intent is returned.
        Intent next = Ui.tapRow(main, Ui.listOf(main, MainCatalogListFragment.class), 0);
        ActivityController<AllSublevelsActivity> sublevelScreen = Robolectric.buildActivity(AllSublevelsActivity.class, next).setup();
        AllSublevelsActivity sublevels = sublevelScreen.get();
        ListView list = Ui.listOf(sublevels, AllSublevelsActivity.PageListFragment.class);
        // The order of the two rows is read from the adapter, so Africa is at 0 or 1 and Brazil is
        // at the other.
        int africaRow = ((SublevelBean) list.getAdapter().getItem(0)).reference.equals("c1_a") ? 0 : 1;
        next = Ui.tapRow(sublevels, list, africaRow);
        AllObjectsActivity objects = Robolectric.buildActivity(AllObjectsActivity.class, next).setup().get();

        // The object popup: remove o1 and its picture.
        list = Ui.listOf(objects, AllObjectsActivity.PageListFragment.class);
        // The same holds for o1 and o2 in Africa's object list.
        int o1Row = ((ObjectBean) list.getAdapter().getItem(0)).reference.equals("o1") ? 0 : 1;
        list.getChildAt(o1Row).findViewById(R.id.imageView2).performClick();
        Ui.choose(R.id.menu_remove_object_id);
        // The object popup starts the removal screen for a result; that screen is run here from
        // the intent.
        runUntilClosed(ObjectRemoveActivity.class, shadowOf(objects).getNextStartedActivityForResult().intent);
        assertTrue(ObjectBean.fetchFromObjectReference("o1").isEmpty());
        assertFalse(picture.exists());
        // Removing o1 takes Africa from 2 objects to 1 and from 1 personal picture to 0, and the
        // catalog from 3 objects to 2.
        SublevelBean left = SublevelBean.fetchFromSublevelReference("c1_a").get(0);
        assertEquals("1", left.nb_object);
        assertEquals("0", left.nb_picture_perso);
        assertEquals("2", CatalogBean.fetchFromCatalogReference("c1").get(0).nb_object);

        // The sublevel popup: remove "Brazil" and its object.
        sublevelScreen.pause().resume();
        // 1 - africaRow is Brazil's row: 0 when Africa is 1, and 1 when Africa is 0.
        Ui.listOf(sublevels, AllSublevelsActivity.PageListFragment.class).getChildAt(1 - africaRow).findViewById(R.id.linearlaout_imageView2).performClick();
        while (shadowOf(sublevels).getNextStartedActivity() != null) ;
        // The intents started before were drained, so the check below sees only what this choice
        // starts.
        Ui.choose(R.id.menu_remove_sublevel_id);
        // Only the confirmation shows until it is answered.
        assertNull(shadowOf(sublevels).peekNextStartedActivity());
        // The removal screen starts only once the confirmation is answered Yes.
        runUntilClosed(SublevelRemoveActivity.class, confirm(sublevels, SublevelRemoveActivity.class));
        assertTrue(SublevelBean.fetchFromSublevelReference("c1_b").isEmpty());
        assertTrue(ObjectBean.fetchFromObjectReference("o3").isEmpty());
        // Removing Brazil's one object takes the catalog from 2 objects to 1.
        assertEquals("1", CatalogBean.fetchFromCatalogReference("c1").get(0).nb_object);

        // The catalog popup of the list tab: remove the catalog, what is left in it and its folders.
        mainScreen.pause().resume();
        // The note area of the catalog row opens the catalog popup.
        Ui.listOf(main, MainCatalogListFragment.class).getChildAt(0).findViewById(R.id.layout_note).performClick();
        Ui.choose(R.id.menu_remove_catalog_id);
        runUntilClosed(CatalogRemoveActivity.class, confirm(main, CatalogRemoveActivity.class));
        assertTrue(CatalogBean.fetchFromCatalogReference("c1").isEmpty());
        assertTrue(SublevelBean.fetchFromCatalogReference("c1").isEmpty());
        assertTrue(ObjectBean.fetchFromObjectReference("o2").isEmpty());
        // The whole picture folder of c1 is deleted, not only its files.
        assertFalse(new File(Session.getCurrentPictureFolder() + "/mbc_perso/c1").exists());
    }
}
