package jallatro.oishikusushi.wallet;

import android.view.View;
import android.widget.EditText;

import jallatro.oishikusushi.R;
import jallatro.oishikusushi.TestSupport;
import jallatro.oishikusushi.activities.MainActivity;
import jallatro.oishikusushi.backend.Backend;

/**
 * Steps the wallet and online-ordering tests share: the signed-in member's main screen after its
 * data load, fields and titles; the rest is in TestSupport.
 */
final class WalletScreen {

    /** The seeded member: customer 1001, 720 points (Silver), $12.50 e-value, no password. */
    static final String MEMBER = "15551234567";

    private WalletScreen() {
    }

    /** Signs the member in, starts the main screen and waits until its data load has ended. */
    static MainActivity start(Backend backend) {
        TestSupport.signIn(backend, MEMBER);
        return TestSupport.launch();
    }

    static void type(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
    }

    /** The title the screen's action bar shows. */
    static String title(View root) {
        return TestSupport.text(root.findViewById(R.id.toolbar_layout), R.id.tv_action_bar_title);
    }
}
