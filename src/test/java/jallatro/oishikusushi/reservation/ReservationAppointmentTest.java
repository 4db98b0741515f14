/*
 * Robolectric tests that book a new reservation and edit an existing one through the Reservation
 * tab. Each test uses a fresh backend and the ReservationScreen helpers to start the app, open the
 * tab and find days, dialogs and rows. The private helpers wrap the dialog steps in the order the
 * form needs: services first, which set the total time and load specialist availability, then a
 * time slot, then Next to the customer information page, whose Reserve button leads through a
 * summary and a prompt. editBooked reaches the same form from the booked day's 06:00 PM
 * reservation, so the edit tests can change its date, time or services, and they end by checking
 * the backend's copy or the calendar.
 */
package jallatro.oishikusushi.reservation;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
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
import jallatro.oishikusushi.customviews.compactCalenderView.domain.CompactCalendarView;
import jallatro.oishikusushi.fragments.ReservationAppointmentFragment;
import jallatro.oishikusushi.fragments.ReservationCustomerInformation;
import jallatro.oishikusushi.models.realm.reservation.SpecialistAvailabilityService;

import static jallatro.oishikusushi.TestSupport.click;
import static jallatro.oishikusushi.TestSupport.pullAndWait;
import static jallatro.oishikusushi.TestSupport.quiet;
import static jallatro.oishikusushi.TestSupport.waitFor;
import static jallatro.oishikusushi.TestSupport.fragment;
import static jallatro.oishikusushi.TestSupport.text;
import static jallatro.oishikusushi.reservation.ReservationScreen.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/**
 * Booking an appointment and changing one: services, specialist, time, customer information.
 */
@RunWith(RobolectricTestRunner.class)
public class ReservationAppointmentTest {

    /**
     * The form's date label pattern: full month name, two-digit day, four-digit year, in US
     * English.
     */
    private static final DateTimeFormatter SHOWN = DateTimeFormatter.ofPattern("MMMM dd, yyyy", Locale.US);

    private Backend backend;
    private MainActivity activity;
    private View root;

    @Before
    public void setUp() {
        backend = TestSupport.startBackend();
        // start and openTab come from ReservationScreen; root is the tab's view, which holds the
        // calendar and its refresh layout.
        activity = start(backend, new Intent());
        root = openTab(activity);
    }

    @After
    public void tearDown() {
        stop(backend);
    }

    private View form() {
        // Every caller reads the form right away, so quiet() runs before the view is fetched.
        quiet();
        return fragment(activity, ReservationAppointmentFragment.class).getView();
    }

    /** Opens the form of the booked day's 06:00 PM reservation from its listing. */
    private View editBooked() {
        // The 06:00 PM reservation is the pending one on the booked day; its details dialog
        // carries the edit link.
        click(row(listBookedDay(activity, root), "06:00 PM"));
        click(dialog(activity, "Reserve Details").findViewById(R.id.tv_details_edit));
        // The appointment form appears some time after the edit tap, so the helper waits for it
        // before reading it.
        waitFor(() -> fragment(activity, ReservationAppointmentFragment.class) != null);
        return form();
    }

    /** Submits the services dialog and waits for the form to show the total time. */
    private void submitServices(View form, String minutes) {
        click(dialog(activity, "Select Services").findViewById(R.id.btn_sub_categories));
        // Waits for the text the services give, e.g. "90 minutes" for Omakase Tasting alone or
        // "180 minutes" with Private Room added, which shows that the submit took effect.
        waitFor(() -> text(form, R.id.tv_approx_time).equals(minutes));
        quiet();
    }

    /** Picks a slot in the time dialog; the time check enables Submit, which shows the range. */
    private void pickTime(View form, String time) {
        click(form.findViewById(R.id.tv_select_time));
        View times = dialog(activity, "Select Time Schedule");
        click(slot(times.findViewById(R.id.rv_time_listing), time));
        // Submit stays disabled until the picked slot passes its check, so the helper waits for
        // btn_time to be enabled before tapping it.
        waitFor(() -> times.findViewById(R.id.btn_time).isEnabled());
        click(times.findViewById(R.id.btn_time));
    }

    /** Reserve, then Confirm in the summary and in the prompt. */
    private void reserve() {
        waitFor(() -> fragment(activity, ReservationCustomerInformation.class) != null);
        // Two confirmations follow Reserve: the summary dialog's second action, then confirm() for
        // the prompt.
        click(fragment(activity, ReservationCustomerInformation.class).getView().findViewById(R.id.btn_reserve));
        click(dialog(activity, "Reserve Details").findViewById(R.id.tv_details_second_action));
        confirm();
    }

    @Test
    public void anAppointmentIsBookedFromServicesToConfirmationAfterATakenSlotIsRefused() {
        // freeDay has no bookings, so a tap opens the form straight away rather than the choices
        // dialog.
        LocalDate day = freeDay();
        tapDay(root, day);
        waitFor(() -> fragment(activity, ReservationAppointmentFragment.class) != null);
        View form = form();

        click(form.findViewById(R.id.tv_select_services));
        RecyclerView services = dialog(activity, "Select Services").findViewById(R.id.rv_sub_services_listing);
        waitFor(() -> services.getChildCount() > 0);
        // Private Room and Omakase Tasting together come to 180 minutes; Omakase Tasting alone
        // gives 90 in the other tests.
        click(row(services, "Private Room"));
        click(row(services, "Omakase Tasting"));
        click(((View) services.getParent()).findViewById(R.id.btn_sub_categories));
        // Both the total time and the stored availability under "0" must be in place before a time
        // is picked.
        waitFor(() -> text(form, R.id.tv_approx_time).equals("180 minutes")
                && !new SpecialistAvailabilityService().findAllIsAvailable("0").isEmpty());
        quiet();
        assertEquals("Private Room,Omakase Tasting", text(form, R.id.tv_services_list));

        // getValue runs from 1 for Monday to 7 for Sunday, so 6 and up is a weekend day and the
        // first slot is 12:00 PM; a weekday's first slot is 11:00 AM.
        String opening = day.getDayOfWeek().getValue() >= 6 ? "12:00 PM" : "11:00 AM";
        pickTime(form, opening);
        // The range adds 180 minutes: 12:00 PM gives 03:00 PM, and 11:00 AM gives 02:00 PM.
        assertEquals(opening + " - " + (opening.startsWith("12") ? "03:00 PM" : "02:00 PM"), text(form, R.id.tv_services_time));
        // Meanwhile the only specialist for both services is booked then.
        post(backend, "create_reservation", "date", day.toString(), "time", opening, "product_ids", "4,5", "contact", "5550009999");
        // The backend now holds a reservation for products 4 and 5 at the picked slot, so Next is
        // refused with a toast and the form's refresh spinner must not be left running.
        click(form.findViewById(R.id.btn_next));
        waitFor(() -> "The selected time is no longer available.".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(((SwipeRefreshLayout) form.findViewById(R.id.swipe_appointment)).isRefreshing());

        // 03:00 PM starts no earlier than the end of the taken slot (02:00 or 03:00 PM), so this
        // time Next goes through.
        pickTime(form, "03:00 PM");
        click(form.findViewById(R.id.btn_next));
        reserve();
        waitFor(() -> "Your reservation has been booked.".equals(ShadowToast.getTextOfLatestToast()));
        CompactCalendarView calendar = root.findViewById(R.id.compactcalendar_view);
        // Once the calendar reloads, the new booking shows as one event keyed by the day's
        // midnight.
        waitFor(() -> calendar.getEvents(midnight(day)).size() == 1);
    }

    @Test
    public void aPullInTheTimeDialogReloadsItsSlotsAndOneIsStillPicked() {
        tapDay(root, freeDay());
        waitFor(() -> fragment(activity, ReservationAppointmentFragment.class) != null);
        View form = form();
        click(form.findViewById(R.id.tv_select_services));
        RecyclerView services = dialog(activity, "Select Services").findViewById(R.id.rv_sub_services_listing);
        waitFor(() -> services.getChildCount() > 0);
        click(row(services, "Omakase Tasting"));
        click(((View) services.getParent()).findViewById(R.id.btn_sub_categories));
        waitFor(() -> text(form, R.id.tv_approx_time).equals("90 minutes")
                && !new SpecialistAvailabilityService().findAllIsAvailable("0").isEmpty());
        quiet();

        click(form.findViewById(R.id.tv_select_time));
        View times = dialog(activity, "Select Time Schedule");
        // Pulls the time dialog before picking; 03:00 PM must still be pickable among the reloaded
        // slots.
        pullAndWait(times.findViewById(R.id.swipe_time));
        click(slot(times.findViewById(R.id.rv_time_listing), "03:00 PM"));
        waitFor(() -> times.findViewById(R.id.btn_time).isEnabled());
        click(times.findViewById(R.id.btn_time));
        // With only Omakase Tasting picked, 90 minutes from 03:00 PM gives 04:30 PM.
        assertEquals("03:00 PM - 04:30 PM", text(form, R.id.tv_services_time));
    }

    @Test
    public void aServiceAddedToAnEditedReservationKeepsItsEarlierServices() {
        View form = editBooked();

        // The reservation has Omakase Tasting; the member adds Private Room.
        click(form.findViewById(R.id.tv_select_services));
        RecyclerView services = dialog(activity, "Select Services").findViewById(R.id.rv_sub_services_listing);
        waitFor(() -> services.getChildCount() > 0);
        // Private Room's 90 minutes added to the booked Omakase Tasting's 90 minutes makes 180.
        click(row(services, "Private Room"));
        submitServices(form, "180 minutes");

        // Opened again, the picker still has both services checked.
        click(form.findViewById(R.id.tv_select_services));
        // Submitting with no change keeps 180 minutes only if both services are still checked in
        // the reopened picker.
        submitServices(form, "180 minutes");
        assertEquals("Private Room,Omakase Tasting", text(form, R.id.tv_services_list));
    }

    @Test
    public void aPendingReservationIsMovedToANewDateAndTimeAndTheCalendarTakesTapsAgain() {
        View form = editBooked();

        LocalDate day = freeDay();
        click(form.findViewById(R.id.tv_appointment_date));
        // The date dialog holds a calendar that tapDay can tap, and Update writes the picked day
        // back to the form.
        View dates = dialog(activity, "reservationDialog");
        tapDay(dates, day);
        click(dates.findViewById(R.id.btn_update));
        assertEquals(day.format(SHOWN), text(form, R.id.tv_appointment_date));

        click(form.findViewById(R.id.tv_select_services));
        // Submitting the services unchanged gives 90 minutes, the booked Omakase Tasting alone.
        submitServices(form, "90 minutes");
        pickTime(form, "03:00 PM");
        click(form.findViewById(R.id.btn_next));
        reserve();
        waitFor(() -> "Your reservation has been updated.".equals(ShadowToast.getTextOfLatestToast()));

        // Asks the backend directly for the member's reservations on the new day: there must be
        // exactly one, at 03:00 PM, with Ann Lee as sales_person.
        JsonElement moved = post(backend, "get_refresh_events_app", "date", day.toString(), "mobile", MEMBER).get("respmsg");
        assertEquals(1, moved.getAsJsonArray().size());
        JsonObject reservation = moved.getAsJsonArray().get(0).getAsJsonObject();
        assertEquals("03:00 PM", reservation.get("normal_time").getAsString());
        assertEquals("Ann Lee", reservation.get("sales_person").getAsString());

        // The calendar takes day taps again: a day with bookings offers its choices.
        quiet();
        // After the edit, a tap on the booked day must still open the choices dialog with its
        // make-appointment button.
        tapDay(root, bookedDay());
        assertEquals(View.VISIBLE, dialog(activity, "setting").findViewById(R.id.btn_make_appointment).getVisibility());
    }
}
