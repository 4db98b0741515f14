/*
 * Drives the Settings screen of a signed-in member against a local back-end that each test starts
 * afresh. Each test opens Settings from the Me tab, then taps a switch or row. It checks the
 * toast, the profile stored on the device as read through UserInfoService, or the page a web view
 * loaded. setUp starts the back-end before signing in, because start signs the member in against
 * it; tearDown stops it again. The fingerprint hardware flag is set in setUp, before any test
 * opens Settings, so every Settings screen is built with the sensor detected.
 */
package jallatro.oishikusushi.me;

import android.hardware.fingerprint.FingerprintManager;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.Switch;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowFingerprintManager;

import jallatro.oishikusushi.R;
import jallatro.oishikusushi.TestSupport;
import jallatro.oishikusushi.activities.MainActivity;
import jallatro.oishikusushi.backend.Backend;
import jallatro.oishikusushi.fragments.AboutFragment;
import jallatro.oishikusushi.fragments.LegalFragment;
import jallatro.oishikusushi.fragments.SettingsFragment;
import jallatro.oishikusushi.helper.PrefsHelper;
import jallatro.oishikusushi.models.realm.UserInfoService;

import static jallatro.oishikusushi.TestSupport.*;
import static jallatro.oishikusushi.me.MeScreen.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Settings: the four switches sent to the back-end and resynced from the refetched profile, a new
 * sign-in and resend when the session has expired, and the about and legal pages.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    private Backend backend;
    private MainActivity activity;

    @Before
    public void setUp() {
        backend = TestSupport.startBackend();
        activity = start(backend, MEMBER);
        // A device with a fingerprint sensor, so the fingerprint row shows.
        ShadowFingerprintManager fingerprint = Shadow.extract(activity.getSystemService(FingerprintManager.class));
        // Set here, not inside a test, so the flag is already in place when settings(activity)
        // builds the screen in each test.
        fingerprint.setIsHardwareDetected(true);
    }

    @After
    public void tearDown() {
        // Stops the back-end started in setUp, so no server outlives its test.
        TestSupport.stopBackend(backend);
    }

    /** Taps the switch and waits for the toast of the refetched profile. */
    private void flip(View settings, int id, String toast) {
        click(settings.findViewById(id));
        // Waiting for the toast serialises the flips: the next tap only happens after this
        // switch's round trip and profile refetch have produced their toast.
        toast(toast);
    }

    @Test
    public void eachSwitchIsSentAndTheStoredProfileFollows() {
        View settings = settings(activity);
        // Labels filled in when Settings opens, checked before any switch changes.
        assertEquals("Version 1.0", text(settings, R.id.tv_version));
        assertEquals("English", text(settings, R.id.tv_set_language));
        // The email switch starts on, which is why the first flip expects the "off" toast.
        assertTrue(((Switch) settings.findViewById(R.id.switch_email)).isChecked());

        flip(settings, R.id.switch_email, "You have set Email Notification off");
        flip(settings, R.id.switch_notification, "You have set Notification off");
        flip(settings, R.id.switch_text, "You have set Text Message off");
        // Touch id starts off for this member, so this flip turns it on.
        flip(settings, R.id.switch_fingerprint, "You have set Fingerprint/Touch Id on");

        // Reads the stored profile, not the screen; the asserts show that off is kept as "0" and
        // on as "1".
        UserInfoService userInfoService = new UserInfoService();
        assertEquals("0", userInfoService.getEmailNotif());
        assertEquals("0", userInfoService.getNotifications());
        assertEquals("0", userInfoService.getTextMessage());
        // getTouchId takes a user id, here the id of the stored profile itself.
        assertEquals("1", userInfoService.getTouchId(userInfoService.getId()));
        assertTrue(((Switch) settings.findViewById(R.id.switch_fingerprint)).isChecked());
    }

    @Test
    public void anExpiredSessionSignsInAgainAndResendsTheTouchIdChange() {
        View settings = settings(activity);
        // Replaces the stored session with a value the back-end will not accept, so the next
        // update is refused and must go through a new sign-in before it is resent.
        PrefsHelper.setString(activity, "session", "expired");

        flip(settings, R.id.switch_fingerprint, "You have set Fingerprint/Touch Id on");

        // A different session is stored afterwards, which shows the new sign-in happened.
        assertNotEquals("expired", PrefsHelper.getString(activity, "session"));
        // The stored row with this id holds the resent value, so the change was not lost with the
        // refused call.
        assertEquals("1", new UserInfoService().getTouchId("1001"));
    }

    @Test
    public void aSwitchWhoseUpdateFailsOnTheWayTurnsBack() {
        View settings = settings(activity);
        // Stopped only after Settings is open, so just the switch's update call fails.
        backend.stop();

        click(settings.findViewById(R.id.switch_email));
        quiet();

        // After the failed call the progress indicator is gone, the switch is back on and the
        // stored value is still "1".
        assertFalse(progressShown());
        assertTrue(((Switch) settings.findViewById(R.id.switch_email)).isChecked());
        assertEquals("1", new UserInfoService().getEmailNotif());
    }

    @Test
    public void theAboutAndLegalRowsOpenTheirPages() {
        click(settings(activity).findViewById(R.id.rl_about));
        WebView about = shown(activity, AboutFragment.class).findViewById(R.id.web_view);
        assertEquals("https://loyalty.example/public/pages/about.html", shadowOf(about).getLastLoadedUrl());

        activity.onBackPressed();
        // Idling the main looper lets the back navigation finish, so shown finds Settings again in
        // frm_me.
        shadowOf(Looper.getMainLooper()).idle();
        click(shown(activity, SettingsFragment.class).findViewById(R.id.rl_legal));
        WebView legal = shown(activity, LegalFragment.class).findViewById(R.id.web_view);
        assertEquals("https://loyalty.example/public/pages/legal.html", shadowOf(legal).getLastLoadedUrl());
    }
}
