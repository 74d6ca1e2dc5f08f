package com.calmenia.mbc.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.calmenia.mbc.R;
import com.calmenia.mbc.data.NoteBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;

/** Job 2: from the catalog list tab down to an object's picture in full screen. */
@RunWith(RobolectricTestRunner.class)
public class BrowseTest {

    static void startSession() {
        Session.initCurrentPictureFolder();
        Session.initArrays(null);
        Session.initZoomThumbnail();
        Session.initManagementMode();
        Session._NoteBeans = NoteBean.fetchAll();
    }

    static void insert(String table, String... pairs) {
        ContentValues values = new ContentValues();
        for (int i = 0; i < pairs.length; i += 2) values.put(pairs[i], pairs[i + 1]);
        // Objects come with their ten parameters and five picture names set, empty when unused.
        if (table.equals("object_table")) {
            for (int i = 1; i <= 10; i++) values.put(String.format("object_param_%02d", i), "");
            for (int i = 2; i <= 5; i++) values.put("object_picture_filename_" + i, "");
            for (int i = 0; i < pairs.length; i += 2) values.put(pairs[i], pairs[i + 1]);
        }
        Session._db.getWritableDatabase().insert(table, null, values);
    }

    /** The list of the fragment of the given class that the activity shows. */
    static ListView listOf(FragmentActivity activity, Class<? extends Fragment> page) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (page.isInstance(f) && f.isResumed()) return f.requireView().findViewById(android.R.id.list);
        }
        throw new AssertionError("no " + page.getSimpleName());
    }

    static Intent click(FragmentActivity activity, ListView list, int position) {
        shadowOf(list).populateItems();
        list.performItemClick(list.getChildAt(position), position, position);
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void catalogSublevelObjectDetailFullScreen() throws Exception {
        startSession();
        insert("catalog_table", "catalog_reference", "c1", "catalog_name", "Coins", "catalog_icon_filename", "",
                "catalog_nb_object", "1", "catalog_nb_picture", "1", "catalog_nb_picture_perso", "0");
        insert("sublevel_table", "sublevel_reference", "c1_s1", "sublevel_catalog_reference", "c1", "sublevel_catalog_name", "Coins",
                "sublevel_name", "Europe", "sublevel_icon_filename", "", "catalog_nb_object", "1", "catalog_nb_picture", "1", "catalog_nb_picture_perso", "0");
        insert("object_table", "object_reference", "c1_s1_o1", "object_name", "Euro", "object_description", "One euro",
                "object_sublevel_reference", "c1_s1", "object_sublevel_name", "Europe", "object_catalog_reference", "c1",
                "object_catalog_name", "Coins", "object_picture_filename", "euro.jpg");
        File folder = new File(Session.getCurrentPictureFolder() + "/mbc/c1/c1_s1");
        assertTrue(folder.mkdirs());
        File picture = new File(folder, "euro.jpg");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewPager) main.findViewById(R.id.pager)).setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = click(main, listOf(main, MainCatalogListFragment.class), 0);
        assertEquals(AllSublevelsActivity.class.getName(), next.getComponent().getClassName());

        AllSublevelsActivity sublevels = Robolectric.buildActivity(AllSublevelsActivity.class, next).setup().get();
        next = click(sublevels, listOf(sublevels, AllSublevelsActivity.PageListFragment.class), 0);
        assertEquals(AllObjectsActivity.class.getName(), next.getComponent().getClassName());

        AllObjectsActivity objects = Robolectric.buildActivity(AllObjectsActivity.class, next).setup().get();
        next = click(objects, listOf(objects, AllObjectsActivity.PageListFragment.class), 0);
        assertEquals(ObjectDetailActivity.class.getName(), next.getComponent().getClassName());

        ObjectDetailActivity detail = Robolectric.buildActivity(ObjectDetailActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        View page = detail.getSupportFragmentManager().getFragments().get(0).requireView();
        assertEquals("Euro", ((TextView) page.findViewById(R.id.tv_object_name)).getText().toString());
        ViewGroup images = page.findViewById(R.id.layout_images);
        assertEquals(1, images.getChildCount());
        images.getChildAt(0).findViewById(R.id.img_picture).performClick();
        next = shadowOf(detail).getNextStartedActivity();
        assertEquals(ObjectFullScreen.class.getName(), next.getComponent().getClassName());
        assertEquals(picture.getPath(), next.getStringExtra("com.calmenia.mbc.PICTURE_FILE"));

        ObjectFullScreen full = Robolectric.buildActivity(ObjectFullScreen.class, next).setup().get();
        assertNotNull(((android.widget.ImageView) full.findViewById(R.id.image_view_full_screen)).getDrawable());
        assertEquals("Coins / Europe / Euro", full.getTitle().toString());
    }
}
