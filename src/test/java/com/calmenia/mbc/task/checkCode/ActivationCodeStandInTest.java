package com.calmenia.mbc.task.checkCode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.calmenia.mbc.StubServerRule;
import com.calmenia.mbc.gui.Session;
import com.calmenia.mbc.task.checkAndSendCode.CheckAndSendCode;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The licence server of the stand-in refuses: the code stays unchecked and the version not premium. */
@RunWith(RobolectricTestRunner.class)
public class ActivationCodeStandInTest {

    @ClassRule
    public static final StubServerRule server = new StubServerRule();

    @Test
    public void codeAndCodeRequestAreRefused() throws Exception {
        Session.setIdUser("collector@example.org");
        List<Boolean> checked = new ArrayList<>();
        CheckCode.getInstance().startTask("123456");
        CheckCode.getInstance().setObserver(checked::add);
        waitFor(checked);
        assertEquals(List.of(false), checked);
        assertFalse(Session.isPremium());

        List<Boolean> sent = new ArrayList<>();
        CheckAndSendCode.getInstance().startTask();
        CheckAndSendCode.getInstance().setObserver(sent::add);
        waitFor(sent);
        assertEquals(List.of(false), sent);
    }

    private static void waitFor(List<Boolean> done) throws InterruptedException {
        long end = System.currentTimeMillis() + 30000;
        while (done.isEmpty() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
