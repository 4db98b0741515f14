/*
 * Robolectric tests of the Me tab, each against its own backend started in setUp and stopped in
 * tearDown. start(backend, MEMBER) gives the signed-in main screen, and me() gives the Me tab's
 * view. post() changes state straight on the backend, so a later pull or sign-out shows how the
 * app reacts to server-side data. The failure cases replace the stored session with "expired" or
 * stop the backend before pulling.
 */
package jallatro.oishikusushi.me;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.Locale;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import jallatro.oishikusushi.R;
import jallatro.oishikusushi.TestSupport;
import jallatro.oishikusushi.activities.LoginNumberActivity;
import jallatro.oishikusushi.activities.MainActivity;
import jallatro.oishikusushi.backend.Backend;
import jallatro.oishikusushi.helper.PrefsHelper;
import jallatro.oishikusushi.models.realm.UserInfoService;

import static jallatro.oishikusushi.TestSupport.*;
import static jallatro.oishikusushi.me.MeScreen.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The Me tab's profile card and its refresh, the member's referral code and its share, and sign
 * out with and without touch id.
 */
@RunWith(RobolectricTestRunner.class)
public class MeFragmentTest {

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
    public void theCardShowsTheMemberAndAPullRefreshesIt() {
        View me = me(start(backend, MEMBER));
        // The card is read only once its progress bar is gone, after the profile reply has been
        // shown.
        waitFor(() -> me.findViewById(R.id.progressBarMe).getVisibility() == View.GONE);
        assertEquals("Mika Tanaka", text(me, R.id.tv_me_name));
        assertEquals("(555) 123-4567", text(me, R.id.tv_me_email));
        // The expected text uses the date 400 days before today as full month and year in US
        // English, so the assertion holds whatever day the test runs.
        assertEquals("Member since " + LocalDate.now().minusDays(400).format(DateTimeFormatter.ofPattern("MMMM yyyy", Locale.US)),
                text(me, R.id.tv_me_member_since));

        // The first-name change is made on the backend with the member's own session, so only a
        // refresh can bring it into the app.
        post(backend, "update_customer_profile", "session=" + backend.sessionOf(MEMBER) + "&fname=Mikako");
        pullAndWait(me.findViewById(R.id.swipe_me));

        // The pull stores the new first name locally in UserInfoService and redraws the card as
        // first name plus last name.
        assertEquals("Mikako", new UserInfoService().getFname());
        assertEquals("Mikako Tanaka", text(me, R.id.tv_me_name));
    }

    @Test
    public void aPullWithAnExpiredSessionStopsItsSpinnerWithTheMessage() {
        MainActivity activity = start(backend, MEMBER);
        // Only requests made after launch carry the bad session, so the pull is the first to be
        // refused.
        PrefsHelper.setString(activity, "session", "expired");

        pullAndWait(me(activity).findViewById(R.id.swipe_me));

        // The expected toast comes from the string resource rather than a literal.
        assertEquals(activity.getString(R.string.warn_invalid_session), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aPullThatFailsOnTheWayStopsItsSpinner() {
        View me = me(start(backend, MEMBER));
        // With the backend stopped, the pull's request fails partway.
        backend.stop();

        pullAndWait(me.findViewById(R.id.swipe_me));

        // After the failed pull the card still shows the name it had before.
        assertEquals("Mika Tanaka", text(me, R.id.tv_me_name));
    }

    @Test
    public void theReferralCodeIsShownAndSharedAsText() {
        MainActivity activity = start(backend, MEMBER);
        click(me(activity).findViewById(R.id.tv_my_referral_code));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("MIKA1001", ((TextView) dialog.findViewById(R.id.et_referral_code)).getText().toString());

        click(dialog.findViewById(R.id.btn_send_sms));

        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // Only the end of the share text, with the code, is checked; the wording before it is not.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("use my referral code MIKA1001."));
        // Sharing closes the referral dialog.
        assertFalse(dialog.isShowing());
    }

    @Test
    public void signOutAsksFirstThenWipesTheMemberAndOpensTheNumberScreen() {
        MainActivity activity = start(backend, MEMBER);
        click(me(activity).findViewById(R.id.btn_sign_out));
        // Sign-out first shows a confirmation AlertDialog, and the positive button confirms it.
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        click(confirm.getButton(AlertDialog.BUTTON_POSITIVE));

        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(LoginNumberActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // Without touch id, sign-out empties both the stored mobile number and the session.
        assertEquals("", new UserInfoService().getMobile());
        assertEquals("", PrefsHelper.getString(activity, "session"));
    }

    @Test
    public void signOutWithTouchIdOnlyEndsTheSession() {
        // Touch id is turned on at the backend before the member's screen opens.
        post(backend, "touchid_enabled", "session=" + backend.sessionOf(MEMBER) + "&status=1");
        MainActivity activity = start(backend, MEMBER);
        // No confirmation is tapped in this case; the test only waits for the number screen to be
        // started.
        click(me(activity).findViewById(R.id.btn_sign_out));

        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(LoginNumberActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // With touch id the stored mobile number is kept and only the session is cleared.
        assertEquals(MEMBER, new UserInfoService().getMobile());
        assertEquals("", PrefsHelper.getString(activity, "session"));
    }
}
