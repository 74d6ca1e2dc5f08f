/*
 * Runs the app with a context shadow whose external files folders include a second folder named
 * "sdcard1" beside the first, standing for an SD card. The test opens the settings from the main
 * screen's menu, picks the second storage in the picture-folder dialog, confirms both dialogs,
 * then builds FolderMoveActivity from the intent settings started and waits for it to finish. It
 * checks the toast, Session's new picture folder, that the catalog folder exists on the card and
 * not in the old place, and that the settings screen shows the new path once paused and resumed.
 */
package com.calmenia.mbc.gui;

import static com.calmenia.mbc.gui.ProgramRun.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.calmenia.mbc.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowContextImpl;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/** Settings, picture folder: on an install with no catalog, the picture folder moves to the SD card the user picks. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = FolderMoveActivityTest.DeviceWithSdCard.class)
public class FolderMoveActivityTest {

    /** A device whose second storage is an SD card (Robolectric's has one storage only). */
    @Implements(className = ShadowContextImpl.CLASS_NAME)
    public static class DeviceWithSdCard extends ShadowContextImpl {
        @Implementation
        @Override
        protected File[] getExternalFilesDirs(String type) {
            // The card folder is a sibling of the first external files folder and is created at
            // once, so the app sees an existing folder when it moves the pictures there.
            File card = new File(getExternalFilesDir(type).getParentFile(), "sdcard1");
            card.mkdirs();
            return new File[]{getExternalFilesDir(type), card};
        }
    }

    @Test
    public void pictureFolderMovesToTheChosenCardOnAFreshInstall() throws Exception {
        MainActivity main = ProgramRun.startMainScreen();
        File oldFolder = new File(Session.getCurrentPictureFolder());
        // On a fresh install the catalog folder does not yet exist in the old place.
        assertFalse(new File(oldFolder, main.getString(R.string.folder_catalog)).exists());

        shadowOf(main).clickMenuItem(R.id.menu_settings);
        ActivityController<SettingsActivity> settingsScreen = Robolectric.buildActivity(SettingsActivity.class, ProgramRun.nextStarted(main)).setup();
        SettingsActivity settings = settingsScreen.get();
        View changeFolder = settings.findViewById(R.id.linearlayout_changePictureFolder);
        assertEquals(View.VISIBLE, changeFolder.getVisibility());
        changeFolder.performClick();
        AlertDialog choice = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        // Position 1 in the dialog's list is the second storage, the card.
        choice.getListView().performItemClick(null, 1, 1);
        choice.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The move asks a second confirmation, answered with its positive button.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        FolderMoveActivity move = Robolectric.buildActivity(FolderMoveActivity.class, ProgramRun.nextStarted(settings)).setup().get();
        waitUntil(move::isFinishing);
        assertEquals(settings.getString(R.string.folder_moved), ShadowToast.getTextOfLatestToast());
        File card = new File(oldFolder.getParentFile(), "sdcard1");
        assertEquals(card.getAbsolutePath(), Session.getCurrentPictureFolder());
        assertTrue(new File(card, settings.getString(R.string.folder_catalog)).isDirectory());
        assertFalse(new File(oldFolder, settings.getString(R.string.folder_catalog)).exists());
        // The path shown in settings is refreshed on resume, so the screen is paused and resumed
        // before it is read.
        settingsScreen.pause().resume();
        assertEquals(card.getAbsolutePath(), ((TextView) settings.findViewById(R.id.value_picture_folder)).getText().toString());
    }
}
