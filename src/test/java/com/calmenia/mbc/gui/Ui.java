package com.calmenia.mbc.gui;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Looper;
import android.view.MenuItem;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.calmenia.mbc.data.NoteBean;

import org.robolectric.RuntimeEnvironment;

/** What the browse, create/modify and remove tests do on the screens. */
final class Ui {

    /** The session state the start-up load leaves behind, without its server calls. */
    static void startSession() {
        Session.initCurrentPictureFolder();
        Session.initArrays(null);
        Session.initZoomThumbnail();
        Session.initManagementMode();
        Session._NoteBeans = NoteBean.fetchAll();
    }

    static void insert(String table, String... pairs) {
        ContentValues values = new ContentValues();
        if (table.equals("object_table")) {
            for (int i = 1; i <= 10; i++) values.put(String.format("object_param_%02d", i), "");
            for (int i = 1; i <= 5; i++) values.put("object_picture_filename" + (i == 1 ? "" : "_" + i), "");
        }
        for (int i = 0; i < pairs.length; i += 2) values.put(pairs[i], pairs[i + 1]);
        Session._db.getWritableDatabase().insert(table, null, values);
    }

    /** The list of the resumed page of the given class. */
    static ListView listOf(FragmentActivity activity, Class<? extends Fragment> page) {
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (page.isInstance(f) && f.isResumed()) {
                ListView list = f.requireView().findViewById(android.R.id.list);
                shadowOf(list).populateItems();
                return list;
            }
        }
        throw new AssertionError("no " + page.getSimpleName());
    }

    /** Taps a row; returns the activity it starts. */
    static Intent tapRow(Activity activity, ListView list, int position) {
        list.performItemClick(list.getChildAt(position), position, position);
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Taps an item of the popup menu on screen. */
    static void choose(int itemId) {
        ListView items = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        shadowOf(items).populateItems();
        for (int i = 0; i < items.getCount(); i++) {
            if (((MenuItem) items.getItemAtPosition(i)).getItemId() == itemId) {
                items.performItemClick(items.getChildAt(i), i, i);
                return;
            }
        }
        throw new AssertionError("no such popup item");
    }

    /** Runs the main looper until the activity finishes, or about ten seconds pass. */
    static void awaitFinish(Activity activity) throws InterruptedException {
        for (int i = 0; i < 200 && !activity.isFinishing(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(activity.isFinishing());
    }
}
