/*
 * Tests where the splash routes on launch, against a back-end started in each setUp. route()
 * builds the splash, waits for its next start, checks that it is finishing and returns the started
 * class name. Before calling route(), each test sets the stored state: nothing stored, a signed-in
 * member with the "session" preference removed, or a signed-in member left as is.
 */
package jallatro.oishikusushi.signin;

import android.content.Intent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import jallatro.oishikusushi.TestSupport;
import jallatro.oishikusushi.activities.ContinueAsActivity;
import jallatro.oishikusushi.activities.LoginNumberActivity;
import jallatro.oishikusushi.activities.MainActivity;
import jallatro.oishikusushi.activities.SplashActivity;
import jallatro.oishikusushi.backend.Backend;
import jallatro.oishikusushi.helper.PrefsHelper;
import jallatro.oishikusushi.models.realm.MerchantInfoService;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The start: the splash saves the merchant profile and routes by the stored member and session.
 */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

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

    /** Starts the splash and returns the screen it routes to. */
    private String route() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // peekNextStartedActivity leaves the intent queued, so getNextStartedActivity below still
        // finds it.
        TestSupport.waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
        assertTrue(splash.isFinishing());
        Intent next = shadowOf(splash).getNextStartedActivity();
        return next.getComponent().getClassName();
    }

    @Test
    public void aNewInstallOpensTheNumberScreenWithTheMerchantSaved() {
        assertEquals(LoginNumberActivity.class.getName(), route());
        // The splash saved merchant "1261" with its name even though it routed to number entry.
        assertEquals("Oishiku Sushi", new MerchantInfoService().getMerchantName("1261"));
    }

    @Test
    public void aReturningMemberWithoutASessionIsAskedToContinue() {
        TestSupport.signIn(backend, "15551234567");
        // commit() writes synchronously, so the session is gone before the splash starts.
        PrefsHelper.getPrefs(RuntimeEnvironment.getApplication()).edit().remove("session").commit();

        assertEquals(ContinueAsActivity.class.getName(), route());
    }

    @Test
    public void aSignedInMemberGoesToTheMainScreen() {
        TestSupport.signIn(backend, "15551234567");

        assertEquals(MainActivity.class.getName(), route());
    }
}
