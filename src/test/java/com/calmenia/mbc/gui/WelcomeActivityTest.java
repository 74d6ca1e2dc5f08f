/*
 * Drives the welcome screen through its two gates. The legals box must be ticked before the main
 * screen opens, and the acceptance carries over to the next start. A refused runtime permission
 * request is recorded in Session._areAllPermissionsDeclared without blocking the start. Started
 * activities are read from the Robolectric shadow while the main looper is pumped.
 */
package com.calmenia.mbc.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.PermissionInfo;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;

import androidx.viewpager.widget.ViewPager;

import com.calmenia.mbc.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {

    /**
     * The second test registers CAMERA with the package manager shadow of this application.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /** Runs the main looper until the activity starts another one, or about ten seconds pass. */
    private static Intent awaitStartedActivity(ShadowActivity shadow) throws InterruptedException {
        // peekNextStartedActivity leaves the intent in place. Only the final
        // getNextStartedActivity consumes it, and it returns null if nothing started within about
        // ten seconds.
        for (int i = 0; i < 200 && shadow.peekNextStartedActivity() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return shadow.getNextStartedActivity();
    }

    /**
     * A negative check has no event to wait for, so it waits a fixed 200 ms, idles once and peeks
     * without consuming.
     */
    private static Intent startedActivityAfterAWhile(ShadowActivity shadow) throws InterruptedException {
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        return shadow.peekNextStartedActivity();
    }

    @Test
    public void mainScreenOpensOnlyOnceTheLegalsAreAccepted() throws Exception {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        ShadowActivity shadow = shadowOf(welcome);
        assertEquals(View.VISIBLE, welcome.findViewById(R.id.layout_legals).getVisibility());

        // OK with the box left unticked accepts nothing and starts nothing.
        welcome.findViewById(R.id.tv_btn_legals_ok).performClick();
        assertNull(startedActivityAfterAWhile(shadow));
        assertFalse(Session._isLegalsAcccepted);

        ((CheckBox) welcome.findViewById(R.id.checkBoxAgreeLegals)).setChecked(true);
        welcome.findViewById(R.id.tv_btn_legals_ok).performClick();
        // With the box ticked first, the same tap now starts the next screen.
        Intent next = awaitStartedActivity(shadow);
        assertNotNull(next);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(welcome.isFinishing());
        // The platform defines no permission of its own in this test, so nothing is refused and
        // the flag ends true.
        assertTrue(Session._areAllPermissionsDeclared);
        // The main screen opens from that intent, with its tabs.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        ViewPager pager = main.findViewById(R.id.pager);
        // Page 1 of the pager is the catalog-list tab.
        assertEquals(main.getString(R.string.tab_catalog_list), pager.getAdapter().getPageTitle(1));

        // The acceptance is stored: the next start skips the legals.
        WelcomeActivity again = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // The acceptance stored by the first run hides the legals on a fresh instance, which then
        // starts MainActivity by itself.
        assertEquals(View.GONE, again.findViewById(R.id.layout_legals).getVisibility());
        assertEquals(MainActivity.class.getName(), awaitStartedActivity(shadowOf(again)).getComponent().getClassName());
    }

    @Test
    public void refusedPermissionsAreRecordedAndTheStartGoesOn() throws Exception {
        // Robolectric's platform defines no permission of its own: CAMERA is made known to it.
        PermissionInfo camera = new PermissionInfo();
        camera.name = Manifest.permission.CAMERA;
        camera.protectionLevel = PermissionInfo.PROTECTION_DANGEROUS;
        shadowOf(app.getPackageManager()).addPermissionInfo(camera);
        // The legals are accepted beforehand so the screen goes straight to asking for
        // permissions.
        Session.setLegalsAcceptance(true);
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        ShadowActivity.PermissionsRequest request = shadowOf(welcome).getLastRequestedPermission();
        // CAMERA is the only dangerous permission the platform knows here, so it is the only one
        // requested.
        assertEquals(Arrays.asList(Manifest.permission.CAMERA), Arrays.asList(request.requestedPermissions));
        assertEquals(View.VISIBLE, welcome.findViewById(R.id.tv_accept_permissions).getVisibility());

        // One PERMISSION_DENIED per requested permission, so the two arrays the callback receives
        // have matching lengths.
        int[] refused = new int[request.requestedPermissions.length];
        Arrays.fill(refused, PackageManager.PERMISSION_DENIED);
        shadowOf(welcome).clearNextStartedActivities(); // the permission dialog
        // Calls the callback directly with the refusal, as the system would after the dialog.
        welcome.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, refused);

        assertFalse(Session._areAllPermissionsDeclared);
        assertEquals(MainActivity.class.getName(), awaitStartedActivity(shadowOf(welcome)).getComponent().getClassName());
    }
}
