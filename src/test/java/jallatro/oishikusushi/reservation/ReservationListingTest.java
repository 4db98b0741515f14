/*
 * Robolectric tests of one day's reservation list, reached in setUp by opening the tab and listing
 * the booked day, which holds a confirmed 01:00 PM and a pending 06:00 PM reservation. Rows are
 * found by their time, and status() reads a row's status label. The tests open a row's details
 * dialog, confirm or cancel the pending reservation and wait for its status to change. The last
 * two check that a cancel refused because the reservation was already cancelled elsewhere, or cut
 * off by a stopped backend, leaves no progress showing.
 */
package jallatro.oishikusushi.reservation;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.time.format.DateTimeFormatter;
import java.util.Locale;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import jallatro.oishikusushi.R;
import jallatro.oishikusushi.TestSupport;
import jallatro.oishikusushi.activities.MainActivity;
import jallatro.oishikusushi.backend.Backend;
import jallatro.oishikusushi.fragments.ReservationListingFragment;

import static jallatro.oishikusushi.TestSupport.click;
import static jallatro.oishikusushi.TestSupport.progressShown;
import static jallatro.oishikusushi.TestSupport.waitFor;
import static jallatro.oishikusushi.TestSupport.fragment;
import static jallatro.oishikusushi.TestSupport.text;
import static jallatro.oishikusushi.reservation.ReservationScreen.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/**
 * A day's reservations, their details, and confirming or cancelling one.
 */
@RunWith(RobolectricTestRunner.class)
public class ReservationListingTest {

    private Backend backend;
    private MainActivity activity;
    private RecyclerView rows;

    /** Taps the day with the 1 PM (confirmed) and 6 PM (pending) reservations, then View. */
    @Before
    public void setUp() {
        backend = TestSupport.startBackend();
        activity = start(backend, new Intent());
        rows = listBookedDay(activity, openTab(activity));
    }

    @After
    public void tearDown() {
        stop(backend);
    }

    /**
     * Looks the row up again on each call, so the waits below see the row as it is after the list
     * reloads.
     */
    private String status(String time) {
        return text(row(rows, time), R.id.tv_resv_status);
    }

    @Test
    public void theDayIsListedAndARowShowsItsDetails() {
        assertEquals(bookedDay().format(DateTimeFormatter.ofPattern("MMMM dd, yyyy", Locale.US)),
                text(fragment(activity, ReservationListingFragment.class).getView(), R.id.tv_title_date));
        assertEquals("CONFIRMED", status("01:00 PM"));

        click(row(rows, "01:00 PM"));
        View details = dialog(activity, "Reserve Details");
        assertEquals("01:00 PM - 02:00 PM", text(details, R.id.tv_details_time));
        assertEquals("Bob Cruz", text(details, R.id.tv_details_specialist));
        assertEquals("Sushi Counter Seat", text(details, R.id.tv_details_services));
        // A confirmed reservation hides the confirm and cancel action row, and offers EDIT and
        // CANCEL RESERVATION instead.
        assertEquals(View.GONE, details.findViewById(R.id.ll_details_actions).getVisibility());
        assertEquals("EDIT", text(details, R.id.tv_details_second_action));
        assertEquals("CANCEL RESERVATION", text(details, R.id.tv_details_second_cancel));
    }

    @Test
    public void aPendingReservationIsConfirmed() {
        click(row(rows, "06:00 PM"));
        click(dialog(activity, "Reserve Details").findViewById(R.id.tv_details_confirm));
        // confirmAndAcknowledge returns the message shown after the confirmation; the row's status
        // then changes once the list reloads.
        assertEquals("Your reservation has been confirmed.", confirmAndAcknowledge());
        waitFor(() -> status("06:00 PM").equals("CONFIRMED"));
    }

    @Test
    public void aPendingReservationIsCancelled() {
        click(row(rows, "06:00 PM"));
        click(dialog(activity, "Reserve Details").findViewById(R.id.tv_details_cancel));
        assertEquals("Your reservation has been cancelled.", confirmAndAcknowledge());
        waitFor(() -> status("06:00 PM").equals("CANCELLED"));
    }

    @Test
    public void aReservationCancelledMeanwhileIsRefusedAndTheProgressCloses() {
        // The member's other phone cancels the 6 PM reservation first.
        for (com.google.gson.JsonElement row : post(backend, "get_refresh_events_app", "date", bookedDay().toString(), "mobile", MEMBER)
                .getAsJsonArray("respmsg")) {
            if (row.getAsJsonObject().get("normal_time").getAsString().equals("06:00 PM")) {
                // Cancels the 06:00 PM reservation straight at the backend by its id, so the app's
                // list still shows it as pending.
                post(backend, "cancel_reservation_mobile", "reservation_id", row.getAsJsonObject().get("id").getAsString());
            }
        }
        click(row(rows, "06:00 PM"));
        click(dialog(activity, "Reserve Details").findViewById(R.id.tv_details_cancel));
        confirm();
        // The app's own cancel then meets a reservation that is already cancelled, so it must show
        // the refusal toast and close its progress.
        waitFor(() -> "This reservation is already cancelled.".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(progressShown());
    }

    @Test
    public void aCancelThatFailsOnTheWayClosesItsProgress() {
        click(row(rows, "06:00 PM"));
        click(dialog(activity, "Reserve Details").findViewById(R.id.tv_details_cancel));
        // Stopped after the details dialog opens but before the prompt is confirmed, so the cancel
        // request itself fails; the wait passes once the progress is gone.
        backend.stop();
        confirm();
        waitFor(() -> !progressShown());
    }
}
