/*
 * Sends a remove request to a localhost port where nothing listens and expects the observer to
 * receive exactly one false.
 */
package com.calmenia.mbc.task.catalogCloudRemover;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** With no server listening, the remove request reports failure and the remover screen is told. */
@RunWith(RobolectricTestRunner.class)
public class CatalogCloudRemoverTest {

    @Test
    public void removeWithNoServerFails() throws Exception {
        List<Boolean> done = new ArrayList<>();
        CatalogCloudRemover.getInstance().startTask("https://localhost:1/remove_catalog?product=mbc&user_email=a%40b.org&name=Shells");
        // The observer is attached after startTask, and the result must still reach it, once.
        CatalogCloudRemover.getInstance().setObserver(done::add);
        // Polls every 20 ms for up to 20 seconds and idles the main looper each round so callbacks
        // queued on it run.
        long end = System.currentTimeMillis() + 20000;
        while (done.isEmpty() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(1, done.size());
        assertFalse(done.get(0));
    }
}
