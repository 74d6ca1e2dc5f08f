/*
 * Export tests that open the export screens from the main screen's button or the catalog row's
 * popup and check the files they write. setUp clears FileProvider's cached folders and reloads
 * CollectionFixture before each test. choose opens the popup on the catalog list tab and returns
 * the intent the chosen item starts, and the test builds the export activity from that intent.
 * waitFor then polls the main looper until the activity finishes or shows its result, and the
 * output is read back with POI, OpenPDF or file checks.
 */
package com.calmenia.mbc.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.viewpager.widget.ViewPager;

import com.calmenia.mbc.R;
import com.calmenia.mbc.data.CatalogBean;
import com.calmenia.mbc.data.CollectionBean;
import com.calmenia.mbc.data.ObjectBean;
import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.parser.PdfTextExtractor;

import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.Map;
import java.util.function.BooleanSupplier;

/** The collection's Excel export from the main screen; a catalog's PDF and personal pictures from its popup. */
@RunWith(RobolectricTestRunner.class)
public class ExportsTest {

    @Before
    public void setUp() throws Exception {
        // FileProvider caches the storage folders of the first test of the run; they change with each test.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        // sCache is a private static field, so it is reached by reflection and made accessible
        // before it is read.
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
        CollectionFixture.load();
    }

    @Test
    public void mainScreenButtonWritesTheCollectionToExcel() throws Exception {
        // A value of 1,50 with a decimal comma on the Euro coin; with three coins the sheet's
        // value cell must read 3 × 1.50 = 4.5.
        update("object_table", "object_param_05", "1,50", "object_reference", "p1_a_1");
        // Three Euro coins in the collection (paid 4), the Yen note only to buy
        new CollectionBean("p1_a_1", "p1_a", "p1", 3, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 4.0, 0.0, 0.0).persist();
        new CollectionBean("p1_b_1", "p1_b", "p1", 0, 0, 0, 0, 1, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0.0, 0.0, 0.0).persist();
        // Called after the rows are stored and before the main screen is built, so the buttons it
        // computes see the new collection rows.
        Session.initMainScreenButtonsVisibility();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ProgramRun.mainButton(main, R.string.export_collection_excel).performClick();
        // The intent carries the path of the Excel file in an extra, which the test opens below.
        Intent next = shadowOf(main).getNextStartedActivity();

        ExcelExportActivity export = Robolectric.buildActivity(ExcelExportActivity.class, next).setup().get();
        TextView result = export.findViewById(R.id.textView_export_filename);
        // The result text is filled in when the export ends, so its length turning non-zero is the
        // signal to go on.
        waitFor(() -> result.length() > 0);
        File file = new File(next.getStringExtra("com.calmenia.mbc.EXCEL_EXPORT_FILE"));
        assertEquals(export.getString(R.string.export_collection_excel_success, file.getAbsolutePath()), result.getText().toString());
        assertEquals(View.VISIBLE, export.findViewById(R.id.textView_share_catalog_export_excel_file).getVisibility());

        // Rows are counted from 0: row 0 holds the catalog name, row 2 the first object with its
        // name in column 2, count in column 4 and value in column 5, and row 3 the totals label in
        // column 3.
        try (HSSFWorkbook wb = new HSSFWorkbook(new FileInputStream(file))) {
            // A block per catalog: its name, the headings, a row per object of the list, the totals
            HSSFSheet collection = wb.getSheet(export.getString(R.string.change_mode_choice_collection));
            assertEquals("Coins", collection.getRow(0).getCell(0).getStringCellValue());
            assertEquals("Euro coin", collection.getRow(2).getCell(2).getStringCellValue());
            assertEquals(3, collection.getRow(2).getCell(4).getNumericCellValue(), 0);
            assertEquals(4.5, collection.getRow(2).getCell(5).getNumericCellValue(), 0.001);
            assertEquals(export.getString(R.string.export_collection_excel_total), collection.getRow(3).getCell(3).getStringCellValue());
            // The Yen note, which has only a to-buy count, is the first object row of the to-buy
            // sheet.
            HSSFSheet toBuy = wb.getSheet(export.getString(R.string.change_mode_choice_to_buy));
            assertEquals("Yen note", toBuy.getRow(2).getCell(2).getStringCellValue());
        }
    }

    @Test
    public void catalogPopupExportsThePdf() throws Exception {
        Intent next = choose(R.id.menu_save_as_pdf_id);
        PdfExportActivity export = Robolectric.buildActivity(PdfExportActivity.class, next).setup().get();
        // The PDF activity finishes once the file is written and hands it to a viewer, which the
        // next assertion checks by its MIME type.
        waitFor(export::isFinishing);
        // The PDF opens in a viewer
        assertEquals("application/pdf", shadowOf(export).getNextStartedActivity().getType());

        PdfReader reader = new PdfReader(next.getStringExtra("com.calmenia.mbc.PDF_EXPORT_FILE"));
        String text = new PdfTextExtractor(reader).getTextFromPage(1);
        reader.close();
        // Page 1 must contain the catalog, both sublevel names and all three object names; the
        // whole text is the failure message.
        for (String s : new String[]{"Coins", "Europe", "Euro coin", "Cent coin", "Asia", "Yen note"}) assertTrue(text, text.contains(s));
    }

    @Test
    public void aCatalogNamedWithASlashExportsItsPdf() throws Exception {
        // A slash in the catalog name must not stop the export; only that the file exists is
        // checked.
        update("catalog_table", "catalog_name", "Coins/Medals", "catalog_reference", "p1");
        Intent next = choose(R.id.menu_save_as_pdf_id);
        PdfExportActivity export = Robolectric.buildActivity(PdfExportActivity.class, next).setup().get();
        waitFor(export::isFinishing);
        assertTrue(new File(next.getStringExtra("com.calmenia.mbc.PDF_EXPORT_FILE")).isFile());
    }

    @Test
    public void personalPicturesExportedAreImportedBack() throws Exception {
        // A downloaded catalog whose Euro coin has a personal picture
        update("catalog_table", "catalog_is_catalog_perso", "", "catalog_reference", "p1");
        // The picture sits under the picture folder, then the personal-catalog folder, then the
        // catalog and sublevel references.
        File picture = new File(Session.getCurrentPictureFolder() + "/" + Session.getAppContext().getString(R.string.folder_catalog_perso) + "/p1/p1_a", "mbc_perso_1.jpg");
        picture.getParentFile().mkdirs();
        // The three bytes are only content for the file; the test checks later that the file
        // exists again, not what it holds.
        Files.write(picture.toPath(), new byte[]{1, 2, 3});
        // The object's file name and the catalog's personal-picture count are set together, as
        // they are cleared together below.
        setPicture("mbc_perso_1.jpg", "1");

        Intent next = choose(R.id.menu_export_perso_picture);
        CatalogExportCollectionAndPersoPicturesActivity export = Robolectric.buildActivity(CatalogExportCollectionAndPersoPicturesActivity.class, next).setup().get();
        waitFor(export::isFinishing);
        // The zip is offered to share
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(export).getNextStartedActivity().getAction());
        // The zip takes the catalog's name and is written in the app's external files folder.
        File zip = new File(Session.getAppContext().getExternalFilesDir(""), "Coins.zip");

        // The picture is lost here, then the zip is picked in the import
        picture.delete();
        setPicture("", "0");
        next = choose(R.id.menu_import_perso_picture);
        CatalogImportCollectionAndPersoPicturesActivity importer = Robolectric.buildActivity(CatalogImportCollectionAndPersoPicturesActivity.class, next).setup().get();
        // The import asks for a file with GET_CONTENT; receiveResult answers that request with the
        // zip's Uri as if the user had picked it.
        Intent pick = shadowOf(importer).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        shadowOf(importer).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(zip)));
        waitFor(importer::isFinishing);

        // After the import the toast, the file on disk, the object's file name and the catalog's
        // count of 1 must all be back.
        assertEquals(importer.getString(R.string.import_perso_pictures_done), ShadowToast.getTextOfLatestToast());
        assertTrue(picture.exists());
        assertEquals("mbc_perso_1.jpg", ObjectBean.fetchFromObjectReference("p1_a_1").get(0).picture_filename);
        assertEquals("1", CatalogBean.fetchFromCatalogReference("p1").get(0).nb_picture_perso);
    }

    private static void setPicture(String fileName, String nbPicturePerso) {
        update("object_table", "object_picture_filename", fileName, "object_reference", "p1_a_1");
        update("catalog_table", "catalog_nb_picture_perso", nbPicturePerso, "catalog_reference", "p1");
    }

    /**
     * Sets one column of the rows whose key column equals the key.
     */
    private static void update(String table, String column, String value, String keyColumn, String key) {
        ContentValues v = new ContentValues();
        v.put(column, value);
        Session._db.getWritableDatabase().update(table, v, keyColumn + "=?", new String[]{key});
    }

    /** Chooses the item in the popup of the catalog's row in the catalog list tab; returns the intent it starts. */
    private static Intent choose(int itemId) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewPager) main.findViewById(R.id.pager)).setCurrentItem(1, false);
        Ui.listOf(main, MainCatalogListFragment.class).getChildAt(0).findViewById(R.id.layout_note).performClick();
        Ui.choose(itemId);
        return shadowOf(main).getNextStartedActivity();
    }

    /** Runs the main looper until the condition holds; POI and OpenPDF load slowly the first time. */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Up to 1200 rounds of 50 ms, about a minute.
        for (int i = 0; i < 1200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Unlike CollectionFixture.await this fails the test when the condition still does not
        // hold at the end.
        assertTrue(condition.getAsBoolean());
    }
}
