package com.calmenia.mbc.task.catalogExportExcel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;

import com.calmenia.mbc.R;
import com.calmenia.mbc.gui.Session;
import com.calmenia.mbc.task.catalogImportExcel.CatalogImportExcel;
import com.calmenia.mbc.utils.Utils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** A catalog exported to Excel and read back by the Excel import, and the export of an unknown catalog. */
@RunWith(RobolectricTestRunner.class)
public class CatalogExportExcelTest {

    private SQLiteDatabase db;
    private final List<Boolean> done = new ArrayList<>();

    @Before
    public void setUp() {
        // What the start-up load sets for these jobs
        Session.initCurrentPictureFolder();
        Utils.copyAllCatalogIconsIntoDrawable();
        Session.initCatalogIconList();
        Session.last_catalog_reference_for_arrays = "";
        Session.initArrays(null);
        db = Session._db.getWritableDatabase();
    }

    @Test
    public void exportedCatalogIsReadBackByTheExcelImport() throws Exception {
        row("catalog_table", "catalog_reference", "-0000001", "catalog_name", "Shells", "catalog_icon_filename", "catalog_01.png",
                "catalog_nb_object", "3", "catalog_nb_picture", "0", "catalog_nb_picture_perso", "0", "catalog_is_catalog_perso", "P");
        // The picture folder and parameter labels a personal catalog gets when it is created
        new File(Session.getCurrentPictureFolder(), Session.getAppContext().getString(R.string.folder_catalog) + "/-0000001").mkdirs();
        ContentValues params = new ContentValues();
        for (int i = 0; i < 10; i++) {
            String column = String.format("catalog_param_%02d_", i + 1);
            params.put(column + "name", Session.arrays_param[i]);
            params.put(column + "unit", Session.arrays_unit_param[i]);
            params.put(column + "type", Session.arrays_type_param[i]);
            params.put(column + "show", Session.arrays_display_param_in_object_list[i]);
        }
        db.update("catalog_table", params, "catalog_reference='-0000001'", null);
        row("sublevel_table", "sublevel_reference", "-0000001_-0000002", "sublevel_catalog_reference", "-0000001", "sublevel_catalog_name", "Shells",
                "sublevel_name", "Sea", "catalog_nb_object", "2", "sublevel_is_sublevel_perso", "P");
        row("sublevel_table", "sublevel_reference", "-0000001_-0000003", "sublevel_catalog_reference", "-0000001", "sublevel_catalog_name", "Shells",
                "sublevel_name", "River", "catalog_nb_object", "1", "sublevel_is_sublevel_perso", "P");
        object("-0000004", "-0000001_-0000002", "Sea", "Cowrie", "12 mm");
        object("-0000005", "-0000001_-0000002", "Sea", "Conch", "80 mm");
        object("-0000006", "-0000001_-0000003", "River", "Mussel", "40 mm");
        File excelFile = new File(Session.getAppContext().getExternalFilesDir(""), "Shells.xls");

        CatalogExportExcel.getInstance().startTask("-0000001", excelFile);
        CatalogExportExcel.getInstance().setObserver(done::add);
        waitFor(() -> !done.isEmpty());
        assertTrue(done.get(0));

        done.clear();
        CatalogImportExcel.getInstance().startTask(excelFile, "IMPORT_CREATE", "Shells", "0", true);
        CatalogImportExcel.getInstance().setObserver(done::add);
        waitFor(() -> !done.isEmpty());
        assertTrue(Session.sErrorFoundDuringImportCatalogFromExcel, done.get(0));

        String newRef = query("SELECT catalog_reference FROM catalog_table WHERE catalog_name='Shells' AND catalog_reference<>'-0000001'");
        assertEquals("River,Sea", query("SELECT group_concat(sublevel_name) FROM (SELECT sublevel_name FROM sublevel_table WHERE sublevel_catalog_reference='" + newRef + "' ORDER BY sublevel_name)"));
        assertEquals("Conch 80 mm,Cowrie 12 mm,Mussel 40 mm", query("SELECT group_concat(o) FROM (SELECT object_name || ' ' || object_param_01 AS o FROM object_table WHERE object_catalog_reference='" + newRef + "' ORDER BY o)"));
    }

    @Test
    public void unknownCatalogIsNotExported() throws Exception {
        File excelFile = new File(Session.getAppContext().getExternalFilesDir(""), "None.xls");
        CatalogExportExcel.getInstance().startTask("-0000099", excelFile);
        CatalogExportExcel.getInstance().setObserver(done::add);
        waitFor(() -> !done.isEmpty());
        assertFalse(done.get(0));
        assertFalse(excelFile.exists());
    }

    private void object(String ref, String sublevelRef, String sublevelName, String name, String param01) {
        row("object_table", "object_reference", ref, "object_name", name, "object_sublevel_reference", sublevelRef,
                "object_sublevel_name", sublevelName, "object_catalog_reference", "-0000001", "object_catalog_name", "Shells",
                "object_description", "", "object_param_01", param01, "object_picture_filename", "", "object_is_object_perso", "P");
    }

    private void row(String table, String... columnsAndValues) {
        ContentValues v = new ContentValues();
        for (int i = 0; i < columnsAndValues.length; i += 2) v.put(columnsAndValues[i], columnsAndValues[i + 1]);
        db.insert(table, null, v);
    }

    private String query(String sql) {
        Cursor c = db.rawQuery(sql, null);
        String s = c.moveToFirst() ? c.getString(0) : null;
        c.close();
        return s;
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }
}
