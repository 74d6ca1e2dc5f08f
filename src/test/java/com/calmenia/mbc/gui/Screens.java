package com.calmenia.mbc.gui;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.calmenia.mbc.R;
import com.calmenia.mbc.data.CatalogBean;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Test support: the program started from its launcher, its buttons and lists, waits on the main looper. */
final class Screens {

    /** The launcher with the legals accepted, then the main screen it opens. */
    static ActivityController<MainActivity> startMain() throws InterruptedException {
        Session.setLegalsAcceptance(true);
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        return Robolectric.buildActivity(MainActivity.class, nextStarted(welcome)).setup();
    }

    /** The main screen button showing the given label. */
    static TextView mainButton(Activity main, int label) {
        int[] ids = {R.id.textView_btn_01, R.id.textView_btn_02, R.id.textView_btn_03, R.id.textView_btn_04, R.id.textView_btn_05,
                R.id.textView_btn_06, R.id.textView_btn_07, R.id.textView_btn_08, R.id.textView_btn_09, R.id.textView_btn_10};
        for (int id : ids) {
            TextView button = main.findViewById(id);
            if (button.getText().toString().equals(main.getString(label))) return button;
        }
        throw new AssertionError("no button " + main.getString(label));
    }

    /** Names of the catalogs in the catalog list tab (page 1), as shown after the main screen resumes. */
    static List<String> catalogListTab(ActivityController<MainActivity> main) {
        main.pause().resume();
        List<String> names = new ArrayList<>();
        for (androidx.fragment.app.Fragment f : main.get().getSupportFragmentManager().getFragments()) {
            if (f instanceof MainCatalogListFragment && f.getArguments().getInt("viewpager_main") == 1) {
                android.widget.ListAdapter adapter = ((MainCatalogListFragment) f).getListAdapter();
                for (int i = 0; i < adapter.getCount(); i++) names.add(((CatalogBean) adapter.getItem(i)).name);
            }
        }
        return names;
    }

    static Intent nextStarted(Activity activity) throws InterruptedException {
        waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Runs the main looper until the condition holds, at most 30 s. */
    static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 30000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }
}
