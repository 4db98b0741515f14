/*
 * Tests number entry, opened by Steps.numberScreen from a fresh splash, against a back-end started
 * in each setUp. enter() types a number, taps Next, waits until a start is queued and returns that
 * intent. Its extras carry the split number, the member flag, a session and the merchant id. The
 * empty-number test taps Next itself rather than through enter(), since enter()'s wait expects a
 * start that never comes.
 */
package jallatro.oishikusushi.signin;

import android.content.Intent;
import android.widget.EditText;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import jallatro.oishikusushi.R;
import jallatro.oishikusushi.TestSupport;
import jallatro.oishikusushi.activities.LoginNumberActivity;
import jallatro.oishikusushi.activities.LoginVerificationActivity;
import jallatro.oishikusushi.backend.Backend;
import jallatro.oishikusushi.helper.PrefsHelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Number entry: the number is stored and the verification screen opens in the flow the back-end's
 * answer picks; an empty number goes nowhere.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginNumberActivityTest {

    /**
     * Started in each setUp and stopped in tearDown.
     */
    private Backend backend;

    @Before
    public void setUp() {
        backend = TestSupport.startBackend();
    }

    @After
    public void tearDown() {
        TestSupport.stopBackend(backend);
    }

    /** Enters the number, taps Next and returns the intent of the screen that opens. */
    private Intent enter(LoginNumberActivity numberScreen, String number) {
        ((EditText) numberScreen.findViewById(R.id.et_mobile_number)).setText(number);
        TestSupport.click(numberScreen.findViewById(R.id.btn_next));
        // Holds until Next has queued the verification screen; the intent is then taken from the
        // queue.
        Steps.waitForStart(numberScreen);
        return shadowOf(numberScreen).getNextStartedActivity();
    }

    @Test
    public void aMembersNumberOpensTheVerificationForAMember() {
        LoginNumberActivity numberScreen = Steps.numberScreen();
        Intent next = enter(numberScreen, Steps.MEMBER);

        assertEquals(LoginVerificationActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("exist", next.getStringExtra("chosen"));
        // The number "15551234567" reaches verification in three display parts: "+1555", "123" and
        // "4567".
        assertEquals("+1555", next.getStringExtra("num_one"));
        assertEquals("123", next.getStringExtra("num_two"));
        assertEquals("4567", next.getStringExtra("num_three"));
        assertFalse(next.getStringExtra("session_new").isEmpty());
        // The merchant id "1261" is the one the splash saved, as SplashActivityTest checks.
        assertEquals("1261", next.getStringExtra("merchant_id_new"));
        // The number is stored under "my_number" just as typed, without the "+".
        assertEquals(Steps.MEMBER, PrefsHelper.getString(numberScreen, "my_number"));
    }

    @Test
    public void aNewNumberOpensTheVerificationForANewMember() {
        Intent next = enter(Steps.numberScreen(), Steps.NEW_NUMBER);

        assertEquals(LoginVerificationActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("non_exist", next.getStringExtra("chosen"));
    }

    @Test
    public void anEmptyNumberIsMarkedAndSendsNothing() {
        LoginNumberActivity numberScreen = Steps.numberScreen();
        EditText etNumber = numberScreen.findViewById(R.id.et_mobile_number);
        // Next is tapped with the field still empty.
        TestSupport.click(numberScreen.findViewById(R.id.btn_next));

        // The required-field error is set on the EditText itself.
        assertEquals(numberScreen.getString(R.string.warn_field_required), etNumber.getError().toString());
        assertNull(shadowOf(numberScreen).getNextStartedActivity());
        // An empty "my_number" means nothing was stored for the empty input.
        assertEquals("", PrefsHelper.getString(numberScreen, "my_number"));
    }
}
