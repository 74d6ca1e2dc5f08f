package com.calmenia.mbc.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.calmenia.mbc.R;
import com.calmenia.mbc.data.CollectionBean;

import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileInputStream;

/** The collection exported to Excel from the main screen button, read back with POI. */
@RunWith(RobolectricTestRunner.class)
public class ExcelExportActivityTest {

    @Test
    public void mainScreenButtonWritesTheCollectionRows() throws Exception {
        SQLiteDatabase db = Session._db.getWritableDatabase();
        ContentValues c = new ContentValues();
        c.put("catalog_reference", "c1");
        c.put("catalog_name", "Coins");
        c.put("catalog_icon_filename", "");
        c.put("catalog_nb_object", "2");
        c.put("catalog_nb_picture", "0");
        c.put("catalog_nb_picture_perso", "0");
        db.insert("catalog_table", null, c);
        for (String[] o : new String[][]{{"c1_s1_o1", "Euro", "1,50"}, {"c1_s1_o2", "Franc", "2"}}) {
            ContentValues v = new ContentValues();
            v.put("object_reference", o[0]);
            v.put("object_name", o[1]);
            v.put("object_description", "");
            v.put("object_sublevel_reference", "c1_s1");
            v.put("object_sublevel_name", "Europe");
            v.put("object_catalog_reference", "c1");
            v.put("object_catalog_name", "Coins");
            v.put("object_param_05", o[2]);
            db.insert("object_table", null, v);
        }
        // Three Euros in the collection; the Franc is only to buy.
        new CollectionBean("c1_s1_o1", "c1_s1", "c1", 3, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 4.0, 0.0, 0.0).persist();
        new CollectionBean("c1_s1_o2", "c1_s1", "c1", 0, 0, 0, 0, 1, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0.0, 0.0, 0.0).persist();
        // What the start-up load sets for the main screen
        Session.initCurrentPictureFolder();
        Session.initArrays(null);
        Session.initMainScreenButtonsVisibility();

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TextView button = null;
        for (int id : new int[]{R.id.textView_btn_01, R.id.textView_btn_02, R.id.textView_btn_03, R.id.textView_btn_04,
                R.id.textView_btn_05, R.id.textView_btn_06, R.id.textView_btn_07, R.id.textView_btn_08}) {
            TextView b = main.findViewById(id);
            if (b.getVisibility() == View.VISIBLE && b.getText().toString().equals(main.getString(R.string.export_collection_excel))) button = b;
        }
        assertNotNull(button);
        button.performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(ExcelExportActivity.class.getName(), next.getComponent().getClassName());

        ExcelExportActivity export = Robolectric.buildActivity(ExcelExportActivity.class, next).setup().get();
        TextView result = export.findViewById(R.id.textView_export_filename);
        for (int i = 0; i < 1200 && result.getText().length() == 0; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        File file = new File(next.getStringExtra("com.calmenia.mbc.EXCEL_EXPORT_FILE"));
        assertEquals(export.getString(R.string.export_collection_excel_success, file.getAbsolutePath()), result.getText().toString());
        assertEquals(View.VISIBLE, export.findViewById(R.id.LinearLayout_main).getVisibility());

        try (HSSFWorkbook wb = new HSSFWorkbook(new FileInputStream(file))) {
            // Catalog block: title row, headings, then one row per object in the list
            HSSFSheet collection = wb.getSheet(export.getString(R.string.change_mode_choice_collection));
            assertEquals("Coins", collection.getRow(0).getCell(0).getStringCellValue());
            assertEquals("Euro", collection.getRow(2).getCell(2).getStringCellValue());
            assertEquals(3, (int) collection.getRow(2).getCell(4).getNumericCellValue());
            assertEquals(4.5, collection.getRow(2).getCell(5).getNumericCellValue(), 0.001);
            // The Franc is not in the collection: the totals row follows the Euro
            assertEquals(export.getString(R.string.export_collection_excel_total), collection.getRow(3).getCell(3).getStringCellValue());
            HSSFSheet toBuy = wb.getSheet(export.getString(R.string.change_mode_choice_to_buy));
            assertEquals("Franc", toBuy.getRow(2).getCell(2).getStringCellValue());
            assertEquals(1, (int) toBuy.getRow(2).getCell(4).getNumericCellValue());
        }
    }
}
