/*
 * Tests the account screen. The test sets an id and a pseudo, gives a picture picked from the
 * files and then a camera photo, and waits each time until the avatar is uploaded to a stub
 * server. A new start of the program then fetches the server's copy back. Every wait polls through
 * ProgramRun.waitUntil, which runs the main looper between checks. The uploaded helper compares
 * the bytes held on the server with the local avatar file.
 */
package com.calmenia.mbc.gui;

import static com.calmenia.mbc.gui.ProgramRun.waitUntil;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.EditText;

import com.calmenia.mbc.R;
import com.calmenia.mbc.StubServerRule;
import com.calmenia.mbc.task.uploadAvatar.UploadAvatar;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.Arrays;

/** My account: id and pseudo, an avatar picked or taken, sent to the server and fetched back at the next start. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MyAccountActivityTest {

    /**
     * One stub server serves every test of the class, because JUnit applies a class rule once
     * around all of them.
     */
    @ClassRule
    public static final StubServerRule server = new StubServerRule();

    @Test
    public void avatarIsPickedOrTakenUploadedAndFetchedBack() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Grants the camera and media-image permissions, and the partial media access permission
        // by its name, so the picker and camera paths are not stopped by a permission request.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES,
                "android.permission.READ_MEDIA_VISUAL_USER_SELECTED");
        // The current time makes the id unique, so an avatar left on the server by an earlier run
        // cannot already match the local file.
        String id = "avatar" + System.currentTimeMillis() + "@example.org";
        // The avatar's public address on the server is publicLocation, then folder_catalog, then
        // avatar, then the id with ".jpg".
        URL onServer = new URL(app.getString(R.string.publicLocation) + "/" + app.getString(R.string.folder_catalog) + "/avatar/" + id + ".jpg");
        MainActivity main = ProgramRun.startMainScreen();
        shadowOf(main).clickMenuItem(R.id.menu_account);
        MyAccountActivity account = Robolectric.buildActivity(MyAccountActivity.class, ProgramRun.nextStarted(main)).setup().get();
        // The old storage permissions, which this system no longer grants, are asked for and refused
        ShadowActivity.PermissionsRequest asked = shadowOf(account).getLastRequestedPermission();
        // Each -1 is PackageManager.PERMISSION_DENIED, one for each permission in the request.
        account.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{-1, -1});
        ((EditText) account.findViewById(R.id.email_account)).setText(" " + id);
        ((EditText) account.findViewById(R.id.pseudo_account)).setText("Ava");
        // The leading space typed before the id is not kept, so the id is stored trimmed.
        assertEquals(id, Session.getIdUser());
        assertEquals("Ava", Session.getPseudoUser());
        // The local avatar file, which every later check compares with the server's copy.
        File avatar = Session.getDefaultAvatarFilename();

        // A picture picked among the files
        File picked = new File(account.getCacheDir(), "picked.png");
        try (OutputStream out = new FileOutputStream(picked)) {
            // A 300 x 200 picture already fits within 500 x 500, so its width should come back
            // unchanged.
            Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        account.findViewById(R.id.tv_select_file).performClick();
        Intent chooser = shadowOf(account).getNextStartedActivityForResult().intent;
        // Returns the picked file's URI as the chooser's result, as a file picker would.
        shadowOf(account).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        // Waits until the upload has ended and the server holds the same bytes as the local
        // avatar.
        waitUntil(() -> uploaded(onServer, avatar));
        assertEquals(300, BitmapFactory.decodeFile(avatar.getPath()).getWidth());

        // A photo from the camera, reduced to fit 500 x 500
        ResolveInfo camera = new ResolveInfo();
        // Registers a camera app so that the image-capture intent resolves to an activity.
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "com.example.camera";
        camera.activityInfo.name = "Camera";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
        account.findViewById(R.id.tv_select_camera).performClick();
        Intent shot = shadowOf(account).getNextStartedActivityForResult().intent;
        // The screen tells the camera where to write the photo, and the test writes a photo there
        // in its place.
        Uri output = shot.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        try (OutputStream out = app.getContentResolver().openOutputStream(output)) {
            // A 1000 x 800 photo is larger than 500 x 500 and has to be reduced.
            Bitmap.createBitmap(1000, 800, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(account).receiveResult(shot, Activity.RESULT_OK, null);
        // The photo is reduced keeping its proportions: the scale is 500 / 1000 = 0.5, giving a
        // 500 x 400 picture, so both the width here and the height of 400 below are checked.
        waitUntil(() -> uploaded(onServer, avatar) && BitmapFactory.decodeFile(avatar.getPath()).getWidth() == 500);
        assertEquals(400, BitmapFactory.decodeFile(avatar.getPath()).getHeight());

        // The next start fetches the server's copy
        avatar.delete();
        // With the local file deleted, the start of the program downloads the avatar again; the
        // bytes must equal the server's.
        ProgramRun.startMainScreen();
        assertArrayEquals(read(onServer), Files.readAllBytes(avatar.toPath()));
    }

    /** The upload has ended and the server holds the same bytes. */
    private static boolean uploaded(URL onServer, File local) {
        try {
            // Both conditions are needed: the upload must have ended, and the bytes must match, so
            // a partial write is not taken for the result.
            return !UploadAvatar.getInstance().isInProgress() && Arrays.equals(read(onServer), Files.readAllBytes(local.toPath()));
        } catch (IOException e) {
            // A read that fails, for example while the file is not yet on the server, counts as
            // not uploaded, so the wait keeps polling.
            return false;
        }
    }

    /**
     * Reads the whole resource at the URL into memory.
     */
    private static byte[] read(URL url) throws IOException {
        try (InputStream in = url.openStream()) {
            return in.readAllBytes();
        }
    }
}
