package com.hbisoft.pickit;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.OpenableColumns;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class PickiTTest {

    /** Serves files/picked.jpg of the app as content://picker.test/picked. */
    public static class PickerProvider extends ContentProvider {
        File file() {
            return new File(getContext().getFilesDir(), "picked.jpg");
        }

        @Override public boolean onCreate() { return true; }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            MatrixCursor cursor = new MatrixCursor(new String[]{OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE});
            cursor.addRow(new Object[]{file().getName(), file().length()});
            return cursor;
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws java.io.FileNotFoundException {
            return ParcelFileDescriptor.open(file(), ParcelFileDescriptor.MODE_READ_ONLY);
        }

        @Override public String getType(Uri uri) { return "image/jpeg"; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    @Test
    public void contentUriIsCopiedToAReadableFileThenDeleted() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        byte[] content = new byte[20000];
        for (int i = 0; i < content.length; i++) {
            content[i] = (byte) i;
        }
        try (FileOutputStream out = new FileOutputStream(new File(context.getFilesDir(), "picked.jpg"))) {
            out.write(content);
        }
        Robolectric.setupContentProvider(PickerProvider.class, "picker.test");

        String[] result = new String[1];
        boolean[] success = new boolean[1];
        PickiT pickiT = new PickiT(context, new PickiTCallbacks() {
            @Override public void PickiTonUriReturned() { }
            @Override public void PickiTonStartListener() { }
            @Override public void PickiTonProgressUpdate(int progress) { }
            @Override
            public void PickiTonCompleteListener(String path, boolean wasDriveFile, boolean wasUnknownProvider, boolean wasSuccessful, String reason) {
                result[0] = path;
                success[0] = wasSuccessful;
            }
            @Override public void PickiTonMultipleCompleteListener(ArrayList<String> paths, boolean wasSuccessful, String reason) { }
        }, null);

        pickiT.getPath(Uri.parse("content://picker.test/picked"), 35);

        assertTrue(success[0]);
        assertTrue(result[0].endsWith(".jpg"));
        assertArrayEquals(content, Files.readAllBytes(new File(result[0]).toPath()));
        pickiT.deleteTemporaryFile(context);
        assertFalse(new File(result[0]).exists());
    }
}
