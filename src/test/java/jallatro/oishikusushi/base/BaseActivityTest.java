/*
 * Exercises BaseActivity's members as the screens call them, on a fresh activity that setUp builds
 * for each test. reply turns a JSON fragment into a UniversalModel with respcode "0000", and send
 * runs one ApiServiceHelper request and polls the main looper until the success or failure
 * callback fills its slot. The tests cover the session across sign-in and sign-out, the theme
 * colour, replacing the stored merchant, a QR image read back with ZXing, YouTube id parsing,
 * keeping a service's specialists and one progress dialog shared by a chain of requests.
 */
package jallatro.oishikusushi.base;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.google.gson.Gson;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.util.function.Consumer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import jallatro.oishikusushi.R;
import jallatro.oishikusushi.backend.Backend;
import jallatro.oishikusushi.helper.ApiServiceHelper;
import jallatro.oishikusushi.helper.AppConstant;
import jallatro.oishikusushi.helper.PrefsHelper;
import jallatro.oishikusushi.interfaces.OnApiRequestListener;
import jallatro.oishikusushi.models.UniversalModel;
import jallatro.oishikusushi.models.realm.MerchantInfoService;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/**
 * The BaseActivity rules the screens rest on, through the members the screens call.
 */
@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {

    private BaseActivity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
    }

    private static UniversalModel reply(String respmsg) {
        // respmsg is spliced in as raw JSON, so callers pass an object or array literal;
        // "{\"id\":\"1261\"}" gives {"respcode":"0000","respmsg":{"id":"1261"}}.
        return new Gson().fromJson("{\"respcode\":\"0000\",\"respmsg\":" + respmsg + "}", UniversalModel.class);
    }

    /** Sends one request and returns its reply, looping the main looper until it arrives. */
    private UniversalModel send(Consumer<ApiServiceHelper> request) throws InterruptedException {
        // A one-element array lets the anonymous listener store the result, since a captured local
        // must be effectively final; it ends up holding either the response or the failure's
        // Throwable.
        final Object[] reply = new Object[1];
        request.accept(new ApiServiceHelper(new OnApiRequestListener() {
            @Override
            public void onApiRequestStart(String tag) {
            }

            @Override
            public void onApiRequestFailed(String tag, Throwable error) {
                reply[0] = error;
            }

            @Override
            public void onApiRequestSuccess(String tag, Object response) {
                reply[0] = response;
            }
        }));
        // Up to 1000 passes of 10 ms, about ten seconds in all; each pass idles the main looper so
        // callbacks posted there run, and if nothing arrives the method returns null.
        for (int i = 0; i < 1000 && reply[0] == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // A failed request leaves a Throwable in the slot, so this cast throws and the test fails
        // at this point.
        return (UniversalModel) reply[0];
    }

    @Test
    public void theSessionOfASignInIsTheOneLaterCallsSendUntilSignOut() throws Exception {
        // Backend.start runs the server the requests go to; the finally block stops it and clears
        // the system property named by Backend.PROPERTY so later tests are unaffected.
        Backend backend = Backend.start();
        try {
            PrefsHelper.setString(activity, "my_number", "15551234567");
            // loginSession stores the session from the sign-in reply, and getSessionApp hands that
            // session to the balance request, which then succeeds with "0000".
            activity.loginSession(send(api -> api.getLoginCustomIntegration("login_custom_integration", "15551234567", "1261")), "test");
            assertEquals("0000", send(api -> api.getMerchantBalance("api_get_merchant_customer_balance", activity.getSessionApp(), "1261")).getRespcode());

            // After clearSessionApp the same balance request is answered with "911", while the
            // stored phone number is kept.
            activity.clearSessionApp();
            assertEquals("911", send(api -> api.getMerchantBalance("api_get_merchant_customer_balance", activity.getSessionApp(), "1261")).getRespcode());
            assertEquals("15551234567", activity.getMyNumber());
        } finally {
            backend.stop();
            System.clearProperty(Backend.PROPERTY);
        }
    }

    @Test
    public void theColourIsTheMerchantsThemeColourElseTheAccent() {
        // With no merchant profile stored, the colour falls back to colorAccent.
        assertEquals(ContextCompat.getColor(activity, R.color.colorAccent), activity.getColorApp());

        // The profile's th_color is parsed as a colour, so "#336699" becomes the app colour.
        activity.merchantInfoJson(reply("{\"id\":\"1261\",\"th_color\":\"#336699\"}"));
        assertEquals(Color.parseColor("#336699"), activity.getColorApp());
    }

    @Test
    public void aNewMerchantProfileReplacesTheStoredOne() {
        activity.merchantInfoJson(reply("{\"id\":\"1261\",\"merchant_name\":\"Old\"}"));
        // The second reply wraps the profile in an array; both shapes are accepted, and the newer
        // profile replaces the older one, leaving a single stored row.
        activity.merchantInfoJson(reply("[{\"id\":\"1261\",\"merchant_name\":\"New\"}]"));

        assertEquals(1, new MerchantInfoService().findAll().size());
        assertEquals("New", activity.getMerchantName());
    }

    /**
     * Native graphics mode draws real pixels, which ZXing needs to read the code back.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theQrImageReadsBackAsItsPayload() throws Exception {
        ImageView imageView = new ImageView(activity);
        ProgressBar progressBar = new ProgressBar(activity);

        activity.generateImage("member:1261:42", imageView, progressBar);

        Bitmap bitmap = ((BitmapDrawable) imageView.getDrawable()).getBitmap();
        // The bitmap's pixels are copied as ARGB ints, row by row, into a buffer that
        // RGBLuminanceSource turns into luminance for the binarizer.
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        BinaryBitmap binaryBitmap = new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels)));
        assertEquals("member:1261:42", new QRCodeReader().decode(binaryBitmap).getText());
        // Once the image is drawn, the progress bar is hidden.
        assertEquals(View.GONE, progressBar.getVisibility());
    }

    @Test
    public void theYouTubeIdComesFromWatchAndShortAddressesAndNothingElse() {
        // A watch address gives the v parameter, a short address gives its path, and an empty
        // string gives an empty id.
        assertEquals("dQw4w9WgXcQ", activity.getYouTubeId("https://www.youtube.com/watch?v=dQw4w9WgXcQ"));
        assertEquals("dQw4w9WgXcQ", activity.getYouTubeId("https://youtu.be/dQw4w9WgXcQ"));
        assertEquals("", activity.getYouTubeId(""));
    }

    @Test
    public void theSpecialistsOfAServiceAreKeptForTheAppointmentForm() {
        int minutes = activity.arrGetSpecialistPerService(
                reply("{\"specialist\":\"Stylist A, Stylist B,\",\"total_mins\":45}")).getTotalMins();

        assertEquals(45, minutes);
        // The specialist text is stored as given, trailing comma included, in the static
        // AppConstant.SPECIALIST, which keeps it beyond this activity.
        assertEquals("Stylist A, Stylist B,", AppConstant.SPECIALIST);
    }

    @Test
    public void aChainOfRequestsSharesOneProgressDialog() {
        // A second show while the first dialog is up opens no new dialog, so one dismiss closes
        // the only one that was shown.
        activity.showProgressDialog("", "first");
        activity.showProgressDialog("", "second");
        activity.dismissProgressDialog();

        assertEquals(1, ShadowDialog.getShownDialogs().size());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
