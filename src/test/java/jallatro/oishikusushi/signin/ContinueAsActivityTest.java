/*
 * Tests ContinueAsActivity, reached the way a returning member reaches it. setUp signs MEMBER in
 * through TestSupport and then removes only the "session" preference, so the splash finds a stored
 * member but no session. continueAs() builds the splash, waits for its start and launches the
 * activity it asked for. nextScreen() reads the class of whatever continue-as started next. The
 * touch ID tests first set the member's touch ID flag, grant the fingerprint permission and enroll
 * a finger on the shadow FingerprintManager, all before the splash starts.
 */
package jallatro.oishikusushi.signin;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowFingerprintManager;

import jallatro.oishikusushi.R;
import jallatro.oishikusushi.TestSupport;
import jallatro.oishikusushi.activities.ContinueAsActivity;
import jallatro.oishikusushi.activities.LoginNumberActivity;
import jallatro.oishikusushi.activities.MainActivity;
import jallatro.oishikusushi.activities.SplashActivity;
import jallatro.oishikusushi.backend.Backend;
import jallatro.oishikusushi.helper.PrefsHelper;
import jallatro.oishikusushi.models.realm.UserInfoService;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.robolectric.Shadows.shadowOf;

/**
 * The returning member: Continue signs in again (after the fingerprint when touch ID is on);
 * "sign in as a different user" forgets the member.
 */
@RunWith(RobolectricTestRunner.class)
public class ContinueAsActivityTest {

    /**
     * Started in each setUp and stopped in tearDown.
     */
    private Backend backend;

    @Before
    public void setUp() {
        backend = TestSupport.startBackend();
        TestSupport.signIn(backend, Steps.MEMBER);
        // commit() writes synchronously, so the session is gone before any splash reads the
        // preferences.
        PrefsHelper.getPrefs(RuntimeEnvironment.getApplication()).edit().remove("session").commit();
    }

    @After
    public void tearDown() {
        TestSupport.stopBackend(backend);
    }

    /** A start with the member stored and the session gone: the splash opens continue-as. */
    private ContinueAsActivity continueAs() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Holds until the splash has queued its next start; startNext then launches that screen,
        // expected to be continue-as.
        Steps.waitForStart(splash);
        return TestSupport.startNext(splash);
    }

    private static String nextScreen(ContinueAsActivity continueAs) {
        // getNextStartedActivity removes the intent from the queue, so each started screen can be
        // read only once this way.
        Intent next = shadowOf(continueAs).getNextStartedActivity();
        return next.getComponent().getClassName();
    }

    @Test
    public void continueSignsTheMemberInAgain() {
        ContinueAsActivity continueAs = continueAs();
        // Continue-as shows the stored member's name and full number.
        assertEquals("Mika Tanaka", ((TextView) continueAs.findViewById(R.id.tv_username)).getText().toString());
        assertEquals("+15551234567", ((TextView) continueAs.findViewById(R.id.tv_mobile_number)).getText().toString());

        // Continue signs in again. The wait holds until the MainActivity start is queued, and a
        // non-empty session proves a new one was stored.
        TestSupport.click(continueAs.findViewById(R.id.btn_continue));
        Steps.waitForStart(continueAs);

        assertEquals(MainActivity.class.getName(), nextScreen(continueAs));
        assertFalse(continueAs.getSessionApp().isEmpty());
    }

    /** Turns touch ID on for the member, with the permission and a finger enrolled. */
    private ShadowFingerprintManager touchIdOn() {
        UserInfoService userInfoService = new UserInfoService();
        // Sets the touch ID flag to "1" on the stored member's own id.
        userInfoService.updateUserInfoTouchId(userInfoService.getId(), "1");
        // Both the permission and an enrolled finger are set, so only the stored flag decides
        // whether the fingerprint is asked for.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.USE_FINGERPRINT);
        ShadowFingerprintManager fingerprintManager = Shadow.extract(RuntimeEnvironment.getApplication()
                .getSystemService(Context.FINGERPRINT_SERVICE));
        fingerprintManager.setHasEnrolledFingerprints(true);
        return fingerprintManager;
    }

    @Test
    public void withTouchIdOnTheFingerprintComesFirst() {
        ShadowFingerprintManager fingerprintManager = touchIdOn();
        ContinueAsActivity continueAs = continueAs();

        TestSupport.click(continueAs.findViewById(R.id.btn_continue));
        // Right after Continue, the latest dialog is expected not to be showing; the sign-in only
        // goes ahead once authenticationSucceeds reports the fingerprint.
        assertFalse("no sign-in before the fingerprint", ShadowDialog.getLatestDialog().isShowing());
        fingerprintManager.authenticationSucceeds();
        Steps.waitForStart(continueAs);

        assertEquals(MainActivity.class.getName(), nextScreen(continueAs));
    }

    @Test
    public void leavingTheScreenStopsTheFingerprint() {
        ShadowFingerprintManager fingerprintManager = touchIdOn();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Steps.waitForStart(splash);
        // Built directly from the splash's intent instead of through startNext, to keep the
        // ActivityController that drives the lifecycle below.
        ActivityController<ContinueAsActivity> continueAs = Robolectric.buildActivity(ContinueAsActivity.class,
                shadowOf(splash).getNextStartedActivity()).setup();

        TestSupport.click(continueAs.get().findViewById(R.id.btn_continue));
        // Continue has started the fingerprint wait; the screen is then taken through pause, stop
        // and destroy.
        continueAs.pause().stop().destroy();

        // Robolectric's shadow throws IllegalStateException when no authentication is pending, so
        // the throw shows that leaving the screen ended the fingerprint wait.
        assertThrows(IllegalStateException.class, fingerprintManager::authenticationSucceeds);
    }

    @Test
    public void signInAsADifferentUserForgetsTheMember() {
        ContinueAsActivity continueAs = continueAs();
        TestSupport.click(continueAs.findViewById(R.id.btn_sign_diff));

        assertEquals(LoginNumberActivity.class.getName(), nextScreen(continueAs));
        // An empty id from a fresh UserInfoService means the stored member was removed.
        assertEquals("", new UserInfoService().getId());
    }
}
