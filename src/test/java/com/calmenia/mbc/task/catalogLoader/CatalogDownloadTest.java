package com.calmenia.mbc.task.catalogLoader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.database.Cursor;
import android.os.Looper;

import com.calmenia.mbc.R;
import com.calmenia.mbc.StubServerRule;
import com.calmenia.mbc.data.CatalogToDownloadBean;
import com.calmenia.mbc.gui.Session;
import com.calmenia.mbc.task.allCatalogsLoader.AllCatalogsLoader;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** The catalog download job against the stand-in catalog server: list, package, database. */
@RunWith(RobolectricTestRunner.class)
public class CatalogDownloadTest {

    @ClassRule
    public static final StubServerRule server = new StubServerRule();

    @Test
    public void downloadsTheListThenACatalogIntoTheDatabase() throws Exception {
        Context context = Session.getAppContext();
        Session.initCurrentPictureFolder();
        Session.setIdUser("collector@example.org");
        Session._ListCatalogsWaitingForDownload = new ArrayList<>();
        String icons = context.getString(R.string.folder_catalog_icons);

        // The list, as the download screen starts it
        List<Boolean> listed = new ArrayList<>();
        AllCatalogsLoader.getInstance().startTask(context.getString(R.string.catalogsUrl) + "/" + icons + "/", icons);
        AllCatalogsLoader.getInstance().setObserver(listed::add);
        waitFor(listed);
        assertEquals(List.of(true), listed);
        CatalogToDownloadBean minerals = null;
        for (CatalogToDownloadBean c : Session._allCatalogsToDownload) {
            if (c.reference.equals("MINCAT01")) minerals = c;
        }
        assertEquals("Stand-in Minerals", minerals.name);
        assertEquals("6", minerals.nb_object);
        assertTrue(new File(Session.getCurrentPictureFolder() + "/" + icons, minerals.icon).exists());

        // One catalog, as a click on its row starts it
        List<Boolean> loaded = new ArrayList<>();
        CatalogLoader.getInstance().startTask(minerals.package_filename, minerals.package_version, minerals.reference,
                minerals.name, minerals.nb_object, minerals.nb_picture, minerals.package_file_size_kbytes);
        CatalogLoader.getInstance().setObserver(new CatalogLoader.Observable() {
            public void onCatalogLoaderStarted() { }
            public void onCatalogLoaderProgress(CatalogLoader.TaskStatus step, int progress) { }
            public void onCatalogLoaderFailed() { }
            public void onCatalogLoaderDone(boolean isSuccess) { loaded.add(isSuccess); }
        });
        waitFor(loaded);
        assertEquals(List.of(true), loaded);
        assertEquals(3, count("SELECT COUNT(*) FROM sublevel_table WHERE sublevel_catalog_reference='MINCAT01'"));
        assertEquals(6, count("SELECT COUNT(*) FROM object_table WHERE object_catalog_reference='MINCAT01'"));
        assertEquals(6, count("SELECT catalog_nb_object FROM catalog_table WHERE catalog_reference='MINCAT01'"));
        assertTrue(Session.isPackageReferenceAlreadyDownloaded("MINCAT01", minerals.package_version, minerals.package_filename));
        assertTrue(new File(Session.getCurrentPictureFolder() + "/" + context.getString(R.string.folder_catalog)
                + "/MINCAT01/MINSUB02/MINOBJ003.png").exists());
    }

    private static int count(String sql) {
        try (Cursor c = Session._db.getReadableDatabase().rawQuery(sql, null)) {
            c.moveToFirst();
            return c.getInt(0);
        }
    }

    private static void waitFor(List<Boolean> done) throws InterruptedException {
        long end = System.currentTimeMillis() + 30000;
        while (done.isEmpty() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
