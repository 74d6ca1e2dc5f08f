package com.calmenia.mbc.gui;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.robolectric.Robolectric;

import java.util.function.BooleanSupplier;

/** Runs the program as a person does: from the launcher to the main screen, its buttons, the screens they open. */
final class ProgramRun {

    private ProgramRun() {
    }

    /** Starts the launcher with the legals accepted and opens the main screen it leads to. */
    static MainActivity startMainScreen() throws InterruptedException {
        Session.setLegalsAcceptance(true);
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        return Robolectric.buildActivity(MainActivity.class, nextStarted(welcome)).setup().get();
    }

    /** The main screen button shown with the given label, null if none. */
    static TextView mainButton(MainActivity main, int label) {
        String text = main.getString(label);
        for (int id : new int[]{com.calmenia.mbc.R.id.textView_btn_01, com.calmenia.mbc.R.id.textView_btn_02,
                com.calmenia.mbc.R.id.textView_btn_03, com.calmenia.mbc.R.id.textView_btn_04,
                com.calmenia.mbc.R.id.textView_btn_05, com.calmenia.mbc.R.id.textView_btn_06,
                com.calmenia.mbc.R.id.textView_btn_07, com.calmenia.mbc.R.id.textView_btn_08,
                com.calmenia.mbc.R.id.textView_btn_09, com.calmenia.mbc.R.id.textView_btn_10}) {
            TextView button = main.findViewById(id);
            if (button.getVisibility() == View.VISIBLE && text.contentEquals(button.getText())) {
                return button;
            }
        }
        return null;
    }

    /** The activity this one started next, waiting on the main looper for up to 20 s. */
    static Intent nextStarted(Activity activity) throws InterruptedException {
        waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Runs the main looper until the condition holds, for up to 20 s. */
    static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }
}
