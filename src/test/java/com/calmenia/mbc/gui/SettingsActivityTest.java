/*
 * Tests the settings screen. It shows the picture folder; unticking the synthesis option removes
 * that button from the main screen, also after a new start; and the web site and legals entries
 * start their screens. Main screens are started and their buttons found with ProgramRun.
 */
package com.calmenia.mbc.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.TextView;

import com.calmenia.mbc.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    @Test
    public void settingsShowTheFolderChangeTheMainScreenButtonsAndOpenTheLinks() throws Exception {
        MainActivity main = ProgramRun.startMainScreen();
        // The synthesis button is shown before the setting is changed.
        assertNotNull(ProgramRun.mainButton(main, R.string.see_synthesis));
        shadowOf(main).clickMenuItem(R.id.menu_settings);
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, ProgramRun.nextStarted(main)).setup().get();
        // The folder shown is the current picture folder kept in Session.
        assertEquals(Session.getCurrentPictureFolder(), ((TextView) settings.findViewById(R.id.value_picture_folder)).getText().toString());

        // Unticked, the synthesis button is gone from the main screen, at the next start too
        settings.findViewById(R.id.linearlayout_synthesis).performClick();
        // A tap on the row toggles the checkbox, here from ticked to unticked.
        assertFalse(((CheckBox) settings.findViewById(R.id.checkbox_synthesis)).isChecked());
        // A new start reads the changed setting, so the button is not found on that main screen
        // either.
        assertNull(ProgramRun.mainButton(ProgramRun.startMainScreen(), R.string.see_synthesis));

        settings.findViewById(R.id.tv_web_site).performClick();
        Intent site = ProgramRun.nextStarted(settings);
        assertEquals(Intent.ACTION_VIEW, site.getAction());
        // The web site opens as a view intent on the address held in the web_mbc string.
        assertEquals(settings.getString(R.string.web_mbc), site.getDataString());
        settings.findViewById(R.id.tv_legals).performClick();
        Intent legals = ProgramRun.nextStarted(settings);
        assertEquals(LegalsActivity.class.getName(), legals.getComponent().getClassName());
        // Builds the legals screen from the started intent to check that the screen can be set up
        // from it.
        Robolectric.buildActivity(LegalsActivity.class, legals).setup();
    }
}
