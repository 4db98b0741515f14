package jallatro.oishikusushi.me;

import android.support.v4.app.Fragment;
import android.view.View;

import org.robolectric.shadows.ShadowToast;

import jallatro.oishikusushi.R;
import jallatro.oishikusushi.TestSupport;
import jallatro.oishikusushi.activities.MainActivity;
import jallatro.oishikusushi.backend.Backend;
import jallatro.oishikusushi.fragments.MeFragment;
import jallatro.oishikusushi.fragments.SettingsFragment;

import static jallatro.oishikusushi.TestSupport.click;
import static jallatro.oishikusushi.TestSupport.waitFor;

/**
 * Steps the Me tab tests share: the signed-in member's main screen on the Me tab, the screens
 * opened into its frm_me container and toasts; the rest is in TestSupport.
 */
final class MeScreen {

    /** The seeded member Mika Tanaka, touch id off, the three notification settings on. */
    static final String MEMBER = "15551234567";
    static final String GUEST = "15555550100";

    private MeScreen() {
    }

    /** Signs the member in, starts the main screen after its data load, and selects the Me tab. */
    static MainActivity start(Backend backend, String mobile) {
        TestSupport.signIn(backend, mobile);
        MainActivity activity = TestSupport.launch();
        TestSupport.tab(activity, "Me");
        return activity;
    }

    /** The Me tab's profile card. */
    static View me(MainActivity activity) {
        return TestSupport.fragment(activity, MeFragment.class).getView();
    }

    /** Opens Settings from the Me tab. */
    static View settings(MainActivity activity) {
        click(me(activity).findViewById(R.id.btn_setting));
        return shown(activity, SettingsFragment.class);
    }

    /** The view frm_me shows, once a fragment of this type is in it. */
    static View shown(MainActivity activity, Class<? extends Fragment> type) {
        return TestSupport.shown(activity, R.id.frm_me, type);
    }

    /** Waits for a toast with this text. */
    static void toast(String text) {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }
}
