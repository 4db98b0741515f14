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
import org.robolectric.shadows.ShadowDialog;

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
 * Settings' language row: the offered languages with the current one checked; a tapped language
 * applied becomes the app's language.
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

    @Test
    public void aTappedLanguageAppliedBecomesTheAppsLanguage() {
        MainActivity activity = start(backend, MEMBER);
        click(settings(activity).findViewById(R.id.rl_language));
        Dialog dialog = ShadowDialog.getLatestDialog();
        RecyclerView list = dialog.findViewById(R.id.rv_language);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, list.getAdapter().getItemCount());
        assertTrue(row(list, 0).isChecked());

        click(row(list, 1));
        assertTrue(row(list, 1).isChecked());
        assertFalse(row(list, 0).isChecked());
        click(dialog.findViewById(R.id.btn_apply));

        assertFalse(dialog.isShowing());
        assertEquals("es", PrefsHelper.getString(activity, "language"));
        assertEquals("es", Locale.getDefault().getLanguage());
    }
}
