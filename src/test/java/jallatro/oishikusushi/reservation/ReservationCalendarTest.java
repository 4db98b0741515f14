/*
 * Robolectric tests of the Reservation tab's month calendar, with a fresh backend per test and the
 * tab opened in setUp through ReservationScreen. They check the month header and event marks, that
 * a pull shows a booking posted straight to the backend, and what a day tap leads to. A past day
 * and a closed Monday give a toast, a free day opens the appointment form and a booked day opens
 * the choices dialog. One test reads the fragment manager's listener list by reflection to count
 * what the Reservation fragment leaves behind after the tab is reopened.
 */
package jallatro.oishikusushi.reservation;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentManager;
import android.view.View;

import java.lang.reflect.Field;
import java.time.LocalDate;
import java.time.YearMonth;
import java.time.format.DateTimeFormatter;
import java.util.List;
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
import jallatro.oishikusushi.fragments.ReservationFragment;

import static jallatro.oishikusushi.TestSupport.click;
import static jallatro.oishikusushi.TestSupport.quiet;
import static jallatro.oishikusushi.TestSupport.waitFor;
import static jallatro.oishikusushi.TestSupport.fragment;
import static jallatro.oishikusushi.TestSupport.pullAndWait;
import static jallatro.oishikusushi.TestSupport.text;
import static jallatro.oishikusushi.reservation.ReservationScreen.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/**
 * The Reservation tab's month calendar and what a tap on a day leads to.
 */
@RunWith(RobolectricTestRunner.class)
public class ReservationCalendarTest {

    private Backend backend;
    private MainActivity activity;
    private View root;

    @Before
    public void setUp() {
        backend = TestSupport.startBackend();
        activity = start(backend, new Intent());
        root = openTab(activity);
    }

    @After
    public void tearDown() {
        stop(backend);
    }

    @Test
    public void theMonthIsMarkedAndTheArrowsAndAPullReloadIt() {
        // The calendar keys its events by each day's midnight, hence the midnight() lookups below.
        CompactCalendarView calendar = root.findViewById(R.id.compactcalendar_view);
        YearMonth month = YearMonth.from(bookedDay());
        // Moves one month ahead to check the header's full month name and year, then back, so the
        // booked day's month is on screen before events are counted.
        showMonth(root, month.plusMonths(1));
        assertEquals(month.plusMonths(1).format(DateTimeFormatter.ofPattern("MMMM yyyy", Locale.US)), text(root, R.id.tv_date_header));
        showMonth(root, month);
        // Two events on the booked day, the 1 PM and 6 PM reservations, and none on the day after.
        assertEquals(2, calendar.getEvents(midnight(bookedDay())).size());
        assertEquals(0, calendar.getEvents(midnight(bookedDay().plusDays(1))).size());

        // Posted straight to the backend, so the calendar learns of it only through the pull: the
        // count goes from 2 to 3.
        post(backend, "create_reservation", "date", bookedDay().toString(), "time", "15:00:00", "product_ids", "3", "contact", MEMBER);
        pullAndWait(root.findViewById(R.id.swipe_reservation));
        assertEquals(3, calendar.getEvents(midnight(bookedDay())).size());
    }

    /** The back-stack listeners the Reservation tab has added to the activity's fragment manager. */
    private int reservationListeners() throws ReflectiveOperationException {
        FragmentManager manager = activity.getSupportFragmentManager();
        // Reads the support fragment manager's private mBackStackChangeListeners list by
        // reflection; a listener counts when its class name starts with ReservationFragment's name
        // plus "$", which marks a nested or anonymous class of that fragment.
        Field field = manager.getClass().getDeclaredField("mBackStackChangeListeners");
        field.setAccessible(true);
        int count = 0;
        for (Object listener : (List<?>) field.get(manager)) {
            count += listener.getClass().getName().startsWith(ReservationFragment.class.getName() + "$") ? 1 : 0;
        }
        return count;
    }

    @Test
    public void comingBackToTheTabRebuildsItWithOneListener() throws ReflectiveOperationException {
        TabLayout tabs = activity.findViewById(R.id.tab_layout_home);
        // Two rounds of leaving tab 1 for tab 0 and coming back; exactly one listener must remain
        // afterwards, so each rebuild does not add another.
        for (int i = 0; i < 2; i++) {
            tabs.getTabAt(0).select();
            tabs.getTabAt(1).select();
            quiet();
        }
        assertEquals(1, reservationListeners());
    }

    @Test
    public void aPastDayIsRefused() {
        LocalDate yesterday = today().minusDays(1);
        // If yesterday was a Monday, a closed day, the test steps back one more day so that the
        // past-day toast is the one shown, not the closed-day toast.
        tapDay(root, yesterday.getDayOfWeek() == java.time.DayOfWeek.MONDAY ? yesterday.minusDays(1) : yesterday);
        quiet();
        assertEquals("You cannot reserve on the previous date.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aClosedDayIsRefusedWithTheStoresReason() {
        // Searches from tomorrow for the next Monday, so the day lies ahead and only the
        // closed-day rule refuses it; when today is a Monday it lands a week ahead.
        LocalDate monday = today().plusDays(1);
        while (monday.getDayOfWeek() != java.time.DayOfWeek.MONDAY) {
            monday = monday.plusDays(1);
        }
        tapDay(root, monday);
        quiet();
        assertEquals("The store is closed on Monday.", ShadowToast.getTextOfLatestToast());
        // No choices dialog is opened under the "setting" tag.
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("setting"));
    }

    @Test
    public void anOpenDayOpensTheAppointmentForm() {
        tapDay(root, freeDay());
        waitFor(() -> fragment(activity, ReservationAppointmentFragment.class) != null);
        View form = fragment(activity, ReservationAppointmentFragment.class).getView();
        // The form opens on the tapped day, written with the full month name.
        assertEquals(freeDay().format(DateTimeFormatter.ofPattern("MMMM dd, yyyy", Locale.US)), text(form, R.id.tv_appointment_date));
    }

    @Test
    public void aDayWithBookingsOffersItsChoices() {
        tapDay(root, bookedDay());
        View choices = dialog(activity, "setting");
        assertEquals(View.VISIBLE, choices.findViewById(R.id.btn_make_appointment).getVisibility());

        // Make Appointment in the choices dialog leads to the same form, set on the booked day.
        click(choices.findViewById(R.id.btn_make_appointment));
        waitFor(() -> fragment(activity, ReservationAppointmentFragment.class) != null);
        assertEquals(bookedDay().format(DateTimeFormatter.ofPattern("MMMM dd, yyyy", Locale.US)),
                text(fragment(activity, ReservationAppointmentFragment.class).getView(), R.id.tv_appointment_date));
    }
}
