/*
 * Starts the main screen with a user id set and follows its activation-code link to the code
 * screen, built from the started intent. A code is submitted to the server run by the class rule;
 * the test waits for the wrong_code toast and checks that the version stays non-premium and the
 * screen stays open. The forgotten-code link is then clicked and the test waits for the no_code
 * toast, which is formatted with the user id.
 */
package com.calmenia.mbc.gui;

import static com.calmenia.mbc.gui.ProgramRun.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;
import android.widget.EditText;

import com.calmenia.mbc.R;
import com.calmenia.mbc.StubServerRule;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The licence server of the stand-in refuses: the screen says so and the version stays non-premium. */
@RunWith(RobolectricTestRunner.class)
public class EnterActivationCodeActivityTest {

    /**
     * As a class rule the server is started once before the class's tests and stopped after them.
     */
    @ClassRule
    public static final StubServerRule server = new StubServerRule();

    @Test
    public void refusedCodeAndCodeRequestAreReported() throws Exception {
        // The user id is set before the main screen starts; the forgotten-code toast awaited at
        // the end must contain it.
        Session.setIdUser("collector@example.org");
        MainActivity main = ProgramRun.startMainScreen();
        View askCode = main.findViewById(R.id.textViewActivationCode);
        assertEquals(View.VISIBLE, askCode.getVisibility());
        askCode.performClick();
        EnterActivationCodeActivity screen = Robolectric.buildActivity(EnterActivationCodeActivity.class,
                ProgramRun.nextStarted(main)).setup().get();

        ((EditText) screen.findViewById(R.id.edt_activation_code)).setText("123456");
        screen.findViewById(R.id.tv_validate).performClick();
        waitUntil(() -> screen.getString(R.string.wrong_code).equals(ShadowToast.getTextOfLatestToast()));
        // A refused code must leave premium off and keep the screen open so another code can be
        // typed.
        assertFalse(Session.isPremium());
        assertFalse(screen.isFinishing());

        screen.findViewById(R.id.tv_code_forgotten).performClick();
        waitUntil(() -> screen.getString(R.string.no_code, "collector@example.org").equals(ShadowToast.getTextOfLatestToast()));
    }
}
