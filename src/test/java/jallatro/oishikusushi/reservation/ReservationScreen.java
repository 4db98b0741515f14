package jallatro.oishikusushi.reservation;

import static jallatro.oishikusushi.TestSupport.fragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.DialogFragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.YearMonth;
import java.time.ZoneId;
import java.util.Date;
import java.util.Scanner;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import jallatro.oishikusushi.R;
import jallatro.oishikusushi.TestSupport;
import jallatro.oishikusushi.activities.MainActivity;
import jallatro.oishikusushi.backend.Backend;
import jallatro.oishikusushi.customviews.compactCalenderView.domain.CompactCalendarView;
import jallatro.oishikusushi.fragments.ReservationFragment;
import jallatro.oishikusushi.fragments.ReservationListingFragment;
import jallatro.oishikusushi.helper.AppConstant;
import jallatro.oishikusushi.models.realm.reservation.MerchantDetailService;

import static jallatro.oishikusushi.TestSupport.click;
import static jallatro.oishikusushi.TestSupport.quiet;
import static jallatro.oishikusushi.TestSupport.waitFor;
import static org.robolectric.Shadows.shadowOf;

/**
 * Steps the reservation tests share: the signed-in member's app on the Reservation tab, the
 * booking merchant's calendar days, and the dialogs the screens open.
 */
final class ReservationScreen {

    /** The booking merchant's time zone in the stand-in's seed; it is closed on Mondays. */
    static final ZoneId ZONE = ZoneId.of("America/Los_Angeles");
    static final String MEMBER = "15551234567";
    private static final String REAL_SPINNER = "robolectric.useRealSpinnerSelection";

    private ReservationScreen() {
    }

    /** Stops the stand-in and gives the other tests Robolectric's usual spinners back. */
    static void stop(Backend backend) {
        System.clearProperty(REAL_SPINNER);
        TestSupport.stopBackend(backend);
    }

    static LocalDate today() {
        return LocalDate.now(ZONE);
    }

    /** The day, or the next one when the merchant is closed that day. */
    static LocalDate open(LocalDate day) {
        return day.getDayOfWeek() == DayOfWeek.MONDAY ? day.plusDays(1) : day;
    }

    /** The day of the seeded reservations at 1 PM (confirmed) and 6 PM (pending). */
    static LocalDate bookedDay() {
        return open(today().plusDays(2));
    }

    /** A future open day with no seeded reservation. */
    static LocalDate freeDay() {
        return open(today().plusDays(4));
    }

    /**
     * Signs the member in and starts the main screen, as the sign-in screens leave it, with the
     * reservation flags as a new process has them. Spinners report a selection as a device does
     * (a changed one, on layout), not on every setSelection call.
     */
    static MainActivity start(Backend backend, Intent intent) {
        System.setProperty(REAL_SPINNER, "true");
        AppConstant.IS_CLICK_RESERVATION_TAB = false;
        AppConstant.REFRESH_RESERVATION = false;
        AppConstant.ONCHANGE_SERVICE = false;
        TestSupport.signIn(backend, MEMBER);
        TestSupport.bindApiRequestService();
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    /** Opens the Home tab's Reservation page and waits for the month and the merchant details. */
    static View openTab(MainActivity activity) {
        waitFor(() -> activity.findViewById(R.id.tab_layout_home) != null
                && ((TabLayout) activity.findViewById(R.id.tab_layout_home)).getTabCount() > 1);
        ((TabLayout) activity.findViewById(R.id.tab_layout_home)).getTabAt(1).select();
        shadowOf(Looper.getMainLooper()).idle();
        View root = fragment(activity, ReservationFragment.class).getView();
        waitFor(() -> root.findViewById(R.id.rl_calendar).getVisibility() == View.VISIBLE
                && !new MerchantDetailService().getTimezoneGmt("72").isEmpty() && !busy(root));
        quiet();
        return root;
    }

    static boolean busy(View root) {
        return ((SwipeRefreshLayout) root.findViewById(R.id.swipe_reservation)).isRefreshing();
    }

    static Date midnight(LocalDate day) {
        return Date.from(day.atStartOfDay(ZONE).toInstant());
    }

    /**
     * Goes to the day's month and taps the day's cell: a row of day names, then six week rows
     * starting on Sunday.
     */
    static void tapDay(View root, LocalDate day) {
        CompactCalendarView calendar = root.findViewById(R.id.compactcalendar_view);
        YearMonth month = YearMonth.from(day);
        showMonth(root, month);
        int cell = month.atDay(1).getDayOfWeek().getValue() % 7 + day.getDayOfMonth() - 1;
        float x = (cell % 7 + 0.5f) * calendar.getWidth() / 7f;
        float y = (cell / 7 + 1.5f) * calendar.getHeight() / 7f;
        calendar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        calendar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Goes to the month with the arrows, waiting for each month load. */
    static void showMonth(View root, YearMonth month) {
        CompactCalendarView calendar = root.findViewById(R.id.compactcalendar_view);
        YearMonth shown;
        while (!(shown = YearMonth.from(calendar.getFirstDayOfCurrentMonth().toInstant().atZone(ZONE))).equals(month)) {
            click(root.findViewById(shown.isBefore(month) ? R.id.iv_arrow_next : R.id.iv_arrow_prev));
            quiet();
        }
    }

    /**
     * Taps the day with the 1 PM (confirmed) and 6 PM (pending) reservations, then View; returns
     * the listing's rows once both show.
     */
    static RecyclerView listBookedDay(MainActivity activity, View root) {
        tapDay(root, bookedDay());
        click(dialog(activity, "setting").findViewById(R.id.btn_view_events));
        waitFor(() -> fragment(activity, ReservationListingFragment.class) != null);
        RecyclerView rows = fragment(activity, ReservationListingFragment.class).getView().findViewById(R.id.rv_res_listing);
        waitFor(() -> rows.getChildCount() == 2);
        return rows;
    }

    /** The window of the dialog fragment shown under the tag, once it shows. */
    static View dialog(MainActivity activity, String tag) {
        waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag(tag) instanceof DialogFragment
                && ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag)).getDialog() != null
                && ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag)).getDialog().isShowing());
        return ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag)).getDialog().getWindow().getDecorView();
    }

    /** The message of the confirm dialog on top, after tapping its positive button. */
    static String confirm() {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        String message = ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
        click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        return message;
    }

    /**
     * Confirms the prompt on top, waits for the acknowledgement the reply brings and returns its
     * message, after tapping its OK.
     */
    static String confirmAndAcknowledge() {
        android.app.Dialog prompt = ShadowDialog.getLatestDialog();
        confirm();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog() != prompt
                && ShadowDialog.getLatestDialog().isShowing());
        return confirm();
    }

    /** The list row that shows a text starting with the given text. */
    static View row(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (withText(list.getChildAt(i), text) != null) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + text);
    }

    private static View withText(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().startsWith(text)) {
            return view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                View found = withText(((android.view.ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The row of a time slot, scrolled into view. */
    static View slot(RecyclerView list, String time) {
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            shadowOf(Looper.getMainLooper()).idle();
            View row = list.findViewHolderForAdapterPosition(i).itemView;
            if (((TextView) row).getText().toString().equals(time)) {
                return row;
            }
        }
        throw new AssertionError("no slot " + time);
    }

    /** A request to the stand-in made by someone else than the app (another customer, the store). */
    static JsonObject post(Backend backend, String tag, String... pairs) {
        try {
            StringBuilder form = new StringBuilder();
            for (int i = 0; i < pairs.length; i += 2) {
                form.append(i == 0 ? "" : "&").append(pairs[i]).append('=').append(URLEncoder.encode(pairs[i + 1], "UTF-8"));
            }
            HttpURLConnection connection = (HttpURLConnection) new URL(backend.url() + tag).openConnection();
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(form.toString().getBytes(StandardCharsets.UTF_8));
            }
            try (InputStream in = connection.getInputStream(); Scanner scanner = new Scanner(in, "UTF-8")) {
                return new Gson().fromJson(scanner.useDelimiter("\\A").next(), JsonObject.class);
            }
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
