/*
 * Robolectric tests of the Home tab, each against its own backend with the member signed in by
 * MainSteps.signedIn and stopped again in tearDown. Each test launches MainActivity through
 * TestSupport.launch and then drives views by id: the branch spinner, the check-in text, and the
 * location page reached through the Home tab row. Check-in results are read from the total-points
 * text and from toasts. checkIn clears the toast record first, so a waiting test sees only the
 * toast of its own tap. Tests that need a device position set it with MainSteps.giveLocation
 * before launching.
 */
package jallatro.oishikusushi.main;

import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import jallatro.oishikusushi.R;
import jallatro.oishikusushi.TestSupport;
import jallatro.oishikusushi.activities.MainActivity;
import jallatro.oishikusushi.activities.merchantprofile.MerchantWebsiteActivity;
import jallatro.oishikusushi.backend.Backend;
import jallatro.oishikusushi.helper.AppConstant;
import jallatro.oishikusushi.helper.PrefsHelper;

import static jallatro.oishikusushi.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/**
 * The Home tab: the branch spinner, the check-in, and the location page with its business hours,
 * website and call.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeTabTest {

    /**
     * The backend for one test, created in setUp and stopped in tearDown, so no test sees
     * another's changes.
     */
    private Backend backend;

    @Before
    public void setUp() {
        // signedIn also clears the push-related AppConstant statics, so a reservation id or
        // check-in flag left by an earlier test does not carry over.
        backend = MainSteps.signedIn();
    }

    @After
    public void tearDown() {
        TestSupport.stopBackend(backend);
    }

    /** Opens the Home tab's location page. */
    private static void locationPage(MainActivity main) {
        TabLayout homeTabs = main.findViewById(R.id.tab_layout_home);
        // Index 2 of the Home tab row is the location page, so reordering the Home tabs breaks
        // this helper.
        homeTabs.getTabAt(2).select();
        // Runs the queued main-looper tasks so the selected page is shown before its views are
        // read.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the check-in text; a refusal is told by a toast. */
    private static void checkIn(MainActivity main) {
        // Without this reset, a toast left by an earlier tap would satisfy a later wait on
        // getLatestToast at once.
        ShadowToast.reset();
        TestSupport.click(main.findViewById(R.id.tv_check_points));
    }

    @Test
    public void choosingABranchShowsItOnTheLocationPage() {
        MainActivity main = TestSupport.launch();
        locationPage(main);
        assertEquals("120 Market Street, San Francisco, CA 94105", text(main, R.id.tv_location_address));

        Spinner spinner = main.findViewById(R.id.spinner_place);
        TestSupport.waitFor(() -> spinner.getCount() > 1); // the branches reply of the load's last step
        assertEquals("Oishiku Sushi Downtown", spinner.getSelectedItem());
        assertEquals("Oishiku Sushi Mission", spinner.getItemAtPosition(1));
        // The selection is applied asynchronously. The wait below treats AppConstant.BRANCH_ID
        // turning to "6" as the sign that the second branch is in use before the page is read.
        spinner.setSelection(1);
        TestSupport.waitFor(() -> "6".equals(AppConstant.BRANCH_ID));

        assertEquals("Oishiku Sushi Mission", text(main, R.id.tv_location_name));
        assertEquals("2400 Mission Street, San Francisco, CA 94110", text(main, R.id.tv_location_address));
    }

    @Test
    public void checkInAtTheBranchAddsThePointsOnceADay() {
        MainSteps.giveLocation(MainSteps.DOWNTOWN);
        MainActivity main = TestSupport.launch();

        checkIn(main);
        // The first check-in at the Downtown position awards 10 points, so the total goes from the
        // seeded 720 to 730.
        TestSupport.waitFor(() -> text(main, R.id.tv_check_points).equals("You got 10.00 point(s)"));
        assertEquals("730pts", text(main, R.id.tv_total_points));

        // A second check-in on the same day is refused by toast and the total stays at 730, so
        // points are added only once a day.
        checkIn(main);
        TestSupport.waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("You have already checked in today", ShadowToast.getTextOfLatestToast());
        assertEquals("730pts", text(main, R.id.tv_total_points));
    }

    @Test
    public void checkInAwayFromTheBranchIsRefused() {
        // The Mission position is about 0.035 degrees of latitude (roughly 3.9 km) from Downtown,
        // far outside the 100-yard limit.
        MainSteps.giveLocation(MainSteps.MISSION);
        MainActivity main = TestSupport.launch();

        checkIn(main);
        TestSupport.waitFor(() -> ShadowToast.getLatestToast() != null);

        assertEquals("You must be within 100 yards of the store to check in", ShadowToast.getTextOfLatestToast());
        // The refusal leaves the seeded total of 720 unchanged.
        assertEquals("720pts", text(main, R.id.tv_total_points));
    }

    @Test
    public void checkInWithNoKnownPositionTakesTheProgressDown() {
        // No giveLocation call here, so the check-in has no last known position to use.
        MainActivity main = TestSupport.launch();

        checkIn(main);
        TestSupport.quiet();

        // Without a position the check-in must take its progress indicator down and add no points.
        assertFalse(TestSupport.progressShown());
        assertEquals("720pts", text(main, R.id.tv_total_points));
    }

    @Test
    public void checkInWithAnExpiredSessionTellsItAndTakesTheProgressDown() {
        MainSteps.giveLocation(MainSteps.DOWNTOWN);
        MainActivity main = TestSupport.launch();
        // The launch load already ran with the valid session, so only the check-in request carries
        // "expired".
        PrefsHelper.setString(main, "session", "expired");

        checkIn(main);
        TestSupport.quiet();

        assertEquals("Invalid or expired session", ShadowToast.getTextOfLatestToast());
        assertFalse(TestSupport.progressShown());
    }

    @Test
    public void locationPageShowsTheBranchItsHoursWebsiteAndCall() {
        MainActivity main = TestSupport.launch();
        locationPage(main);
        assertEquals("Oishiku Sushi Downtown", text(main, R.id.tv_location_name));
        assertEquals("11:00 AM - 09:00 PM", text(main, R.id.tv_location_hours));

        TestSupport.click(main.findViewById(R.id.tv_location_hours));
        // The hours tap shows a DialogFragment under the tag "business_hours", and the lookup and
        // cast depend on that tag.
        DialogFragment hours = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("business_hours");
        RecyclerView rows = hours.getDialog().findViewById(R.id.rv_business_hours);
        assertEquals(6, rows.getAdapter().getItemCount());
        hours.dismiss();

        TestSupport.click(main.findViewById(R.id.tv_location_phone));
        // getNextStartedActivity removes the intent from Robolectric's queue of started
        // activities, so the website tap below finds its own intent next.
        Intent call = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, call.getAction());
        // The dial URI is "tel:" plus the phone text shown on the page, so the number dialed is
        // exactly the one displayed.
        assertEquals("tel:" + text(main, R.id.tv_location_phone), call.getData().toString());

        TestSupport.click(main.findViewById(R.id.tv_location_website));
        // startNext builds the activity from the next started intent, here the website screen,
        // whose URL field should hold the default branch's site.
        MerchantWebsiteActivity website = TestSupport.startNext(main);
        assertEquals("https://oishikusushi.example/downtown", ((TextView) website.findViewById(R.id.et_text_url)).getText().toString());
    }
}
