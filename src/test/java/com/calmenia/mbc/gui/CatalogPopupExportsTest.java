package com.calmenia.mbc.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.core.content.FileProvider;
import androidx.viewpager.widget.ViewPager;

import com.calmenia.mbc.R;
import com.calmenia.mbc.data.CatalogBean;
import com.calmenia.mbc.data.ObjectBean;
import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.parser.PdfTextExtractor;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.Map;
import java.util.function.BooleanSupplier;

/** The exports a catalog's popup in the catalog list offers. */
@RunWith(RobolectricTestRunner.class)
public class CatalogPopupExportsTest {

    private SQLiteDatabase db;

    @Before
    public void setUp() throws Exception {
        // FileProvider caches the storage folders of the first test of the run, which change with each test
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
        // What the start-up load sets
        Session.initCurrentPictureFolder();
        Session.initArrays(null);
        Session.initMainScreenButtonsVisibility();
        Session.setCurrentViewMode(Session.ViewMode.CATALOGS);
        db = Session._db.getWritableDatabase();
        row("catalog_table", "catalog_reference", "c1", "catalog_name", "Shells", "catalog_icon_filename", "",
                "catalog_nb_object", "2", "catalog_nb_picture", "0", "catalog_nb_picture_perso", "1", "catalog_is_catalog_perso", "");
        // The parameter labels a downloaded catalog gets
        ContentValues params = new ContentValues();
        for (int i = 0; i < 10; i++) {
            String column = String.format("catalog_param_%02d_", i + 1);
            params.put(column + "name", Session.arrays_param[i]);
            params.put(column + "unit", Session.arrays_unit_param[i]);
            params.put(column + "type", Session.arrays_type_param[i]);
            params.put(column + "show", Session.arrays_display_param_in_object_list[i]);
        }
        db.update("catalog_table", params, "catalog_reference='c1'", null);
        row("sublevel_table", "sublevel_reference", "c1_s1", "sublevel_catalog_reference", "c1", "sublevel_catalog_name", "Shells",
                "sublevel_name", "Sea", "catalog_nb_object", "2");
        object("c1_s1_o1", "Cowrie");
        object("c1_s1_o2", "Conch");
    }

    @Test
    public void pdfExportWritesTheCatalogContent() throws Exception {
        Intent next = clickInCatalogPopup("c1", R.id.menu_save_as_pdf_id);
        assertEquals(PdfExportActivity.class.getName(), next.getComponent().getClassName());

        PdfExportActivity export = Robolectric.buildActivity(PdfExportActivity.class, next).setup().get();
        waitFor(export::isFinishing);
        // The PDF opens in a viewer
        Intent view = shadowOf(export).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("application/pdf", view.getType());

        PdfReader reader = new PdfReader(next.getStringExtra("com.calmenia.mbc.PDF_EXPORT_FILE"));
        String text = new PdfTextExtractor(reader).getTextFromPage(1);
        reader.close();
        assertTrue(text, text.contains("Shells") && text.contains("Sea") && text.contains("Cowrie") && text.contains("Conch"));
    }

    @Test
    public void personalPicturesExportedAreImportedBack() throws Exception {
        String folder = Session.getCurrentPictureFolder() + "/" + Session.getAppContext().getString(R.string.folder_catalog_perso) + "/c1/c1_s1";
        File picture = new File(folder, "mbc_perso_1.jpg");
        picture.getParentFile().mkdirs();
        Files.write(picture.toPath(), new byte[]{1, 2, 3});
        setPicture("mbc_perso_1.jpg", "1");

        Intent next = clickInCatalogPopup("c1", R.id.menu_export_perso_picture);
        CatalogExportCollectionAndPersoPicturesActivity export = Robolectric.buildActivity(CatalogExportCollectionAndPersoPicturesActivity.class, next).setup().get();
        waitFor(export::isFinishing);
        // The zip is offered to share
        Intent share = shadowOf(export).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        File zip = new File(Session.getAppContext().getExternalFilesDir(""), "Shells.zip");
        assertTrue(zip.exists());

        // The picture is lost here, then the zip is picked in the import
        picture.delete();
        setPicture("", "0");
        next = clickInCatalogPopup("c1", R.id.menu_import_perso_picture);
        CatalogImportCollectionAndPersoPicturesActivity importer = Robolectric.buildActivity(CatalogImportCollectionAndPersoPicturesActivity.class, next).setup().get();
        Intent pick = shadowOf(importer).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        shadowOf(importer).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(zip)));
        waitFor(importer::isFinishing);

        assertEquals(importer.getString(R.string.import_perso_pictures_done), ShadowToast.getTextOfLatestToast());
        assertTrue(picture.exists());
        assertEquals("mbc_perso_1.jpg", ObjectBean.fetchFromObjectReference("c1_s1_o1").get(0).picture_filename);
        assertEquals("1", CatalogBean.fetchFromCatalogReference("c1").get(0).nb_picture_perso);
    }

    private void setPicture(String fileName, String nbPicturePerso) {
        ContentValues v = new ContentValues();
        v.put("object_picture_filename", fileName);
        db.update("object_table", v, "object_reference=?", new String[]{"c1_s1_o1"});
        v = new ContentValues();
        v.put("catalog_nb_picture_perso", nbPicturePerso);
        db.update("catalog_table", v, "catalog_reference=?", new String[]{"c1"});
    }

    /** Opens the popup of the catalog's row in the catalog list tab, clicks the item and returns the intent it starts. */
    private Intent clickInCatalogPopup(String catalogRef, int itemId) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewPager pager = main.findViewById(R.id.pager);
        pager.setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        View button = null;
        for (ListView list : lists(pager)) {
            for (int i = 0; i < list.getChildCount(); i++) {
                View b = list.getChildAt(i).findViewById(R.id.layout_note);
                if (catalogRef.equals(((String[]) b.getTag())[1])) button = b;
            }
        }
        assertNotNull(button);
        button.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The popup's menu list, as shown in its window
        ShadowWindowManagerImpl windows = Shadow.extract(main.getWindowManager());
        for (View window : windows.getViews()) {
            for (ListView menu : lists(window)) {
                for (int i = 0; i < menu.getAdapter().getCount(); i++) {
                    Object item = menu.getAdapter().getItem(i);
                    if (item instanceof MenuItem && ((MenuItem) item).getItemId() == itemId) {
                        menu.performItemClick(null, i, menu.getAdapter().getItemId(i));
                        return shadowOf(main).getNextStartedActivity();
                    }
                }
            }
        }
        throw new AssertionError("item not in the popup");
    }

    private static java.util.List<ListView> lists(View v) {
        java.util.List<ListView> found = new java.util.ArrayList<>();
        if (v instanceof ListView) found.add((ListView) v);
        else if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) found.addAll(lists(((ViewGroup) v).getChildAt(i)));
        return found;
    }

    private void object(String ref, String name) {
        row("object_table", "object_reference", ref, "object_name", name, "object_description", "", "object_sublevel_reference", "c1_s1",
                "object_sublevel_name", "Sea", "object_catalog_reference", "c1", "object_catalog_name", "Shells", "object_picture_filename", "");
    }

    private void row(String table, String... columnsAndValues) {
        ContentValues v = new ContentValues();
        for (int i = 0; i < columnsAndValues.length; i += 2) v.put(columnsAndValues[i], columnsAndValues[i + 1]);
        db.insert(table, null, v);
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 1200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }
}
