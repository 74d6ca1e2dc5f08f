/*
 * One test goes through the archive screen opened from the main screen's button, for a user whose
 * id is new each run. A catalog, an object and a collection row of three are written straight into
 * the database; the collection is archived, then restored from the device file after its count is
 * set to 0. Next it is restored from the server copy, with the table emptied and the screen built
 * again from the same intent. Last it is reset through the confirm dialog. Each step waits with
 * ProgramRun.waitUntil for the screen's result text or button before it checks the stored rows.
 */
package com.calmenia.mbc.gui;

import static com.calmenia.mbc.gui.ProgramRun.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.calmenia.mbc.R;
import com.calmenia.mbc.StubServerRule;
import com.calmenia.mbc.data.CollectionBean;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;

/** Archive, restore from the device and from the cloud copy, and reset, from the main screen's button. */
@RunWith(RobolectricTestRunner.class)
public class ManageCollectionActivityTest {

    @ClassRule
    public static final StubServerRule server = new StubServerRule();

    @Test
    public void archiveThenRestoreFromDeviceAndCloudThenReset() throws Exception {
        // A new user each run: only this run's upload can give a cloud copy to restore
        Session.setIdUser("keeper" + System.currentTimeMillis() + "@example.org");
        SQLiteDatabase db = Session._db.getWritableDatabase();
        // The rows are written directly with the row helper instead of through CollectionFixture.
        row(db, "catalog_table", "catalog_reference", "C1", "catalog_name", "Coins", "catalog_icon_filename", "",
                "catalog_nb_object", "1", "catalog_nb_picture", "0", "catalog_nb_picture_perso", "0");
        row(db, "object_table", "object_reference", "O1", "object_name", "Euro 1", "object_sublevel_reference", "C1_S1",
                "object_sublevel_name", "Euro", "object_catalog_reference", "C1", "object_catalog_name", "Coins");
        new CollectionBean("O1", "C1_S1", "C1", 3, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0.0, 0.0, 0.0).persist();

        MainActivity main = ProgramRun.startMainScreen();
        ProgramRun.mainButton(main, R.string.menu_archive_restore_collection).performClick();
        Intent opened = ProgramRun.nextStarted(main);
        ManageCollectionActivity screen = Robolectric.buildActivity(ManageCollectionActivity.class, opened).setup().get();
        TextView result = screen.findViewById(R.id.textView_restore_archive_in_progress);

        // Archive: the local file, and the server's copy restored below
        waitUntil(() -> screen.findViewById(R.id.LinearLayout_archive).getVisibility() == View.VISIBLE);
        screen.findViewById(R.id.LinearLayout_archive).performClick();
        waitUntil(() -> screen.getString(R.string.archive_done).contentEquals(result.getText()));
        // Besides the message, the archive file must exist at the path the utility gives for this
        // screen.
        assertTrue(new File(com.calmenia.mbc.utils.Utils.getArchiveFileName(screen)).exists());
        screen.getOnBackPressedDispatcher().onBackPressed();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.LinearLayout_restore).getVisibility());

        // Restore from the device
        db.execSQL("UPDATE collection_table SET collection_nb_t1='0'");
        screen.findViewById(R.id.LinearLayout_restore).performClick();
        // The restore message is matched against the English text "1 object restored".
        waitUntil(() -> result.getText().toString().contains("1 object restored"));
        assertEquals(3, CollectionBean.fetchAll().get(0).collection_nb_t1);
        screen.getOnBackPressedDispatcher().onBackPressed();

        // Restore from the cloud copy: the screen opened again finds its date on the server
        db.execSQL("DELETE FROM collection_table");
        // A new screen built from the same intent must find the server copy made by the archive
        // above and show the cloud restore button.
        ManageCollectionActivity again = Robolectric.buildActivity(ManageCollectionActivity.class, opened).setup().get();
        waitUntil(() -> again.findViewById(R.id.LinearLayout_restore_cloud).getVisibility() == View.VISIBLE);
        again.findViewById(R.id.LinearLayout_restore_cloud).performClick();
        TextView cloudResult = again.findViewById(R.id.textView_restore_archive_in_progress);
        waitUntil(() -> cloudResult.getText().toString().contains("1 object restored"));
        assertEquals(3, CollectionBean.fetchAll().get(0).collection_nb_t1);
        again.getOnBackPressedDispatcher().onBackPressed();

        // Reset, once confirmed
        again.findViewById(R.id.LinearLayout_reset).performClick();
        // Reset waits for the confirm dialog's positive button; after the looper runs, no
        // collection row remains.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, CollectionBean.fetchAll().size());
    }

    /**
     * The arguments alternate column names and values, so their count must be even; each pair
     * becomes one value of the inserted row.
     */
    private static void row(SQLiteDatabase db, String table, String... columnsAndValues) {
        ContentValues v = new ContentValues();
        for (int i = 0; i < columnsAndValues.length; i += 2) v.put(columnsAndValues[i], columnsAndValues[i + 1]);
        db.insert(table, null, v);
    }
}
