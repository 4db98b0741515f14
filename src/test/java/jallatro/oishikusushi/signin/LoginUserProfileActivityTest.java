/*
 * Tests the profile step, reached through Steps.profile, which enters the right texted code for a
 * number on a back-end started in each setUp. The new-member test fills the form in order: the
 * birth date in the "birth_date" dialog fragment, the referral code in "referral_code", and a
 * picture returned from an ACTION_GET_CONTENT pick. It then types the last name and email and taps
 * Proceed once before the first name is set. It finally checks the MainActivity start and what
 * UserInfoService stored. tearDown resets the default time zone, which the birth-date test moves.
 */
package jallatro.oishikusushi.signin;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.DialogFragment;
import android.widget.DatePicker;
import android.widget.EditText;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import jallatro.oishikusushi.R;
import jallatro.oishikusushi.TestSupport;
import jallatro.oishikusushi.activities.LoginUserProfileActivity;
import jallatro.oishikusushi.activities.MainActivity;
import jallatro.oishikusushi.backend.Backend;
import jallatro.oishikusushi.models.realm.UserInfoService;

import static jallatro.oishikusushi.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The profile step: a new member fills the form (birth date picker, referral code, picture), is
 * stopped once by an empty required field, and enters the app; an existing member finds the form
 * filled.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginUserProfileActivityTest {

    /**
     * Started in each setUp and stopped in tearDown.
     */
    private Backend backend;

    @Before
    public void setUp() {
        backend = TestSupport.startBackend();
    }

    @After
    public void tearDown() {
        TestSupport.stopBackend(backend);
        // setDefault(null) restores the JVM's own default zone, undoing the zone change for later
        // tests.
        TimeZone.setDefault(null);
    }

    /** Taps the view and returns the dialog fragment it shows. */
    private static DialogFragment open(LoginUserProfileActivity profile, int id, String tag) {
        TestSupport.click(profile.findViewById(id));
        // The tag must match the one the activity shows the dialog under; any other tag gives null
        // here.
        return (DialogFragment) profile.getSupportFragmentManager().findFragmentByTag(tag);
    }

    /** A picture in the gallery. */
    private static File picture(LoginUserProfileActivity profile) throws IOException {
        // An 8×8 PNG in the app's cache directory, so a file Uri can be handed back as the
        // gallery's pick; PNG is lossless, so the quality of 100 does not change it.
        File file = new File(profile.getCacheDir(), "gallery.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** Taps Proceed and returns the intent of the screen that opens. */
    private static Intent proceed(LoginUserProfileActivity profile) {
        TestSupport.click(profile.findViewById(R.id.btn_proceed));
        // Only used where a start is expected, since the wait holds until one is queued.
        Steps.waitForStart(profile);
        return shadowOf(profile).getNextStartedActivity();
    }

    @Test
    public void aNewMemberFillsTheProfileAndEntersTheApp() throws IOException {
        LoginUserProfileActivity profile = Steps.profile(backend, Steps.NEW_NUMBER);
        // The merchant name arrives with the intent that opened this screen.
        assertEquals("Oishiku Sushi", text(profile, R.id.tv_merchant));

        // The device zone is moved before the date is picked. The date must still read April 12
        // both on screen and as stored.
        TestSupport.deviceZoneAcrossMidnightFromTheMerchant();
        // DatePicker months count from 0, so updateDate(1990, 3, 12) is April 12, 1990. It shows
        // as "April 12, 1990" and is stored below as "1990-04-12".
        DialogFragment picker = open(profile, R.id.et_birth, "birth_date");
        ((DatePicker) picker.getDialog().findViewById(R.id.datePicker)).updateDate(1990, 3, 12);
        TestSupport.click(picker.getDialog().findViewById(R.id.btn_ok));
        assertEquals("April 12, 1990", text(profile, R.id.et_birth));

        DialogFragment referral = open(profile, R.id.tv_referral_code, "referral_code");
        ((EditText) referral.getDialog().findViewById(R.id.et_referral_code)).setText("MIKA1001");
        TestSupport.click(referral.getDialog().findViewById(R.id.btn_done));
        assertEquals("MIKA1001", text(profile, R.id.tv_referral_code));

        TestSupport.click(profile.findViewById(R.id.riv_user_profile));
        Intent pick = shadowOf(profile).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        // receiveResult hands the file Uri back as RESULT_OK data, as a gallery app would.
        shadowOf(profile).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture(profile))));

        ((EditText) profile.findViewById(R.id.et_lname)).setText("Sato");
        ((EditText) profile.findViewById(R.id.et_email)).setText("ken.sato@mail.example");
        // The first name is still empty here: the error lands on its TextInputLayout and no start
        // is queued.
        TestSupport.click(profile.findViewById(R.id.btn_proceed));
        assertEquals(profile.getString(R.string.warn_field_required),
                ((TextInputLayout) profile.findViewById(R.id.til_fname)).getError().toString());
        assertNull(shadowOf(profile).getNextStartedActivity());

        ((EditText) profile.findViewById(R.id.et_fname)).setText("Ken");
        // Once the first name is filled, the same Proceed goes through.
        Intent next = proceed(profile);

        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertFalse(profile.getSessionApp().isEmpty());
        UserInfoService userInfoService = new UserInfoService();
        assertEquals("Ken Sato", userInfoService.getFname() + " " + userInfoService.getLname());
        assertEquals("1990-04-12", userInfoService.getBirthDate());
        // A non-empty customer logo means the picked picture was kept with the member.
        assertFalse(userInfoService.getCustomerLogo().isEmpty());
    }

    @Test
    public void anExistingMemberFindsTheFormFilledAndEntersTheApp() {
        LoginUserProfileActivity profile = Steps.profile(backend, Steps.MEMBER);
        // An existing member's fields are filled after the screen opens, so the test waits for the
        // first name before reading the rest.
        TestSupport.waitFor(() -> text(profile, R.id.et_fname).equals("Mika"));
        assertEquals("Tanaka", text(profile, R.id.et_lname));
        assertEquals("mika.tanaka@mail.example", text(profile, R.id.et_email));
        assertEquals("April 12, 1990", text(profile, R.id.et_birth));

        Intent next = proceed(profile);

        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertFalse(profile.getSessionApp().isEmpty());
        // "1001" is the seeded member's id.
        assertEquals("1001", new UserInfoService().getId());
    }
}
