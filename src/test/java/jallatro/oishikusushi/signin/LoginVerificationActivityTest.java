/*
 * Tests the verification screen, reached through Steps.verification, which enters a number on the
 * number screen of a fresh start. tap() presses a button, waits for the next start and returns its
 * intent. The code-request tests check the code-entry extras and that backend.code(number) holds a
 * code for that number. The other two tests cover going back to number entry and the agreement
 * text's first ClickableSpan loading the terms into the screen's WebView.
 */
package jallatro.oishikusushi.signin;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import jallatro.oishikusushi.R;
import jallatro.oishikusushi.TestSupport;
import jallatro.oishikusushi.activities.LoginInputVerificationActivity;
import jallatro.oishikusushi.activities.LoginNumberActivity;
import jallatro.oishikusushi.activities.LoginVerificationActivity;
import jallatro.oishikusushi.backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The verification screen: a code by text or by call reaches the number and opens code entry;
 * change number goes back; the agreement link opens the terms.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginVerificationActivityTest {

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
    }

    private Intent tap(LoginVerificationActivity verification, int button) {
        TestSupport.click(verification.findViewById(button));
        Steps.waitForStart(verification);
        return shadowOf(verification).getNextStartedActivity();
    }

    @Test
    public void textMeACodeTextsTheMemberAndOpensCodeEntry() {
        LoginVerificationActivity verification = Steps.verification(Steps.MEMBER);
        // tv_num_three shows the last part of the number: "4567" for "15551234567".
        assertEquals("4567", ((TextView) verification.findViewById(R.id.tv_num_three)).getText().toString());

        Intent next = tap(verification, R.id.btn_text_code);

        assertEquals(LoginInputVerificationActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("exist", next.getStringExtra("chosen"));
        // The "click" extra is the text_code_exist string, naming the button that was used.
        assertEquals(verification.getString(R.string.text_code_exist), next.getStringExtra("click"));
        assertEquals("Verification Sent!", ShadowToast.getTextOfLatestToast());
        // A non-null code shows the back-end issued one for the member's number.
        assertNotNull(backend.code(Steps.MEMBER));
    }

    @Test
    public void callMeCallsANewNumberAndOpensCodeEntry() {
        Intent next = tap(Steps.verification(Steps.NEW_NUMBER), R.id.btn_call_me);

        assertEquals(LoginInputVerificationActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("non_exist", next.getStringExtra("chosen"));
        // The merchant id "1261" is passed on to code entry.
        assertEquals("1261", next.getStringExtra("merchant_id_new"));
        assertNotNull(backend.code(Steps.NEW_NUMBER));
    }

    @Test
    public void changeNumberGoesBackToNumberEntry() {
        LoginVerificationActivity verification = Steps.verification(Steps.MEMBER);
        TestSupport.click(verification.findViewById(R.id.btn_change_number));

        assertEquals(LoginNumberActivity.class.getName(),
                shadowOf(verification).getNextStartedActivity().getComponent().getClassName());
        // Change number starts number entry and finishes this screen.
        assertTrue(verification.isFinishing());
    }

    @Test
    public void theAgreementLinkOpensTheTerms() {
        LoginVerificationActivity verification = Steps.verification(Steps.MEMBER);
        TextView label = verification.findViewById(R.id.tv_label_agreement);
        Spanned text = (Spanned) label.getText();
        // Calls the first ClickableSpan's onClick directly with the label, as a tap on the link
        // would. The label's text must be a Spanned for the cast to work.
        text.getSpans(0, text.length(), ClickableSpan.class)[0].onClick(label);

        WebView webView = verification.findViewById(R.id.web_view_agreement);
        assertEquals(View.VISIBLE, webView.getVisibility());
        // The WebView is made visible and its last loaded URL is the agreement_url string.
        assertEquals(verification.getString(R.string.agreement_url), shadowOf(webView).getLastLoadedUrl());
    }
}
