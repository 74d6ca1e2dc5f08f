/*
 * Round-trips a personal catalog through an Excel file. The catalog popup starts the export
 * screen, which writes the file named in its intent. The main screen's import then gets that file
 * through a registered content Uri. After it is told to create another catalog rather than replace
 * the known one, the objects of the Shells copies are checked.
 */
package com.calmenia.mbc.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;

import com.calmenia.mbc.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileInputStream;

/** A personal catalog exported to Excel from its popup, then imported from the main screen through the file picker. */
@RunWith(RobolectricTestRunner.class)
public class CatalogExcelTest {

    @Test
    public void exportedCatalogIsImportedAsANewCatalog() throws Exception {
        ActivityController<MainActivity> main = Screens.startMain();
        Session.setIdUser("collector@example.org");
        Screens.personalCatalog();
        // The catalog must be in the list tab before its row's popup is opened.
        assertTrue(Screens.catalogListTab(main).contains("Shells"));

        // Catalog popup of the list tab, "save as Excel"
        Ui.listOf(main.get(), MainCatalogListFragment.class).getChildAt(0).findViewById(R.id.layout_note).performClick();
        Ui.choose(R.id.menu_save_as_excel_id);
        Intent toExport = ProgramRun.nextStarted(main.get());
        CatalogExportExcelActivity export = Robolectric.buildActivity(CatalogExportExcelActivity.class, toExport).setup().get();
        // The test waits until the export screen's main layout shows before reading the file.
        ProgramRun.waitUntil(() -> export.findViewById(R.id.LinearLayout_catalog_export_excel_main).isShown());
        assertTrue(export.findViewById(R.id.textView_publish_catalog_excel_file).isShown());
        // The export file path comes from the extra the popup put on the export intent.
        File excel = new File(toExport.getStringExtra("com.calmenia.mbc.EXCEL_EXPORT_FILE"));
        assertTrue(excel.length() > 0);

        // Main screen "import catalog from Excel", the file picked through a content Uri
        ProgramRun.mainButton(main.get(), R.string.import_catalog_excel).performClick();
        CatalogImportExcelActivity importer = Robolectric.buildActivity(CatalogImportExcelActivity.class, ProgramRun.nextStarted(main.get())).setup().get();
        importer.findViewById(R.id.textView_excel_filename).performClick();
        Intent picker = shadowOf(importer).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
        Uri picked = Uri.parse("content://com.android.externalstorage.documents/document/Shells.xls");
        // The exported file's bytes back the Uri, so the import reads exactly what the export
        // wrote.
        shadowOf(importer.getContentResolver()).registerInputStream(picked, new FileInputStream(excel));
        shadowOf(importer).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(picked));
        // The catalog is known: the import asks whether to replace it or create another
        ProgramRun.waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        // The negative button creates another catalog, so the existing one stays in place.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        Ui.awaitFinish(importer);

        // The imported copies list the same three objects, comma-joined in this order.
        assertEquals("Conch 80 mm,Cowrie 12 mm,Mussel 40 mm", Screens.objectsOfCopies("Shells"));
    }
}
