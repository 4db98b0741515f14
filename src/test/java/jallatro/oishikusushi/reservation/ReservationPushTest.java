/*
 * Robolectric tests of the app launched from a reservation notification. Each test gets a fresh
 * back-end and posts to it directly to find the 6 PM reservation's id. It then starts MainActivity
 * with an Intent carrying page "Reservation" and that id. The tests wait for the "Reserve Details"
 * dialog fragment and drive its Edit and Cancel actions. They check the details and form texts,
 * the validation toast after a pull, and that a cancel whose request cannot reach the back-end
 * leaves no progress dialog.
 */
package jallatro.oishikusushi.reservation;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.View;

import com.google.gson.JsonElement;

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
import jallatro.oishikusushi.activities.MainActivity;
import jallatro.oishikusushi.backend.Backend;
import jallatro.oishikusushi.fragments.ReservationAppointmentFragment;

import static jallatro.oishikusushi.TestSupport.click;
import static jallatro.oishikusushi.TestSupport.progressShown;
import static jallatro.oishikusushi.TestSupport.pullAndWait;
import static jallatro.oishikusushi.TestSupport.quiet;
import static jallatro.oishikusushi.TestSupport.waitFor;
import static jallatro.oishikusushi.TestSupport.fragment;
import static jallatro.oishikusushi.TestSupport.text;
import static jallatro.oishikusushi.reservation.ReservationScreen.*;
import static org.junit.Assert.assertEquals;

/**
 * A reservation notification's tap: the app opens on that reservation's details.
 */
@RunWith(RobolectricTestRunner.class)
public class ReservationPushTest {

    /**
     * Created anew for each test; a test may stop it partway, and tearDown still runs afterwards.
     */
    private Backend backend;

    @Before
    public void setUp() {
        backend = TestSupport.startBackend();
    }

    @After
    public void tearDown() {
        // ReservationScreen.stop also clears the real-spinner system property that start sets, so
        // later tests in the same JVM get Robolectric's default spinners.
        stop(backend);
    }

    /** The app started from a push on the 6 PM (pending) reservation. */
    private MainActivity startFromPush() {
        // Stays null if no row's normal_time is exactly "06:00 PM"; the Intent then carries a null
        // id.
        String id = null;
        // The query goes over HTTP straight to the back-end, not through the app. bookedDay is two
        // days ahead, moved one more day when that falls on a Monday, the merchant's closed day.
        for (JsonElement row : post(backend, "get_refresh_events_app", "date", bookedDay().toString(), "mobile", MEMBER)
                .getAsJsonArray("respmsg")) {
            // The last matching row wins if several share the time.
            if (row.getAsJsonObject().get("normal_time").getAsString().equals("06:00 PM")) {
                id = row.getAsJsonObject().get("id").getAsString();
            }
        }
        // start signs MEMBER in and resets the reservation flags before building the activity, so
        // the extras alone decide which page opens.
        return start(backend, new Intent().putExtra("page", "Reservation").putExtra("id", id));
    }

    @Test
    public void aReservationFromAPushOpensItsDetailsAndItsForm() {
        MainActivity activity = startFromPush();

        // dialog waits until the fragment under this tag has a showing dialog, then returns its
        // decor view.
        View details = dialog(activity, "Reserve Details");
        // US English month names keep the expected text independent of the JVM's default locale.
        String day = bookedDay().format(DateTimeFormatter.ofPattern("MMMM dd, yyyy", Locale.US));
        assertEquals(day, text(details, R.id.tv_details_date));
        assertEquals("06:00 PM", text(details, R.id.tv_details_time));
        assertEquals("Ann Lee", text(details, R.id.tv_details_specialist));
        assertEquals("Omakase Tasting", text(details, R.id.tv_details_services));

        click(details.findViewById(R.id.tv_details_edit));
        // Edit opens the form fragment asynchronously, so the test polls for it before reading its
        // view.
        waitFor(() -> fragment(activity, ReservationAppointmentFragment.class) != null);
        View form = fragment(activity, ReservationAppointmentFragment.class).getView();
        assertEquals(day, text(form, R.id.tv_appointment_date));
        assertEquals("90 minutes", text(form, R.id.tv_approx_time));
        // A 6 PM start plus the 90-minute length gives the 7:30 PM end.
        assertEquals("06:00 PM - 07:30 PM", text(form, R.id.tv_services_time));
    }

    @Test
    public void aPulledFormAsksForServicesAndTimeBeforeNext() {
        MainActivity activity = startFromPush();
        click(dialog(activity, "Reserve Details").findViewById(R.id.tv_details_edit));
        waitFor(() -> fragment(activity, ReservationAppointmentFragment.class) != null);
        quiet();
        View form = fragment(activity, ReservationAppointmentFragment.class).getView();
        // After the pull, the form is expected to hold no services-and-time selection, so Next
        // must refuse.
        pullAndWait(form.findViewById(R.id.swipe_appointment));

        click(form.findViewById(R.id.btn_next));
        assertEquals("You cannot proceed until you select a services and time schedule.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aCancelThatFailsOnTheWayClosesItsProgressDialog() {
        MainActivity activity = startFromPush();
        View details = dialog(activity, "Reserve Details");
        quiet();
        click(details.findViewById(R.id.tv_details_cancel));
        // The cancel confirmation is captured while the back-end is still up.
        AlertDialog prompt = (AlertDialog) ShadowDialog.getLatestDialog();
        // Stopping now makes only the cancel request itself fail, after the prompt is accepted.
        backend.stop();
        click(prompt.getButton(DialogInterface.BUTTON_POSITIVE));
        // Passing depends solely on the progress indicator going away after the failure.
        waitFor(() -> !progressShown());
    }
}
