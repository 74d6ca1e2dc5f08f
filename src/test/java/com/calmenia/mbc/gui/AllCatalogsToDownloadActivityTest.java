/*
 * Runs the catalog download path against the local server that StubServerRule provides. It opens
 * the download list from the main screen, finds the minerals catalog by name, and taps it once to
 * start the download and again to reach its progress screen. It then checks the toast, a
 * downloaded picture and the catalog list. Next it sets the stored version to 0 so the main screen
 * offers an update, and follows that update until the package is recorded again and the offer is
 * hidden.
 */
package com.calmenia.mbc.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.calmenia.mbc.R;
import com.calmenia.mbc.StubServerRule;
import com.calmenia.mbc.data.CatalogToDownloadBean;
import com.calmenia.mbc.data.ObjectBean;
import com.calmenia.mbc.task.catalogLoader.CatalogLoader;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/** The download list from the stand-in catalog server, a catalog tapped, downloaded, shown in the catalog list. */
@RunWith(RobolectricTestRunner.class)
public class AllCatalogsToDownloadActivityTest {

    /**
     * As a JUnit class rule, the server starts once before the tests of this class and stops after
     * them.
     */
    @ClassRule
    public static final StubServerRule server = new StubServerRule();

    @Test
    public void tappedCatalogIsDownloadedIntoTheCatalogList() throws Exception {
        ActivityController<MainActivity> main = Screens.startMain();
        ProgramRun.mainButton(main.get(), R.string.menu_download_catalogs).performClick();
        Intent toList = ProgramRun.nextStarted(main.get());
        AllCatalogsToDownloadActivity list = Robolectric.buildActivity(AllCatalogsToDownloadActivity.class, toList).setup().get();
        ListView rows = list.findViewById(android.R.id.list);
        // The list fills asynchronously, so the test polls until the adapter has rows.
        ProgramRun.waitUntil(() -> rows.getAdapter().getCount() > 0);
        // Stays -1 if no row carries that name; if several rows do, the last match wins.
        int minerals = -1;
        for (int i = 0; i < rows.getAdapter().getCount(); i++) {
            if (((CatalogToDownloadBean) rows.getAdapter().getItem(i)).name.equals("Stand-in Minerals")) minerals = i;
        }

        // The first tap starts the download; a second tap while it runs opens its progress screen.
        rows.performItemClick(null, minerals, minerals);
        // Running from its start on its thread; it ends only when the main looper runs its end
        for (int i = 0; i < 500 && !CatalogLoader.getInstance().isInProgress(); i++) Thread.sleep(10);
        // The loop above waits at most 500 × 10 ms, about five seconds, for the loader to report
        // progress. This second tap therefore finds the download running and opens its progress
        // screen.
        rows.performItemClick(null, minerals, minerals);
        Intent toProgress = ProgramRun.nextStarted(list);
        assertEquals(CatalogDownloadActivity.class.getName(), toProgress.getComponent().getClassName());
        CatalogDownloadActivity progress = Robolectric.buildActivity(CatalogDownloadActivity.class, toProgress).setup().get();
        // Only the first line of text6 is compared, and it must be the catalog name.
        assertEquals("Stand-in Minerals", ((TextView) progress.findViewById(R.id.text6)).getText().toString().split("\n")[0]);
        // The progress screen closes when the download ends; only then are the toast and files
        // checked.
        Ui.awaitFinish(progress);

        assertEquals(progress.getString(R.string.catalog_installed, "Stand-in Minerals"), ShadowToast.getTextOfLatestToast());
        // One object picture is expected under the picture folder, the catalog folder, then
        // catalog, sublevel and object references as folders and file.
        assertTrue(new File(Session.getCurrentPictureFolder() + "/" + list.getString(R.string.folder_catalog)
                + "/MINCAT01/MINSUB02/MINOBJ003.png").exists());
        assertTrue(Screens.catalogListTab(main).contains("Stand-in Minerals"));

        // An older version installed: the main screen offers the update, a tap downloads it again over the catalog
        Session._db.getWritableDatabase().execSQL("UPDATE downloaded_catalog_table SET version=? WHERE reference=?", new Object[]{"0", "MINCAT01"});
        // The version was just set to 0, so the installed copy counts as older when the main
        // screen resumes.
        Screens.resumeMain(main);
        TextView update = main.get().findViewById(R.id.textViewCheckUpdateAvailable);
        assertTrue(update.isShown());
        assertEquals(main.get().getString(R.string.update_catalogue_available, "Stand-in Minerals"), update.getText().toString());
        update.performClick();
        Robolectric.buildActivity(AllCatalogsToDownloadActivity.class, ProgramRun.nextStarted(main.get())).setup();
        // Done once the downloaded-catalog table records MINCAT01 at version 1 with package
        // stub_minerals.zip.
        ProgramRun.waitUntil(() -> Session.isPackageReferenceAlreadyDownloaded("MINCAT01", "1", "stub_minerals.zip"));
        Screens.resumeMain(main);
        assertFalse(update.isShown());
        assertEquals(6, ObjectBean.fetchFromCatalogReference("MINCAT01").size());
    }
}
