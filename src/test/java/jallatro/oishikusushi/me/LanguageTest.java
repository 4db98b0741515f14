package jallatro.oishikusushi.me;

import android.app.Dialog;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.CheckedTextView;

import java.util.Locale;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import jallatro.oishikusushi.R;
import jallatro.oishikusushi.TestSupport;
import jallatro.oishikusushi.activities.MainActivity;
import jallatro.oishikusushi.backend.Backend;
import jallatro.oishikusushi.helper.PrefsHelper;

import static jallatro.oishikusushi.TestSupport.*;
import static jallatro.oishikusushi.me.MeScreen.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Settings' language row: the offered languages (English, Español) with the current one checked; a
 * tapped language applied becomes the app's language and the screen is redrawn in it.
 */
@RunWith(RobolectricTestRunner.class)
public class LanguageTest {

    private Backend backend;

    @Before
    public void setUp() {
        backend = TestSupport.startBackend();
    }

    @After
    public void tearDown() {
        TestSupport.stopBackend(backend);
        Locale.setDefault(Locale.US);
    }

    private CheckedTextView row(RecyclerView list, int position) {
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.checked_textview);
    }

    /**
     * Opens the language dialog from Settings, where the other of the two languages is checked, taps
     * the language at this position and applies it; returns the redrawn main screen.
     */
    private MainActivity apply(MainActivity activity, int position) {
        // The member picks once the screen has loaded; recreate() drops the pages waiting for replies.
        TestSupport.quiet();
        click(settings(activity).findViewById(R.id.rl_language));
        Dialog dialog = ShadowDialog.getLatestDialog();
        RecyclerView list = dialog.findViewById(R.id.rv_language);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, list.getAdapter().getItemCount());
        assertTrue(row(list, 1 - position).isChecked());
        click(row(list, position));
        assertTrue(row(list, position).isChecked());
        assertFalse(row(list, 1 - position).isChecked());
        // recreate() redraws the screen as a new MainActivity, which the activity's controller holds.
        ActivityController<MainActivity> controller = ReflectionHelpers.getField(shadowOf(activity), "controller");
        click(dialog.findViewById(R.id.btn_apply));
        assertFalse(dialog.isShowing());
        return controller.get();
    }

    @Test
    public void aTappedLanguageAppliedRedrawsTheAppInIt() {
        MainActivity activity = apply(start(backend, MEMBER), 1);
        assertEquals("es", PrefsHelper.getString(activity, "language"));
        assertEquals("es", Locale.getDefault().getLanguage());
        tab(activity, "Yo");
        assertEquals("Ajustes", text(me(activity), R.id.btn_setting));
        assertEquals("Mi código de referido", text(me(activity), R.id.tv_my_referral_code));

        activity = apply(activity, 0);
        assertEquals("en", PrefsHelper.getString(activity, "language"));
        tab(activity, "Me");
        assertEquals("Settings", text(me(activity), R.id.btn_setting));
        assertEquals("My referral code", text(me(activity), R.id.tv_my_referral_code));
    }
}
