/*
 * Native graphics mode makes drawing the window yield real pixels rather than empty ones. The test
 * asks the package manager which activity answers the launcher intent, brings that activity up
 * through its lifecycle, gives the decor view a fixed 1080 x 1920 size and draws it into a bitmap
 * written to target/screen.png.
 */
package com.calmenia.mbc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

/** The program's start: launches the manifest's launcher activity as Android would, saves the screen it shows. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartProgramTest {

    @Test
    public void launcherActivityStartsAndShowsItsScreen() throws Exception {
        android.content.Context context = RuntimeEnvironment.getApplication();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(context.getPackageName());
        List<ResolveInfo> found = context.getPackageManager().queryIntentActivities(launcher, 0);
        // Exactly one launcher activity must match; none, or several, would leave no single
        // activity to start, so the test fails here.
        assertEquals(1, found.size());
        // The class comes from the resolved manifest entry, and asSubclass throws if it is not an
        // Activity.
        Class<? extends Activity> cls = Class.forName(found.get(0).activityInfo.name).asSubclass(Activity.class);

        // setup() runs the activity to resumed and visible() attaches its window, so the decor
        // view holds the content to draw.
        Activity activity = Robolectric.buildActivity(cls, launcher).setup().visible().get();
        View root = activity.getWindow().getDecorView();
        // EXACTLY specs force the full 1080 x 1920 whatever the views ask for; measure and layout
        // must both come before draw, or the views have no size.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        Bitmap screen = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(screen));
        File png = new File("target/screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            screen.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Only a non-empty file is checked, not what the screen shows.
        assertTrue(png.length() > 0);
    }
}
