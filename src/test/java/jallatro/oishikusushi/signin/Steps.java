package jallatro.oishikusushi.signin;

import android.app.Activity;
import android.widget.EditText;

import org.robolectric.Robolectric;

import jallatro.oishikusushi.R;
import jallatro.oishikusushi.TestSupport;
import jallatro.oishikusushi.activities.LoginInputVerificationActivity;
import jallatro.oishikusushi.activities.LoginNumberActivity;
import jallatro.oishikusushi.activities.LoginUserProfileActivity;
import jallatro.oishikusushi.activities.LoginVerificationActivity;
import jallatro.oishikusushi.activities.SplashActivity;
import jallatro.oishikusushi.backend.Backend;

import static org.robolectric.Shadows.shadowOf;

/**
 * The sign-in steps the tests walk through, as a member would, from a fresh start.
 */
final class Steps {

    /** A seeded member. */
    static final String MEMBER = "15551234567";
    /** A number that is no member yet. */
    static final String NEW_NUMBER = "15557654321";

    private Steps() {
    }

    static void waitForStart(Activity activity) {
        TestSupport.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
    }

    /** A fresh start: the splash, then the number screen it opens. */
    static LoginNumberActivity numberScreen() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        waitForStart(splash);
        return TestSupport.startNext(splash);
    }

    /** The number entered and Next tapped; the screen that opens. */
    static LoginVerificationActivity verification(String number) {
        LoginNumberActivity numberScreen = numberScreen();
        ((EditText) numberScreen.findViewById(R.id.et_mobile_number)).setText(number);
        TestSupport.click(numberScreen.findViewById(R.id.btn_next));
        waitForStart(numberScreen);
        return TestSupport.startNext(numberScreen);
    }

    /** A code asked for by text or by call; the code entry that opens. */
    static LoginInputVerificationActivity codeEntry(String number, int button) {
        LoginVerificationActivity verification = verification(number);
        TestSupport.click(verification.findViewById(button));
        waitForStart(verification);
        return TestSupport.startNext(verification);
    }

    /** Types the code one digit a box, as the keyboard would. */
    static void type(LoginInputVerificationActivity codeEntry, String code) {
        int[] boxes = {R.id.et_verify_one, R.id.et_verify_two, R.id.et_verify_three, R.id.et_verify_four};
        for (int i = 0; i < boxes.length; i++) {
            ((EditText) codeEntry.findViewById(boxes[i])).setText(code.substring(i, i + 1));
        }
    }

    /** The texted code entered right; the profile screen that opens. */
    static LoginUserProfileActivity profile(Backend backend, String number) {
        LoginInputVerificationActivity codeEntry = codeEntry(number, R.id.btn_text_code);
        type(codeEntry, backend.code(number));
        waitForStart(codeEntry);
        return TestSupport.startNext(codeEntry);
    }
}
