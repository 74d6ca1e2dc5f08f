/*
 * Starts an upload of a small spreadsheet file toward a localhost port with nothing listening. It
 * waits on the main looper for the observer's verdict. It then checks both the false result and
 * that the task no longer reports being in progress.
 */
package com.calmenia.mbc.task.catalogCloudUpload;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.calmenia.mbc.gui.Session;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/** With no server listening, the upload reports failure to the export screen. */
@RunWith(RobolectricTestRunner.class)
public class CatalogCloudUploadTest {

    @Test
    public void uploadWithNoServerFails() throws Exception {
        // Three bytes under an .xls name are enough; no server reads them, so the content plays no
        // part.
        File excelFile = new File(Session.getAppContext().getExternalFilesDir(""), "Shells.xls");
        try (FileOutputStream out = new FileOutputStream(excelFile)) {
            out.write(new byte[]{1, 2, 3});
        }
        List<Boolean> done = new ArrayList<>();
        // The zip path is the sheet path with .xls swapped for .zip.
        CatalogCloudUpload.getInstance().startTask("https://localhost:1/upload_catalog?product=mbc", excelFile.getAbsolutePath(),
                excelFile.getAbsolutePath().replace(".xls", ".zip"), "shell.png", "Shells", "3", "0");
        CatalogCloudUpload.getInstance().setObserver(done::add);
        long end = System.currentTimeMillis() + 20000;
        while (done.isEmpty() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(1, done.size());
        assertFalse(done.get(0));
        // The failure also ends the task's in-progress state.
        assertFalse(CatalogCloudUpload.getInstance().isInProgress());
    }
}
