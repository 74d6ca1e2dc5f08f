package com.calmenia.mbc.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;

import androidx.test.core.app.ApplicationProvider;

import com.calmenia.mbc.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {

    private final Application app = ApplicationProvider.getApplicationContext();

    private String[] declaredPermissions() throws PackageManager.NameNotFoundException {
        return app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions;
    }

    /** Runs the main looper until the activity starts another one, or about ten seconds pass. */
    private static Intent awaitStartedActivity(ShadowActivity shadow) throws InterruptedException {
        for (int i = 0; i < 200 && shadow.peekNextStartedActivity() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return shadow.getNextStartedActivity();
    }

    @Test
    public void mainScreenOpensOnlyOnceTheLegalsAreAccepted() throws Exception {
        shadowOf(app).grantPermissions(declaredPermissions());
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        ShadowActivity shadow = shadowOf(welcome);
        assertEquals(View.VISIBLE, welcome.findViewById(R.id.layout_legals).getVisibility());

        // OK with the box left unticked accepts nothing and starts nothing.
        welcome.findViewById(R.id.tv_btn_legals_ok).performClick();
        assertNull(awaitStartedActivityBriefly(shadow));
        assertFalse(Session._isLegalsAcccepted);

        ((CheckBox) welcome.findViewById(R.id.checkBoxAgreeLegals)).setChecked(true);
        welcome.findViewById(R.id.tv_btn_legals_ok).performClick();
        Intent next = awaitStartedActivity(shadow);
        assertNotNull(next);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(welcome.isFinishing());
        assertTrue(Session._areAllPermissionsDeclared);

        // The acceptance is stored: the next start skips the legals.
        WelcomeActivity again = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        assertEquals(View.GONE, again.findViewById(R.id.layout_legals).getVisibility());
        assertEquals(MainActivity.class.getName(), awaitStartedActivity(shadowOf(again)).getComponent().getClassName());
    }

    private static Intent awaitStartedActivityBriefly(ShadowActivity shadow) throws InterruptedException {
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        return shadow.peekNextStartedActivity();
    }

    @Test
    public void refusedPermissionsAreRecordedAndTheStartGoesOn() throws Exception {
        Session.setLegalsAcceptance(true);
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        ShadowActivity.PermissionsRequest request = shadowOf(welcome).getLastRequestedPermission();
        assertNotNull(request);
        assertEquals(View.VISIBLE, welcome.findViewById(R.id.tv_accept_permissions).getVisibility());

        int[] refused = new int[request.requestedPermissions.length];
        java.util.Arrays.fill(refused, PackageManager.PERMISSION_DENIED);
        welcome.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, refused);

        assertFalse(Session._areAllPermissionsDeclared);
        assertEquals(MainActivity.class.getName(), awaitStartedActivity(shadowOf(welcome)).getComponent().getClassName());
    }
}
