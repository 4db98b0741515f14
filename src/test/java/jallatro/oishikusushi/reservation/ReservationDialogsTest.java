package jallatro.oishikusushi.reservation;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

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
import jallatro.oishikusushi.fragments.ReservationListingFragment;

import static jallatro.oishikusushi.TestSupport.click;
import static jallatro.oishikusushi.TestSupport.fragment;
import static jallatro.oishikusushi.TestSupport.quiet;
import static jallatro.oishikusushi.TestSupport.text;
import static jallatro.oishikusushi.TestSupport.waitFor;
import static jallatro.oishikusushi.reservation.ReservationScreen.*;
import static org.junit.Assert.assertEquals;

/**
 * The dialogs of the appointment form: the services picker.
 */
@RunWith(RobolectricTestRunner.class)
public class ReservationDialogsTest {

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

    /** Submits the services dialog and waits for the form to show the total time. */
    private void submitServices(View form, String minutes) {
        click(dialog(activity, "Select Services").findViewById(R.id.btn_sub_categories));
        waitFor(() -> text(form, R.id.tv_approx_time).equals(minutes));
        quiet();
    }

    @Test
    public void aServiceAddedToAnEditedReservationKeepsItsEarlierServices() {
        tapDay(root, bookedDay());
        click(dialog(activity, "setting").findViewById(R.id.btn_view_events));
        waitFor(() -> fragment(activity, ReservationListingFragment.class) != null);
        RecyclerView rows = fragment(activity, ReservationListingFragment.class).getView().findViewById(R.id.rv_res_listing);
        waitFor(() -> rows.getChildCount() == 2);
        click(row(rows, "06:00 PM"));
        click(dialog(activity, "Reserve Details").findViewById(R.id.tv_details_edit));
        waitFor(() -> fragment(activity, ReservationAppointmentFragment.class) != null);
        quiet();
        View form = fragment(activity, ReservationAppointmentFragment.class).getView();

        // The reservation has Omakase Tasting; the member adds Private Room.
        click(form.findViewById(R.id.tv_select_services));
        RecyclerView services = dialog(activity, "Select Services").findViewById(R.id.rv_sub_services_listing);
        waitFor(() -> services.getChildCount() > 0);
        click(row(services, "Private Room"));
        submitServices(form, "180 minutes");

        // Opened again, the picker still has both services checked.
        click(form.findViewById(R.id.tv_select_services));
        submitServices(form, "180 minutes");
        assertEquals("Private Room,Omakase Tasting", text(form, R.id.tv_services_list));
    }
}
