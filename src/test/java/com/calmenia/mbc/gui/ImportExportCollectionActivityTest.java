package com.calmenia.mbc.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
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

import java.text.MessageFormat;

/** The Logi-Collector screen: the collection exported to the stand-in server, then imported back from it. */
@RunWith(RobolectricTestRunner.class)
public class ImportExportCollectionActivityTest {

    @ClassRule
    public static final StubServerRule server = new StubServerRule();

    @Test
    public void exportedCollectionIsImportedBack() throws Exception {
        SQLiteDatabase db = Session._db.getWritableDatabase();
        ContentValues c = new ContentValues();
        c.put("catalog_reference", "c1");
        c.put("catalog_name", "Coins");
        c.put("catalog_icon_filename", "");
        c.put("catalog_nb_object", "1");
        c.put("catalog_nb_picture", "0");
        c.put("catalog_nb_picture_perso", "0");
        db.insert("catalog_table", null, c);
        ContentValues o = new ContentValues();
        o.put("object_reference", "c1_s1_o1");
        o.put("object_name", "Euro");
        o.put("object_description", "");
        o.put("object_sublevel_reference", "c1_s1");
        o.put("object_sublevel_name", "Europe");
        o.put("object_catalog_name", "Coins");
        o.put("object_catalog_reference", "c1");
        db.insert("object_table", null, o);
        new CollectionBean("c1_s1_o1", "c1_s1", "c1", 3, 0, 0, 0, 1, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0.0, 0.0, 0.0).persist();
        Session.setIdUser("collector@example.org");
        Session.initCurrentPictureFolder();
        Session.initArrays(null);
        Session.initMainScreenButtonsVisibility();

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TextView button = null;
        for (int id : new int[]{R.id.textView_btn_01, R.id.textView_btn_02, R.id.textView_btn_03, R.id.textView_btn_04, R.id.textView_btn_05}) {
            TextView b = main.findViewById(id);
            if (b.getText().toString().equals(main.getString(R.string.menu_import_export_collection))) button = b;
        }
        assertNotNull(button);
        button.performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        ImportExportCollectionActivity screen = Robolectric.buildActivity(ImportExportCollectionActivity.class, next).setup().get();
        TextView message = screen.findViewById(R.id.textView_import_export_collection_in_progress);

        screen.findViewById(R.id.LinearLayout_export).performClick();
        String exported = screen.getString(R.string.export_logi_collector_done, "collector@example.org");
        waitForText(message, exported);
        assertEquals(exported, message.getText().toString());

        // The collection is lost here, then imported back from the server
        db.delete("collection_table", null, null);
        screen.getOnBackPressedDispatcher().onBackPressed();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.LinearLayout_import).getVisibility());
        screen.findViewById(R.id.LinearLayout_import).performClick();
        String imported = MessageFormat.format(screen.getString(R.string.nb_ref_object_imported), 1, 1);
        waitForText(message, imported);
        assertTrue(message.getText().toString(), message.getText().toString().endsWith(imported));
        CollectionBean back = CollectionBean.fetchFromObjectReference("c1_s1_o1").get(0);
        assertEquals(3, back.collection_nb_t1);
        assertEquals(1, back.to_buy_nb_t1);
    }

    private static void waitForText(TextView view, String part) throws InterruptedException {
        for (int i = 0; i < 600 && !view.getText().toString().contains(part); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
