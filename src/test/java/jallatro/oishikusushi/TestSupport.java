package jallatro.oishikusushi;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Base64;
import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import jallatro.oishikusushi.activities.MainActivity;
import jallatro.oishikusushi.backend.Backend;
import jallatro.oishikusushi.base.BaseActivity;
import jallatro.oishikusushi.helper.ApiServiceHelper;
import jallatro.oishikusushi.helper.PrefsHelper;
import jallatro.oishikusushi.interfaces.OnApiRequestListener;
import jallatro.oishikusushi.models.UniversalModel;
import jallatro.oishikusushi.models.realm.CountriesService;
import jallatro.oishikusushi.models.realm.reservation.MerchantDetailService;
import jallatro.oishikusushi.services.ApiRequestService;
import jallatro.oishikusushi.singletons.RetrofitSingleton;
import okhttp3.Dispatcher;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Steps every screen test shares: the back-end stand-in, driving the main looper, the service
 * MainActivity binds, a signed-in member, the next activity a screen started, and on the main
 * screen: its tabs, fragments, pulls, list rows, texts, progress dialog and QR codes.
 */
public final class TestSupport {

    private TestSupport() {
    }

    /**
     * Sets the device's zone to one where the hour of day now, kept as that hour in the booking
     * merchant's zone (as the date picker keeps it), lies on another day, two hours clear of
     * midnight. tearDown puts the zone back with TimeZone.setDefault(null).
     */
    public static void deviceZoneAcrossMidnightFromTheMerchant() {
        long now = System.currentTimeMillis();
        TimeZone merchant = TimeZone.getTimeZone(new MerchantDetailService().getTimezoneGmt("72"));
        for (int hours = 14; hours >= -12; hours--) {
            TimeZone device = TimeZone.getTimeZone(String.format(Locale.US, "GMT%+d", hours));
            int shown = Calendar.getInstance(device).get(Calendar.HOUR_OF_DAY)
                    + (device.getOffset(now) - merchant.getOffset(now)) / 3600000;
            if (shown >= 26 || shown < -2) {
                TimeZone.setDefault(device);
                return;
            }
        }
        fail("no zone");
    }

    /** Starts the back-end stand-in (the "backend.url" property points the app at it). */
    public static Backend startBackend() {
        return Backend.start();
    }

    /**
     * Lets the replies on the way be handled first (else the next test would run them on this
     * one's screens), stops the stand-in and runs what the main looper still holds (ButterKnife's
     * click re-arm).
     */
    public static void stopBackend(Backend backend) {
        quiet();
        backend.stop();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper, 10 ms of clock at a time, until the condition holds; fails after 10 s. */
    public static void waitFor(BooleanSupplier condition) {
        for (int i = 0; i < 1000; i++) {
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
        fail("condition not met in 10 s");
    }

    /**
     * Waits until no request is on the way and every reply has been handled, also those of the
     * requests the replies started. The spinner is no such sign: the first reply stops it while
     * others are still on the way.
     */
    public static void quiet() {
        Dispatcher dispatcher = RetrofitSingleton.getClient().dispatcher();
        for (int i = 0; i < 2; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            waitFor(() -> dispatcher.runningCallsCount() + dispatcher.queuedCallsCount() == 0);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Clicks and idles, so ButterKnife's debouncing listener takes the next click too. */
    public static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Makes bindService hand ApiRequestService's binder to MainActivity, as Android would. */
    public static void bindApiRequestService() {
        Application application = RuntimeEnvironment.getApplication();
        ApiRequestService service = Robolectric.setupService(ApiRequestService.class);
        shadowOf(application).setComponentNameAndServiceForBindService(
                new ComponentName(application, ApiRequestService.class), service.onBind(new Intent()));
    }

    /**
     * Puts a signed-in member in place as the sign-in screens leave it: "my_number", the session
     * (from the stand-in's sessionOf) through loginSession, "merchant_id", and the merchant profile
     * and member profile stored through the app's parsers. Returns the session.
     */
    public static String signIn(Backend backend, String mobile) {
        String session = backend.sessionOf(mobile);
        BaseActivity activity = Robolectric.buildActivity(BaseActivity.class).create().get();
        PrefsHelper.setString(activity, "my_number", mobile);
        activity.loginSession(new Gson().fromJson("{\"respcode\":\"0000\",\"respmsg\":\"" + session + "\"}",
                UniversalModel.class), "TestSupport");
        PrefsHelper.setString(activity, "merchant_id", "1261");
        UniversalModel[] reply = new UniversalModel[1];
        ApiServiceHelper apiServiceHelper = new ApiServiceHelper(new OnApiRequestListener() {
            @Override
            public void onApiRequestStart(String tag) {
            }

            @Override
            public void onApiRequestFailed(String tag, Throwable t) {
                throw new AssertionError(tag + " failed", t);
            }

            @Override
            public void onApiRequestSuccess(String tag, Object response) {
                reply[0] = (UniversalModel) response;
            }
        });
        apiServiceHelper.getMerchantProfile("get_profile_with_merchant_for_mobile", "1261");
        waitFor(() -> reply[0] != null);
        activity.merchantInfoJson(reply[0]);
        reply[0] = null;
        apiServiceHelper.getCustomerProfileV2("get_profile_with_customer_for_mobile", session, mobile, "1261");
        waitFor(() -> reply[0] != null);
        activity.userInfoJson(reply[0]);
        return session;
    }

    /** Builds (through setup()) the activity that the given one started last. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T startNext(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertNotNull("no activity started", intent);
        try {
            Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Starts the main screen as the signed-in member and waits for its data load (countries last). */
    public static MainActivity launch() {
        return launch(MainActivity.class);
    }

    /** Starts the main screen (or a kind of it) and waits for its data load (countries last). */
    public static <T extends MainActivity> T launch(Class<T> type) {
        bindApiRequestService();
        T activity = Robolectric.buildActivity(type).setup().get();
        waitFor(() -> !new CountriesService().findAll().isEmpty());
        return activity;
    }

    /** Selects the tab with this title. */
    public static void select(TabLayout tabs, String title) {
        for (int i = 0; i < tabs.getTabCount(); i++) {
            if (title.contentEquals(tabs.getTabAt(i).getText())) {
                tabs.getTabAt(i).select();
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        fail("no tab " + title);
    }

    /** Selects the main tab with this title. */
    public static void tab(MainActivity activity, String title) {
        select(activity.findViewById(R.id.tab_layout), title);
    }

    public static boolean selected(MainActivity activity, String title) {
        TabLayout tabs = activity.findViewById(R.id.tab_layout);
        return title.contentEquals(tabs.getTabAt(tabs.getSelectedTabPosition()).getText());
    }

    @SuppressWarnings("unchecked")
    public static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return (T) fragment;
            }
        }
        return null;
    }

    /** The view the container shows, once a fragment of this type is in it. */
    public static View shown(FragmentActivity activity, int container, Class<? extends Fragment> type) {
        waitFor(() -> type.isInstance(activity.getSupportFragmentManager().findFragmentById(container))
                && activity.getSupportFragmentManager().findFragmentById(container).getView() != null);
        return activity.getSupportFragmentManager().findFragmentById(container).getView();
    }

    /**
     * Pulls the layout down, as a finger would, and waits until a reply has stopped the spinner and
     * the pull's chain is done.
     */
    public static void pullAndWait(SwipeRefreshLayout layout) {
        try {
            java.lang.reflect.Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
            listener.setAccessible(true);
            layout.setRefreshing(true);
            ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        waitFor(() -> !layout.isRefreshing());
        quiet();
    }

    /**
     * Scrolls the list to this position, as a member would to reach its end. The page the scroll
     * asks for may come in before this returns, so callers wait for it rather than read a row.
     */
    public static void scrollTo(RecyclerView list, int position) {
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The row at this position, scrolled into view. */
    public static View row(RecyclerView list, int position) {
        scrollTo(list, position);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** A request to the stand-in made by someone else than this app (here: the member's other phone). */
    public static void post(Backend backend, String tag, String query) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(backend.url() + tag + "?" + query).openConnection();
            connection.setRequestMethod("POST");
            connection.getInputStream().close();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Whether a progress dialog is up. */
    public static boolean progressShown() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof ProgressDialog && dialog.isShowing()) {
                return true;
            }
        }
        return false;
    }

    /** Waits for the QR code in the image view and returns what it carries (the request's fields). */
    public static String qrPayload(ImageView imageView) throws Exception {
        waitFor(() -> imageView.getDrawable() instanceof BitmapDrawable);
        Bitmap bitmap = ((BitmapDrawable) imageView.getDrawable()).getBitmap();
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        String text = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels)))).getText();
        return new String(Base64.getUrlDecoder().decode(text), StandardCharsets.UTF_8);
    }
}
