package com.calmenia.mbc.task.catalogCloudRemover;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.calmenia.mbc.R;
import com.calmenia.mbc.StubServerRule;
import com.calmenia.mbc.data.CatalogToDownloadBean;
import com.calmenia.mbc.gui.Session;
import com.calmenia.mbc.task.allCatalogsLoader.AllCatalogsLoader;
import com.calmenia.mbc.task.catalogCloudUpload.CatalogCloudUpload;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/** A personal catalog published to the cloud of the stand-in server, listed, then removed. */
@RunWith(RobolectricTestRunner.class)
public class CloudCatalogStandInTest {

    @ClassRule
    public static final StubServerRule server = new StubServerRule();

    @Test
    public void uploadListsTheCatalogAndRemoveDeletesIt() throws Exception {
        Context context = Session.getAppContext();
        Session.initCurrentPictureFolder();
        Session.setIdUser("publisher@example.org");
        File excel = new File(context.getExternalFilesDir(""), "Shells.xls");
        Files.write(excel.toPath(), new byte[]{1, 2, 3});
        Files.write(new File(context.getExternalFilesDir(""), "Shells.zip").toPath(), new byte[]{4, 5});

        // Published as the Excel export screen does
        List<Boolean> uploaded = new ArrayList<>();
        CatalogCloudUpload.getInstance().startTask(context.getString(R.string.url_upload_catalog) + "?product=" + context.getString(R.string.folder_catalog),
                excel.getAbsolutePath(), excel.getAbsolutePath().replace(".xls", ".zip"), "shell.png", "My shells", "3", "1");
        CatalogCloudUpload.getInstance().setObserver(uploaded::add);
        waitFor(uploaded);
        assertEquals(List.of(true), uploaded);
        assertEquals(List.of("My shells"), cloudCatalogNames());

        // Removed as the download list builds the request, twice: the second finds nothing
        String url = context.getString(R.string.url_remove_catalog) + "?product=" + context.getString(R.string.folder_catalog)
                + "&user_email=" + URLEncoder.encode(Session.getIdUser(), "UTF-8") + "&name=" + URLEncoder.encode("My shells", "UTF-8");
        List<Boolean> removed = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            CatalogCloudRemover.getInstance().startTask(url);
            CatalogCloudRemover.getInstance().setObserver(removed::add);
            waitFor(removed, i + 1);
        }
        assertEquals(List.of(true, false), removed);
        assertEquals(List.of(), cloudCatalogNames());
    }

    /** Names of the cloud catalogs in the list the download screen loads. */
    private static List<String> cloudCatalogNames() throws Exception {
        String icons = Session.getAppContext().getString(R.string.folder_catalog_icons);
        List<Boolean> listed = new ArrayList<>();
        AllCatalogsLoader.getInstance().startTask(Session.getAppContext().getString(R.string.catalogsUrl) + "/" + icons + "/", icons);
        AllCatalogsLoader.getInstance().setObserver(listed::add);
        waitFor(listed);
        List<String> names = new ArrayList<>();
        for (CatalogToDownloadBean c : Session._allCatalogsToDownload) {
            if (c.reference.equals("mbc_cloud")) names.add(c.name);
        }
        return names;
    }

    private static void waitFor(List<Boolean> done) throws InterruptedException {
        waitFor(done, 1);
    }

    private static void waitFor(List<Boolean> done, int n) throws InterruptedException {
        long end = System.currentTimeMillis() + 30000;
        while (done.size() < n && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
