/*
 * Opens the help screen from the main screen's help button and checks its title and that its
 * WebView last loaded the URL in the urlHelp_en string.
 */
package com.calmenia.mbc.gui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.calmenia.mbc.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HelpActivityTest {

    @Test
    public void helpButtonOpensTheHelpPage() throws Exception {
        MainActivity main = ProgramRun.startMainScreen();
        ProgramRun.mainButton(main, R.string.help).performClick();
        // Clicking only records the intent; the help activity is built from it.
        HelpActivity help = Robolectric.buildActivity(HelpActivity.class, ProgramRun.nextStarted(main)).setup().get();

        assertEquals(help.getString(R.string.menu_help), help.getTitle().toString());
        WebView page = help.findViewById(R.id.webView1);
        assertEquals(help.getString(R.string.urlHelp_en), shadowOf(page).getLastLoadedUrl());
    }
}
