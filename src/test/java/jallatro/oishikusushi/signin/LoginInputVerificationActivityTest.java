/*
 * Tests code entry, reached through Steps.codeEntry, which walks the splash, number and
 * verification screens against the back-end setUp starts. backend.code(number) gives the code the
 * back-end issued for that number, and Steps.type puts one digit in each of the four boxes. Tests
 * then read the next started intent, the latest toast and the latest dialog to tell acceptance,
 * refusal, resend and cancel apart.
 */
package jallatro.oishikusushi.signin;

import android.content.Intent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import jallatro.oishikusushi.R;
import jallatro.oishikusushi.TestSupport;
import jallatro.oishikusushi.activities.LoginInputVerificationActivity;
import jallatro.oishikusushi.activities.LoginNumberActivity;
import jallatro.oishikusushi.activities.LoginUserProfileActivity;
import jallatro.oishikusushi.backend.Backend;
import jallatro.oishikusushi.models.realm.UserInfoService;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Code entry: the right code opens the profile, a wrong one is refused, resend sends a new code,
 * cancel goes back to the number.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginInputVerificationActivityTest {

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

    @Test
    public void theRightCodeOpensTheMembersProfile() {
        LoginInputVerificationActivity codeEntry = Steps.codeEntry(Steps.MEMBER, R.id.btn_text_code);
        // No button is tapped: filling the four boxes is all it takes to submit, and the wait
        // holds until the next screen is queued.
        Steps.type(codeEntry, backend.code(Steps.MEMBER));
        Steps.waitForStart(codeEntry);

        Intent next = shadowOf(codeEntry).getNextStartedActivity();
        assertEquals(LoginUserProfileActivity.class.getName(), next.getComponent().getClassName());
        // "exist" marks the number as a member's. A non-empty session_new and the merchant name
        // are passed on to the profile step.
        assertEquals("exist", next.getStringExtra("chosen"));
        assertFalse(next.getStringExtra("session_new").isEmpty());
        assertEquals("Oishiku Sushi", next.getStringExtra("merchant_name"));
    }

    @Test
    public void aWrongCodeIsRefused() {
        LoginInputVerificationActivity codeEntry = Steps.codeEntry(Steps.MEMBER, R.id.btn_text_code);
        // Adding one modulo 10000 and padding to four digits always gives another four-digit code:
        // "0420" becomes "0421", and "9999" becomes 10000 % 10000 = 0, giving "0000".
        String wrong = String.format("%04d", (Integer.parseInt(backend.code(Steps.MEMBER)) + 1) % 10000);
        Steps.type(codeEntry, wrong);
        String refused = codeEntry.getString(R.string.verification_did_not_match);
        // The refusal shows only as a toast, so the test waits for that text.
        TestSupport.waitFor(() -> refused.equals(ShadowToast.getTextOfLatestToast()));

        // After the refusal no screen was started and the latest dialog is closed.
        assertNull(shadowOf(codeEntry).getNextStartedActivity());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void resendCallsAgainAndTheCodeActivatesTheNumberWithItsDialogClosed() {
        LoginInputVerificationActivity codeEntry = Steps.codeEntry(Steps.NEW_NUMBER, R.id.btn_call_me);
        // Counts the toasts already shown, so the wait below is for the resend's own toast.
        int toasts = ShadowToast.shownToastCount();
        TestSupport.click(codeEntry.findViewById(R.id.tv_resend));
        TestSupport.waitFor(() -> ShadowToast.shownToastCount() > toasts);

        // The resend ends with "Verification Sent!" and with its dialog closed.
        assertEquals("Verification Sent!", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // The code is read after the resend, so it is the newest one issued for the number.
        Steps.type(codeEntry, backend.code(Steps.NEW_NUMBER));
        Steps.waitForStart(codeEntry);
        Intent next = shadowOf(codeEntry).getNextStartedActivity();
        assertEquals(LoginUserProfileActivity.class.getName(), next.getComponent().getClassName());
        // "non_exist" marks the number as no member yet.
        assertEquals("non_exist", next.getStringExtra("chosen"));
        assertFalse(TestSupport.progressShown());
    }

    @Test
    public void cancelGoesBackToNumberEntryWithNoMemberStored() {
        LoginInputVerificationActivity codeEntry = Steps.codeEntry(Steps.MEMBER, R.id.btn_text_code);
        // Cancel is tapped on the code entry of a member's number.
        TestSupport.click(codeEntry.findViewById(R.id.tv_cancel));

        assertEquals(LoginNumberActivity.class.getName(),
                shadowOf(codeEntry).getNextStartedActivity().getComponent().getClassName());
        // Cancel both starts number entry and finishes code entry, and stores no member id.
        assertTrue(codeEntry.isFinishing());
        assertEquals("", new UserInfoService().getId());
    }
}
