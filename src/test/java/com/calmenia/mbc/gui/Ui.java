package com.calmenia.mbc.gui;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.calmenia.mbc.data.NoteBean;

import org.robolectric.RuntimeEnvironment;

/** What the browse, create/modify and remove tests do as a person would on the screens. */
final class Ui {

    private Ui() {
    }

    /** The session state the start-up load (AppLoader) leaves behind, without its server calls. */
    static void startSession() {
        Session.initCurrentPictureFolder();
        Session.initArrays(null);
        Session.initZoomThumbnail();
        Session.initManagementMode();
        Session._NoteBeans = NoteBean.fetchAll();
    }

    static void insert(String table, String... pairs) {
        ContentValues values = new ContentValues();
        // Objects come with their ten parameters and five picture names set, empty when unused.
        if (table.equals("object_table")) {
            for (int i = 1; i <= 10; i++) values.put(String.format("object_param_%02d", i), "");
            for (int i = 1; i <= 5; i++) values.put("object_picture_filename" + (i == 1 ? "" : "_" + i), "");
        }
        for (int i = 0; i < pairs.length; i += 2) values.put(pairs[i], pairs[i + 1]);
        Session._db.getWritableDatabase().insert(table, null, values);
    }

    /** The list of the resumed fragment of the given class that the activity shows. */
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

    /** Taps a row of the list; returns the activity it starts. */
    static Intent tapRow(Activity activity, ListView list, int position) {
        list.performItemClick(list.getChildAt(position), position, position);
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Taps the item with the given id in the popup menu on screen. */
    static void choose(int itemId) {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull(popup);
        ListView items = findList(popup.getContentView());
        shadowOf(items).populateItems();
        for (int i = 0; i < items.getAdapter().getCount(); i++) {
            if (((MenuItem) items.getAdapter().getItem(i)).getItemId() == itemId) {
                items.performItemClick(items.getChildAt(i), i, items.getAdapter().getItemId(i));
                return;
            }
        }
        throw new AssertionError("the popup has no such item");
    }

    private static ListView findList(View view) {
        if (view instanceof ListView) return (ListView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView found = findList(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Runs the main looper until the activity finishes (its background task reported), or about ten seconds pass. */
    static void awaitFinish(Activity activity) throws InterruptedException {
        for (int i = 0; i < 200 && !activity.isFinishing(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(activity.isFinishing());
    }
}
