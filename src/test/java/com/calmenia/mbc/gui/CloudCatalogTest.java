/*
 * Follows a personal catalog through the cloud. The export screen, started with the extras the
 * catalog popup would give, publishes it to the local server from StubServerRule. The download
 * list then shows the catalog as a cloud row, whose tap starts CatalogCloudDownloaderActivity. The
 * import started there must go on while that screen is recreated. Finally the row's remove icon
 * starts CatalogCloudRemoverActivity, and the refreshed list must lose the row. cloudRow finds the
 * row by the mbc_cloud reference and the name.
 */
package com.calmenia.mbc.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.calmenia.mbc.R;
import com.calmenia.mbc.StubServerRule;
import com.calmenia.mbc.data.CatalogToDownloadBean;
import com.calmenia.mbc.task.catalogImportExcel.CatalogImportExcel;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

/** A personal catalog published from its Excel export screen, downloaded from the cloud entry of the download list, then removed from the cloud. */
@RunWith(RobolectricTestRunner.class)
public class CloudCatalogTest {

    /**
     * As a JUnit class rule, the server starts once before the tests of this class and stops after
     * them.
     */
    @ClassRule
    public static final StubServerRule server = new StubServerRule();

    @Test
    public void publishedCatalogIsDownloadedThenRemovedFromTheCloud() throws Exception {
        ActivityController<MainActivity> main = Screens.startMain();
        Session.setIdUser("publisher@example.org");
        Screens.personalCatalog();

        // The export screen as the catalog popup opens it, then "publish"
        Intent toExport = new Intent(main.get(), CatalogExportExcelActivity.class)
                .putExtra("com.calmenia.mbc.EXCEL_EXPORT_FILE", main.get().getExternalFilesDir("") + "/Shells.xls")
                .putExtra("com.calmenia.mbc.MESSAGE_CATALOG_REF", "-0000001").putExtra("com.calmenia.mbc.MESSAGE_CATALOG_NAME", "Shells")
                .putExtra("com.calmenia.mbc.MESSAGE_CATALOG_ICON_FILENAME", "catalog_01.png")
                .putExtra("com.calmenia.mbc.MESSAGE_CATALOG_NB_OBJECT", "3").putExtra("com.calmenia.mbc.MESSAGE_CATALOG_NB_PICTURE", "0");
        // The extras above give the export screen its output path in the app's external files
        // folder, and the catalog's reference, name, icon and counts.
        CatalogExportExcelActivity export = Robolectric.buildActivity(CatalogExportExcelActivity.class, toExport).setup().get();
        ProgramRun.waitUntil(() -> export.findViewById(R.id.LinearLayout_catalog_export_excel_main).isShown());
        export.findViewById(R.id.textView_publish_catalog_excel_file).performClick();
        TextView result = export.findViewById(R.id.textView_catalog_export_excel_filename);
        // Publishing counts as done once the result text shows and the publish button is hidden.
        ProgramRun.waitUntil(() -> result.isShown() && !export.findViewById(R.id.textView_publish_catalog_excel_file).isShown());
        assertEquals(export.getString(R.string.upload_catalog_success, "Shells"), result.getText().toString());

        // The download list shows it as a cloud catalog; a tap downloads and imports it
        ProgramRun.mainButton(main.get(), R.string.menu_download_catalogs).performClick();
        AllCatalogsToDownloadActivity list = Robolectric.buildActivity(AllCatalogsToDownloadActivity.class, ProgramRun.nextStarted(main.get())).setup().get();
        ListView rows = list.findViewById(android.R.id.list);
        // Polls until the published catalog is in the adapter; cloudRow returns -1 until then.
        ProgramRun.waitUntil(() -> cloudRow(rows.getAdapter()) >= 0);
        int cloud = cloudRow(rows.getAdapter());
        rows.performItemClick(null, cloud, cloud);
        Intent toDownloader = ProgramRun.nextStarted(list);
        assertEquals(CatalogCloudDownloaderActivity.class.getName(), toDownloader.getComponent().getClassName());
        // Only create() runs here, so the recreate below happens while the import is still
        // checking the file.
        ActivityController<CatalogCloudDownloaderActivity> downloading = Robolectric.buildActivity(CatalogCloudDownloaderActivity.class, toDownloader).create();
        // Turned while the file check runs: the new screen goes on with the same check
        for (int i = 0; i < 1000 && !CatalogImportExcel.getInstance().isInProgress(); i++) Thread.sleep(1);
        // The loop above waits at most 1000 × 1 ms for the import to start. The assert fails if it
        // didn't, since the recreate step needs it running.
        assertTrue(CatalogImportExcel.getInstance().isInProgress());
        // The rebuilt instance is the one returned, so the waits below act on it and not on the
        // destroyed screen.
        CatalogCloudDownloaderActivity downloader = downloading.recreate().start().resume().visible().get();
        // The catalog is still here: create another one
        ProgramRun.waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        // The negative button creates another catalog, leaving the existing Shells catalog in
        // place.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        Ui.awaitFinish(downloader);
        assertEquals("Conch 80 mm,Cowrie 12 mm,Mussel 40 mm", Screens.objectsOfCopies("Shells"));

        // Its remove icon, confirmed, opens the remover; back on the list, the cloud catalog is gone
        rows.getAdapter().getView(cloud, null, rows).findViewById(R.id.imageViewatalogMBCCloud).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The remover's intent is kept so that its result can be handed back to the list.
        Intent toRemover = ProgramRun.nextStarted(list);
        CatalogCloudRemoverActivity remover = Robolectric.buildActivity(CatalogCloudRemoverActivity.class, toRemover).setup().get();
        Ui.awaitFinish(remover);
        // After this result is delivered, the wait below expects the list filled again without the
        // cloud row.
        shadowOf(list).receiveResult(toRemover, Activity.RESULT_CANCELED, null);
        // A non-empty adapter is required as well, so an empty list during a reload is not
        // mistaken for the row being gone.
        ProgramRun.waitUntil(() -> rows.getAdapter().getCount() > 0 && cloudRow(rows.getAdapter()) < 0);
    }

    /**
     * Returns the adapter position of the first Shells cloud entry, or -1 when there is none,
     * including when the adapter is empty.
     */
    private static int cloudRow(ListAdapter rows) {
        for (int i = 0; i < rows.getCount(); i++) {
            CatalogToDownloadBean c = (CatalogToDownloadBean) rows.getItem(i);
            // Both fields are compared, so a catalog named Shells without the mbc_cloud reference
            // is skipped.
            if (c.reference.equals("mbc_cloud") && c.name.equals("Shells")) return i;
        }
        return -1;
    }
}
