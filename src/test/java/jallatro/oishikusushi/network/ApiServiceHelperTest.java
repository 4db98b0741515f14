/*
 * Calls ApiServiceHelper methods against a local back-end and records what reaches its
 * OnApiRequestListener. Each callback appends start, success or failed with its tag, keeps the
 * reply or error, and notes whether it ran on the main looper. awaitEnd stops at two events, so
 * every test expects one start and one ending callback. setUp gives RetrofitSingleton a base URL,
 * while the backend.url system property decides where requests really go, as the last two tests
 * show.
 */
package jallatro.oishikusushi.network;

import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.ConnectException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import jallatro.oishikusushi.R;
import jallatro.oishikusushi.backend.Backend;
import jallatro.oishikusushi.helper.ApiServiceHelper;
import jallatro.oishikusushi.interfaces.OnApiRequestListener;
import jallatro.oishikusushi.models.QrCode;
import jallatro.oishikusushi.models.UniversalModel;
import jallatro.oishikusushi.models.geolocation.GeoLocation;
import jallatro.oishikusushi.singletons.RetrofitSingleton;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The network layer's rules, through ApiServiceHelper and RetrofitSingleton against the back-end
 * stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class ApiServiceHelperTest {

    private Backend backend;
    private final List<String> events = new ArrayList<>();
    private Object reply;
    private Throwable error;
    /**
     * Starts true and is ANDed on each callback, so a single callback off the main looper leaves
     * it false.
     */
    private boolean allOnMainThread = true;

    private final ApiServiceHelper apiServiceHelper = new ApiServiceHelper(new OnApiRequestListener() {
        @Override
        public void onApiRequestStart(String tag) {
            record("start " + tag);
        }

        @Override
        public void onApiRequestFailed(String tag, Throwable t) {
            record("failed " + tag);
            error = t;
        }

        @Override
        public void onApiRequestSuccess(String tag, Object response) {
            record("success " + tag);
            reply = response;
        }
    });

    private void record(String event) {
        events.add(event);
        allOnMainThread &= Looper.myLooper() == Looper.getMainLooper();
    }

    @Before
    public void setUp() {
        backend = Backend.start();
        // A base URL set in code; requests still reach the back-end, which the last test checks
        // with another host.
        RetrofitSingleton.getInstance().changeBaseUrl("https://loyalty.example/");
    }

    @After
    public void tearDown() {
        // Null when a test has already stopped the back-end itself.
        if (backend != null) {
            backend.stop();
        }
        // Clears the property one test sets, so it does not reach later tests.
        System.clearProperty("backend.url");
    }

    /** Runs the main looper until the request has ended (bounded). */
    private void awaitEnd() throws InterruptedException {
        // At most 1000 rounds of 10 ms, about ten seconds; each round idles the main looper, where
        // the callbacks are delivered, and the loop ends once start and an ending event are in.
        for (int i = 0; i < 1000 && events.size() < 2; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void aReplyReachesSuccessUnderItsTagAndTypeOnTheMainThread() throws Exception {
        apiServiceHelper.getMerchantProfile("get_profile_with_merchant_for_mobile", "1261");
        awaitEnd();

        assertEquals(Arrays.asList("start get_profile_with_merchant_for_mobile", "success get_profile_with_merchant_for_mobile"), events);
        // "0000" is the response code the reply carries here.
        assertEquals("0000", ((UniversalModel) reply).getRespcode());
        assertTrue(allOnMainThread);
    }

    @Test
    public void aWrongSessionIsRefusedWithTheAppsInvalidSessionText() throws Exception {
        // An unknown session still comes back through the success callback, not the failed one,
        // with code 911 and the app's own invalid-session text as the message.
        apiServiceHelper.getMerchantBalance("api_get_merchant_customer_balance", "no-such-session", "1261");
        awaitEnd();

        UniversalModel universalModel = (UniversalModel) reply;
        assertEquals("success api_get_merchant_customer_balance", events.get(1));
        assertEquals("911", universalModel.getRespcode());
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.warn_invalid_session), universalModel.getRespmsg());
    }

    @Test
    public void aRefusedConnectionReachesFailedUnderItsTag() throws Exception {
        String url = backend.url();
        backend.stop();
        backend = null;
        // The property keeps the stopped server's address, so the request goes where nothing
        // listens and the connection is refused.
        System.setProperty("backend.url", url);

        apiServiceHelper.getBranches("get_branches", "any", "1261");
        awaitEnd();

        assertEquals(Arrays.asList("start get_branches", "failed get_branches"), events);
        assertTrue(error instanceof ConnectException);
        assertTrue(allOnMainThread);
    }

    @Test
    public void theQrCallsComeBackAsEncryptCode() throws Exception {
        // The QR call is recorded under the tag "api/encryptCode", though no tag is passed to it.
        RetrofitSingleton.getInstance().changeBaseUrl("https://api.rewards-app.example/");
        apiServiceHelper.getQrCodeEncryptPromotion("1261", "1001", "PROMOTION", "DEAL1");
        awaitEnd();

        assertEquals(Arrays.asList("start api/encryptCode", "success api/encryptCode"), events);
        assertFalse(((QrCode) reply).getQrCode().isEmpty());
    }

    @Test
    public void theBackendSettingWinsOverTheBaseUrlTheCodeSets() throws Exception {
        RetrofitSingleton.getInstance().changeBaseUrl("http://maps.googleapis.com/maps/");
        apiServiceHelper.getGeoLocationDistance("40.7128,-74.0060", "40.7130,-74.0060");
        awaitEnd();

        assertEquals(Arrays.asList("start get_geolocation_distance", "success get_geolocation_distance"), events);
        // A reply with status "OK" shows the request went to the back-end named by the property,
        // not to the base URL set just before.
        assertEquals("OK", ((GeoLocation) reply).getStatus());
    }
}
