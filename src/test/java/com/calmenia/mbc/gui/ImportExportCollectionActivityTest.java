/*
 * The user's collection is exported to the server run by the class rule, the collection table is
 * emptied, and the same screen imports the collection back. The test checks the counts of the row
 * that comes back against the row stored first.
 */
package com.calmenia.mbc.gui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import com.calmenia.mbc.R;
import com.calmenia.mbc.StubServerRule;
import com.calmenia.mbc.data.CollectionBean;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.text.MessageFormat;

/** The Logi-Collector screen: the collection exported to the stand-in server, then imported back from it. */
@RunWith(RobolectricTestRunner.class)
public class ImportExportCollectionActivityTest {

    @ClassRule
    public static final StubServerRule server = new StubServerRule();

    @Test
    public void exportedCollectionIsImportedBack() throws Exception {
        CollectionFixture.load();
        // Three of type 1 in the collection and one of type 1 to buy; both values are expected
        // back after the import.
        new CollectionBean("p1_a_1", "p1_a", "p1", 3, 0, 0, 0, 1, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0.0, 0.0, 0.0).persist();
        Session.setIdUser("collector@example.org");
        Session.initMainScreenButtonsVisibility();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ProgramRun.mainButton(main, R.string.menu_import_export_collection).performClick();
        ImportExportCollectionActivity screen = Robolectric.buildActivity(ImportExportCollectionActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        TextView message = screen.findViewById(R.id.textView_import_export_collection_in_progress);

        screen.findViewById(R.id.LinearLayout_export).performClick();
        String exported = screen.getString(R.string.export_logi_collector_done, "collector@example.org");
        // The export is over when the message equals export_logi_collector_done formatted with the
        // user id.
        ProgramRun.waitUntil(() -> exported.contentEquals(message.getText()));

        // The collection is lost here, then imported back from the server
        Session._db.getWritableDatabase().delete("collection_table", null, null);
        screen.getOnBackPressedDispatcher().onBackPressed();
        screen.findViewById(R.id.LinearLayout_import).performClick();
        // MessageFormat fills in 1, the one object imported; the check uses startsWith because the
        // message may go on after that sentence.
        String imported = MessageFormat.format(screen.getString(R.string.nb_object_imported), 1);
        ProgramRun.waitUntil(() -> message.getText().toString().startsWith(imported));
        CollectionBean back = CollectionBean.fetchFromObjectReference("p1_a_1").get(0);
        assertEquals(3, back.collection_nb_t1);
        assertEquals(1, back.to_buy_nb_t1);
    }
}
