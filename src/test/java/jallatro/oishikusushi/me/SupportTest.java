/*
 * Opens the Support screen from Settings for the signed-in member before each test, against a
 * local back-end started in setUp and stopped in tearDown. The tests then check what the done
 * button does with a filled comment and with an empty one.
 */
package jallatro.oishikusushi.me;

import android.view.View;
import android.widget.EditText;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import jallatro.oishikusushi.R;
import jallatro.oishikusushi.TestSupport;
import jallatro.oishikusushi.activities.MainActivity;
import jallatro.oishikusushi.backend.Backend;
import jallatro.oishikusushi.fragments.SettingsFragment;
import jallatro.oishikusushi.fragments.SupportFragment;

import static jallatro.oishikusushi.TestSupport.*;
import static jallatro.oishikusushi.me.MeScreen.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/**
 * Support (Settings, Support): a message sent to the merchant's support address, and an empty
 * one refused.
 */
@RunWith(RobolectricTestRunner.class)
public class SupportTest {

    private Backend backend;
    private MainActivity activity;
    private View support;

    @Before
    public void setUp() {
        backend = TestSupport.startBackend();
        activity = start(backend, MEMBER);
        // Setup goes through the same path a user takes: Settings from the Me tab, then the
        // support row.
        click(settings(activity).findViewById(R.id.rl_support));
        support = shown(activity, SupportFragment.class);
    }

    @After
    public void tearDown() {
        TestSupport.stopBackend(backend);
    }

    @Test
    public void aMessageIsSentAndTheScreenCloses() {
        // The support address is already shown before anything is typed.
        assertEquals("support@oishikusushi.example", text(support, R.id.tv_support_email));
        ((EditText) support.findViewById(R.id.et_support_comment)).setText("Do you cater for parties?");
        click(support.findViewById(R.id.btn_support_done));

        toast("Your message has been sent. Thank you!");
        // shown waits until Settings is back in frm_me, which is how the test sees that the screen
        // closed after sending.
        shown(activity, SettingsFragment.class);
    }

    @Test
    public void anEmptyMessageIsRefused() {
        click(support.findViewById(R.id.btn_support_done));

        // The refusal is an error on the comment field itself, not a toast.
        assertEquals("This field is required", ((EditText) support.findViewById(R.id.et_support_comment)).getError().toString());
        // No toast at all in this test, so nothing was sent.
        assertNull(ShadowToast.getTextOfLatestToast());
    }
}
