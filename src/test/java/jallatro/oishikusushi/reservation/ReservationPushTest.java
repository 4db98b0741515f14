package jallatro.oishikusushi.reservation;

import android.content.Intent;
import android.view.View;

import com.google.gson.JsonElement;

import java.time.format.DateTimeFormatter;
import java.util.Locale;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import jallatro.oishikusushi.R;
import jallatro.oishikusushi.TestSupport;
import jallatro.oishikusushi.activities.MainActivity;
import jallatro.oishikusushi.backend.Backend;
import jallatro.oishikusushi.fragments.ReservationAppointmentFragment;

import static jallatro.oishikusushi.TestSupport.click;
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

    private Backend backend;

    @Before
    public void setUp() {
        backend = TestSupport.startBackend();
    }

    @After
    public void tearDown() {
        stop(backend);
    }

    @Test
    public void aReservationFromAPushOpensItsDetailsAndItsForm() {
        String id = null;
        for (JsonElement row : post(backend, "get_refresh_events_app", "date", bookedDay().toString(), "mobile", MEMBER)
                .getAsJsonArray("respmsg")) {
            if (row.getAsJsonObject().get("normal_time").getAsString().equals("06:00 PM")) {
                id = row.getAsJsonObject().get("id").getAsString();
            }
        }
        MainActivity activity = start(backend, new Intent().putExtra("page", "Reservation").putExtra("id", id));

        View details = dialog(activity, "Reserve Details");
        String day = bookedDay().format(DateTimeFormatter.ofPattern("MMMM dd, yyyy", Locale.US));
        assertEquals(day, text(details, R.id.tv_details_date));
        assertEquals("06:00 PM", text(details, R.id.tv_details_time));
        assertEquals("Ann Lee", text(details, R.id.tv_details_specialist));
        assertEquals("Omakase Tasting", text(details, R.id.tv_details_services));

        click(details.findViewById(R.id.tv_details_edit));
        waitFor(() -> fragment(activity, ReservationAppointmentFragment.class) != null);
        View form = fragment(activity, ReservationAppointmentFragment.class).getView();
        assertEquals(day, text(form, R.id.tv_appointment_date));
        assertEquals("90 minutes", text(form, R.id.tv_approx_time));
        assertEquals("06:00 PM - 07:30 PM", text(form, R.id.tv_services_time));
    }
}
