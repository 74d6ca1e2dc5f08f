/*
 * Checks under Robolectric that each view-binding class in the databinding package can inflate its
 * layout. It lists the package's source folder, loads each class by name and calls its static
 * inflate(LayoutInflater) through reflection.
 */
package com.calmenia.mbc.databinding;

import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.view.LayoutInflater;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.lang.reflect.Method;

/** Every binding class inflates its layout: a missing id or a view of another type fails here. */
@RunWith(RobolectricTestRunner.class)
public class BindingsInflateTest {

    @Test
    public void everyBindingInflatesItsLayout() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // An AppCompat theme is set before any inflation, so layouts that resolve AppCompat theme
        // attributes can inflate.
        activity.setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_DarkActionBar);
        LayoutInflater inflater = LayoutInflater.from(activity);
        // The path is relative to the working directory. If the folder isn't there, list() returns
        // null and the next assert fails.
        File dir = new File("src/main/java/com/calmenia/mbc/databinding");
        String[] names = dir.list();
        assertNotNull(names);
        for (String name : names) {
            // Dropping .java gives the class name, so Foo.java loads
            // com.calmenia.mbc.databinding.Foo. A file without a matching class throws
            // ClassNotFoundException, and a class without inflate(LayoutInflater) throws
            // NoSuchMethodException.
            Class<?> binding = Class.forName("com.calmenia.mbc.databinding." + name.replace(".java", ""));
            Method inflate = binding.getMethod("inflate", LayoutInflater.class);
            try {
                assertNotNull(name, inflate.invoke(null, inflater));
            } catch (java.lang.reflect.InvocationTargetException e) {
                // Reflection wraps whatever inflate threw. Rethrowing the cause with the file name
                // shows which binding failed and why.
                throw new AssertionError(name + ": " + e.getCause(), e.getCause());
            }
        }
    }
}
