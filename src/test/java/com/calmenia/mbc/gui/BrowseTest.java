/*
 * Builds one catalog, sublevel and object straight into the database before each test. The first
 * test walks the screens from the catalog list tab down to the object detail and its full-screen
 * picture. The second adds a picture to the object through the content picker. At each step the
 * started intent is captured and used to build the next activity. page() idles the main looper so
 * the detail's fragment is attached before its views are read.
 */
package com.calmenia.mbc.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.calmenia.mbc.R;
import com.calmenia.mbc.data.CatalogBean;
import com.calmenia.mbc.data.ObjectBean;
import com.calmenia.mbc.data.SublevelBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;

/** From the catalog list tab down to an object's picture in full screen. */
@RunWith(RobolectricTestRunner.class)
public class BrowseTest {

    /**
     * Runs before each test, so each test starts from a new session holding catalog c1, sublevel
     * c1_s1 and object o1, with no personal picture counted.
     */
    @Before
    public void oneObject() {
        Ui.startSession();
        // Ui.insert takes the table name followed by column and value pairs.
        Ui.insert("catalog_table", "catalog_reference", "c1", "catalog_name", "Coins", "catalog_icon_filename", "",
                "catalog_nb_object", "1", "catalog_nb_picture", "1", "catalog_nb_picture_perso", "0");
        Ui.insert("sublevel_table", "sublevel_reference", "c1_s1", "sublevel_catalog_reference", "c1", "sublevel_name", "Europe",
                "sublevel_icon_filename", "", "catalog_nb_object", "1", "catalog_nb_picture", "1", "catalog_nb_picture_perso", "0");
        // The object row carries copies of its sublevel and catalog names; the full-screen title
        // checked below shows the three names.
        Ui.insert("object_table", "object_reference", "o1", "object_name", "Euro", "object_sublevel_reference", "c1_s1",
                "object_sublevel_name", "Europe", "object_catalog_reference", "c1", "object_catalog_name", "Coins");
    }

    private static View page(ObjectDetailActivity detail) {
        // Idling the main looper runs pending fragment work, so the first fragment exists and has
        // a view; requireView throws otherwise.
        shadowOf(Looper.getMainLooper()).idle();
        return detail.getSupportFragmentManager().getFragments().get(0).requireView();
    }

    @Test
    public void catalogSublevelObjectDetailFullScreen() throws Exception {
        // The file goes under the picture folder in mbc, then catalog and sublevel references; the
        // full-screen intent is later expected to carry this exact path.
        File picture = new File(Session.getCurrentPictureFolder() + "/mbc/c1/c1_s1/euro.jpg");
        // mkdirs returns false if the folders already exist, so this also fails when an earlier
        // tree was left behind.
        assertTrue(picture.getParentFile().mkdirs());
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // A real 40 × 30 JPEG, so the full-screen view can decode it into a drawable.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // With no WHERE clause, this sets the file name on every object row; the table holds only
        // o1.
        Session._db.getWritableDatabase().execSQL("UPDATE object_table SET object_picture_filename='euro.jpg'");

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewPager) main.findViewById(R.id.pager)).setCurrentItem(1);
        // Page 1, set just above, is the catalog list tab. Each tap returns the intent for the
        // next screen down: sublevels, objects, then detail.
        Intent next = Ui.tapRow(main, Ui.listOf(main, MainCatalogListFragment.class), 0);
        AllSublevelsActivity sublevels = Robolectric.buildActivity(AllSublevelsActivity.class, next).setup().get();
        next = Ui.tapRow(sublevels, Ui.listOf(sublevels, AllSublevelsActivity.PageListFragment.class), 0);
        AllObjectsActivity objects = Robolectric.buildActivity(AllObjectsActivity.class, next).setup().get();
        next = Ui.tapRow(objects, Ui.listOf(objects, AllObjectsActivity.PageListFragment.class), 0);
        ObjectDetailActivity detail = Robolectric.buildActivity(ObjectDetailActivity.class, next).setup().get();

        View page = page(detail);
        assertEquals("Euro", ((TextView) page.findViewById(R.id.tv_object_name)).getText().toString());
        ViewGroup images = page.findViewById(R.id.layout_images);
        // One picture on file gives exactly one child in the image layout.
        assertEquals(1, images.getChildCount());
        images.getChildAt(0).findViewById(R.id.img_picture).performClick();
        next = shadowOf(detail).getNextStartedActivity();
        // The full path reaches the full screen as an extra; the full screen is built from that
        // intent next.
        assertEquals(picture.getPath(), next.getStringExtra("com.calmenia.mbc.PICTURE_FILE"));
        ObjectFullScreen full = Robolectric.buildActivity(ObjectFullScreen.class, next).setup().get();
        assertNotNull(((ImageView) full.findViewById(R.id.image_view_full_screen)).getDrawable());
        // The title joins catalog, sublevel and object names with " / ".
        assertEquals("Coins / Europe / Euro", full.getTitle().toString());
    }

    /** A file picked on the detail screen (a content Uri) becomes the object's next personal picture. */
    @Test
    public void pictureChosenWithThePickerIsAddedToTheObject() throws Exception {
        // The detail screen is built below without an intent, so the object it shows comes from
        // these session fields.
        Session._ObjectBeans = ObjectBean.fetchFromSublevelReference("c1_s1", Session.ViewMode.CATALOGS);
        Session._ObjectBean = Session._ObjectBeans.get(0);
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        Uri picked = Uri.parse("content://com.example.files/pictures/holiday.jpg");
        // The content resolver serves the JPEG bytes for that Uri, as a picker's provider would.
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(jpeg.toByteArray()));

        ActivityController<ObjectDetailActivity> screen = Robolectric.buildActivity(ObjectDetailActivity.class).setup();
        ObjectDetailActivity detail = screen.get();
        // Menu "manage pictures" shows the picture toolbar once the screen comes back.
        shadowOf(detail).clickMenuItem(R.id.menu_manage_picture_id);
        screen.pause().resume();
        View page = page(detail);
        assertEquals(View.VISIBLE, page.findViewById(R.id.linearlayout_toolbar_picture).getVisibility());
        page.findViewById(R.id.imageView_picture_from_pickit).performClick();
        Intent chooser = shadowOf(detail).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, chooser.getAction());
        // Returns the picked Uri as the picker would. The looper idle that follows lets posted
        // work finish before the database and files are read.
        shadowOf(detail).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(picked));
        shadowOf(Looper.getMainLooper()).idle();

        // The first personal picture of o1 gets the name prefix mbc_perso, then the object
        // reference, then the number 1.
        assertEquals("mbc_perso_o1_1.jpg", ObjectBean.fetchFromObjectReference("o1").get(0).picture_filename);
        // Personal pictures sit under mbc_perso rather than mbc, with the same catalog and
        // sublevel folders.
        assertTrue(new File(Session.getCurrentPictureFolder() + "/mbc_perso/c1/c1_s1/mbc_perso_o1_1.jpg").exists());
        // The personal picture count goes from "0" to "1" at both the sublevel and the catalog.
        assertEquals("1", SublevelBean.fetchFromSublevelReference("c1_s1").get(0).nb_picture_perso);
        assertEquals("1", CatalogBean.fetchFromCatalogReference("c1").get(0).nb_picture_perso);
        // The object had no other picture in this test, so the strip now shows just the added one.
        assertEquals(1, ((ViewGroup) page.findViewById(R.id.layout_images)).getChildCount());
    }
}
