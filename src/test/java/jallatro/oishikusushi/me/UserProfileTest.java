/*
 * Exercises the Edit Profile form reached from Settings, for the seeded member and for the guest,
 * against a local back-end each test signs in to through start. The tests fill the form's text
 * fields, spinners and date-picker dialog, tap the update button, and read the result back from
 * UserInfoService and from the Me tab's card. The picture test answers the app's pick intent with
 * a generated PNG served through the shadow content resolver. It then compares pixel colours
 * through colour. tearDown stops the back-end and resets the default time zone.
 */
package jallatro.oishikusushi.me;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.net.URL;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import jallatro.oishikusushi.R;
import jallatro.oishikusushi.TestSupport;
import jallatro.oishikusushi.activities.MainActivity;
import jallatro.oishikusushi.backend.Backend;
import jallatro.oishikusushi.fragments.SettingsFragment;
import jallatro.oishikusushi.fragments.UserProfileFragment;
import jallatro.oishikusushi.models.realm.UserInfoService;

import static jallatro.oishikusushi.TestSupport.*;
import static jallatro.oishikusushi.me.MeScreen.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Edit profile (Settings, Edit Profile): the member's fields saved, with an invalid email refused
 * once, and shown on the Me tab's card; a picked picture uploaded and shown on the Me card; the guest
 * account refused.
 */
@RunWith(RobolectricTestRunner.class)
public class UserProfileTest {

    private Backend backend;

    @Before
    public void setUp() {
        backend = TestSupport.startBackend();
    }

    @After
    public void tearDown() {
        TestSupport.stopBackend(backend);
        // setDefault(null) puts back the JVM's own default zone, so a zone set during a test does
        // not carry into the next one.
        TimeZone.setDefault(null);
    }

    private View open(MainActivity activity) {
        // open taps Edit Profile in Settings, then waits until the form fragment is in frm_me.
        click(settings(activity).findViewById(R.id.ll_edit_profile));
        return shown(activity, UserProfileFragment.class);
    }

    private static void type(View form, int id, String text) {
        ((EditText) form.findViewById(id)).setText(text);
    }

    @Test
    public void theProfileIsSavedOnceTheEmailIsValidAndTheMeCardShowsIt() {
        MainActivity activity = start(backend, MEMBER);
        View form = open(activity);
        Spinner country = form.findViewById(R.id.spinner_country);
        Spinner state = form.findViewById(R.id.spinner_state);
        // The form arrives filled from the stored profile, spinners included.
        assertEquals("Mika", text(form, R.id.et_user_fname));
        assertEquals("United States", country.getSelectedItem());
        assertEquals("California", state.getSelectedItem());

        // An address with nothing after the @ is refused by the form before any request: the error
        // lands on the TextInputLayout and no toast appears.
        type(form, R.id.et_user_email, "mika@");
        click(form.findViewById(R.id.btn_update_profile));
        assertEquals("Please enter a valid email address", ((TextInputLayout) form.findViewById(R.id.til_edit_email)).getError());
        assertNull(ShadowToast.getTextOfLatestToast());

        type(form, R.id.et_user_fname, "Mikako");
        type(form, R.id.et_user_email, "mika.t@mail.example");
        type(form, R.id.et_user_city, "Osaka");
        country.setSelection(1);
        // Choosing another country reloads the state spinner; idling lets that reload run, after
        // which its first entry is selected.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Hokkaido", state.getSelectedItem());
        state.setSelection(2);
        click(form.findViewById(R.id.et_user_birth_date));
        Dialog picker = ShadowDialog.getLatestDialog();
        ((DatePicker) picker.findViewById(R.id.datePicker)).updateDate(1991, 4, 3);
        click(picker.findViewById(R.id.btn_ok));
        String birthDate = text(form, R.id.et_user_birth_date);
        // Only the year is checked here; the full displayed text is compared with the stored value
        // further down.
        assertTrue(birthDate, birthDate.endsWith("1991"));
        click(form.findViewById(R.id.btn_update_profile));

        toast("Your profile has been updated");
        UserInfoService userInfoService = new UserInfoService();
        // The city is polled until the store holds the new value; after that the other fields are
        // read in one go.
        waitFor(() -> userInfoService.getCity().equals("Osaka"));
        assertEquals("mika.t@mail.example", userInfoService.getEmail());
        // Countries and states are stored by their names, not by spinner positions: position 1 is
        // saved as "Japan" and position 2 as "Osaka".
        assertEquals("Japan", userInfoService.getCountry());
        assertEquals("Osaka", userInfoService.getState());
        assertEquals(birthDate, userInfoService.getBirthDate());

        // Back to Settings, and back to the Me tab's card.
        click(form.findViewById(R.id.iv_action_bar_left));
        // Two action-bar back taps, form to Settings and Settings to the Me tab, whose card then
        // shows the new first name with the last name.
        click(shown(activity, SettingsFragment.class).findViewById(R.id.iv_action_bar_left));
        assertEquals("Mikako Tanaka", text(me(activity), R.id.tv_me_name));
    }

    @Test
    public void aBirthDatePickedInAnotherZoneThanTheMerchantsIsShownAndSavedAsPicked() {
        MainActivity activity = start(backend, MEMBER);
        View form = open(activity);
        // The birth date as shown before the device zone is changed.
        assertEquals("April 12, 1990", text(form, R.id.et_user_birth_date));
        // Changed after the form is filled, so only the picking and saving happen in the other
        // zone.
        deviceZoneAcrossMidnightFromTheMerchant();
        click(form.findViewById(R.id.et_user_birth_date));
        Dialog picker = ShadowDialog.getLatestDialog();
        ((DatePicker) picker.findViewById(R.id.datePicker)).updateDate(1988, 6, 3);
        click(picker.findViewById(R.id.btn_ok));
        // Month index 6 comes back as July and the day as 3, so the picked date is not shifted by
        // a day by the zone change.
        assertEquals("July 3, 1988", text(form, R.id.et_user_birth_date));

        click(form.findViewById(R.id.btn_update_profile));
        toast("Your profile has been updated");
        // The stored text equals the displayed text exactly.
        waitFor(() -> new UserInfoService().getBirthDate().equals("July 3, 1988"));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aPickedPictureIsUploadedAndShownOnTheMeCard() throws Exception {
        MainActivity activity = start(backend, MEMBER);
        // The header shows the logo the back-end serves.
        int logo = BitmapFactory.decodeStream(new URL(backend.url() + "public/pictures/1261/logo.png").openStream()).getPixel(0, 0);
        // Waiting until the header shows that pixel means the header image has loaded before the
        // form opens.
        waitFor(() -> colour(activity.findViewById(R.id.riv_logo)) == logo);
        View form = open(activity);
        click(form.findViewById(R.id.riv_user_profile_image));
        // Tapping the avatar starts an activity for result; the test takes its intent so it can
        // answer it below.
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());

        // A picture from the gallery app, all green.
        Bitmap green = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        green.eraseColor(Color.GREEN);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // The PNG encoder is lossless, so the app decodes exactly this green.
        green.compress(Bitmap.CompressFormat.PNG, 100, bytes);
        Uri picture = Uri.parse("content://jallatro.oishikusushi.test.pictures/7");
        // Any read of this URI through the activity's content resolver now gets the PNG bytes.
        shadowOf(activity.getContentResolver()).registerInputStreamSupplier(picture, () -> new ByteArrayInputStream(bytes.toByteArray()));
        // Delivers the gallery's answer to the activity as RESULT_OK with the picture's URI, as
        // the gallery app would.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picture));

        toast("Your picture has been uploaded");
        waitFor(() -> !new UserInfoService().getCustomerLogo().isEmpty());
        // The stored picture name begins with "1001_", checked only after polling until the name
        // is set.
        assertTrue(new UserInfoService().getCustomerLogo().startsWith("1001_"));
        // The form's progress bar is hidden again once the upload is done.
        assertEquals(View.GONE, form.findViewById(R.id.progressbar_user_profile).getVisibility());
        // Back on the Me card, a pull loads the profile again with its new picture.
        activity.onBackPressed();
        // Two backs: the form to Settings, then Settings to the Me tab.
        activity.onBackPressed();
        pullAndWait(me(activity).findViewById(R.id.swipe_me));
        // The card's avatar turns green only after the pull refetches the profile with the new
        // picture.
        waitFor(() -> colour(me(activity).findViewById(R.id.riv_me_user)) == Color.GREEN);
    }

    /** The colour in the middle of the picture the view shows, 0 while it shows none. */
    private static int colour(ImageView view) {
        // A missing drawable also fails instanceof, so 0 comes back; 0 is transparent black and
        // never equals Color.GREEN.
        if (!(view.getDrawable() instanceof BitmapDrawable)) {
            return 0;
        }
        Bitmap bitmap = ((BitmapDrawable) view.getDrawable()).getBitmap();
        // Samples the centre pixel, for example (4, 4) in an 8 by 8 bitmap.
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }

    @Test
    public void theGuestMayNotChangeTheProfile() {
        // The guest goes through the same form as the member.
        View form = open(start(backend, GUEST));
        type(form, R.id.et_user_fname, "Someone");
        click(form.findViewById(R.id.btn_update_profile));

        assertEquals("Guest accounts cannot do this", ShadowToast.getTextOfLatestToast());
        // The guest's stored first name is unchanged, so the refused update never reached the
        // store.
        assertEquals("Guest", new UserInfoService().getFname());
    }
}
