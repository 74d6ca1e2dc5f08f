/*
 * Runs the Excel export for a catalog reference that has no row in the database and expects a
 * false result with no sheet written.
 */
package com.calmenia.mbc.task.catalogExportExcel;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.calmenia.mbc.gui.Session;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** The export of an unknown catalog fails and writes no file (the round trip runs through the screens in gui.CatalogExcelTest). */
@RunWith(RobolectricTestRunner.class)
public class CatalogExportExcelTest {

    @Test
    public void unknownCatalogIsNotExported() throws Exception {
        // The session picture folder is initialized before the job starts, as the other task tests
        // also do.
        Session.initCurrentPictureFolder();
        List<Boolean> done = new ArrayList<>();
        File excelFile = new File(Session.getAppContext().getExternalFilesDir(""), "None.xls");
        // No catalog row was inserted, so this reference matches nothing.
        CatalogExportExcel.getInstance().startTask("-0000099", excelFile);
        CatalogExportExcel.getInstance().setObserver(done::add);
        long end = System.currentTimeMillis() + 20000;
        while (done.isEmpty() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // A deadline that passes with no report fails here; a false report goes on to the file
        // check.
        assertTrue(!done.isEmpty());
        assertFalse(done.get(0));
        assertFalse(excelFile.exists());
    }
}
