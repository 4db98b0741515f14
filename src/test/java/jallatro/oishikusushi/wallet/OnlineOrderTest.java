/*
 * Robolectric tests of the online-ordering tab, each run against a Backend server that setUp
 * starts before the test and tearDown stops after it. Every test signs the seeded member in and
 * starts a main screen, then drives the tab's page or the password form and checks toasts, view
 * visibility, list rows or the URL the WebView last loaded. The two nested MainActivity subclasses
 * change only getAppType, so the same tab can be opened as a Salon or a Spa, whose pages differ
 * from the restaurant's. Results that arrive later are polled with waitFor before they are
 * asserted.
 */
package jallatro.oishikusushi.wallet;

import android.app.Dialog;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;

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
import jallatro.oishikusushi.fragments.OnlineOrderFragment;
import jallatro.oishikusushi.fragments.OnlineOrderingLoginFragment;
import jallatro.oishikusushi.helper.ApiServiceHelper;
import jallatro.oishikusushi.interfaces.OnApiRequestListener;
import jallatro.oishikusushi.models.realm.UserInfoService;

import static jallatro.oishikusushi.TestSupport.*;
import static jallatro.oishikusushi.wallet.WalletScreen.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The online-ordering tab: registering a password (the restaurant's way in) and the ordering page
 * it opens, requesting online ordering, changing the password, and a salon's services list.
 */
@RunWith(RobolectricTestRunner.class)
public class OnlineOrderTest {

    /** The main screen of an app whose type is "Salon" (this app is a restaurant). */
    public static class SalonMainActivity extends MainActivity {
        @Override
        public String getAppType() {
            // Only the app type differs from MainActivity; the Salon page adds the services list
            // that aSalonListsItsServicesAfterAPull checks.
            return "Salon";
        }
    }

    /** The main screen of an app of a type with neither a services list nor a brands page. */
    public static class SpaMainActivity extends MainActivity {
        @Override
        public String getAppType() {
            // A Spa's pull ends on the online-ordering empty state, as
            // anotherTypeTakesTheServicesOfAPullWithoutAList checks.
            return "Spa";
        }
    }

    /**
     * Assigned anew in setUp for every test, so a password registered or a server stopped in one
     * test does not carry over to the next.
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

    /** Opens the tab; a member without a password gets the register dialog, whose view is returned. */
    private Dialog openTab(MainActivity activity) {
        tab(activity, "Online Ordering");
        // The register dialog is a DialogFragment tagged "slideshow". Waiting for that tag makes
        // sure the dialog exists before it is read.
        waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("slideshow") != null);
        // getDialog gives the Dialog the fragment shows; the password fields and both buttons are
        // looked up inside it, not in the activity.
        return ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("slideshow")).getDialog();
    }

    /**
     * The password fields are TextInputLayouts, so the text goes into their inner EditText. This
     * overload takes a Dialog, so Java picks it over WalletScreen.type, which takes a View and
     * casts the found view itself to EditText.
     */
    private static void type(Dialog dialog, int inputLayout, String text) {
        ((TextInputLayout) dialog.findViewById(inputLayout)).getEditText().setText(text);
    }

    @Test
    public void registeringAPasswordOpensTheOrderingPage() {
        MainActivity activity = start(backend);
        Dialog register = openTab(activity);
        // Mismatched entries first: the register button refuses them with a toast and empties the
        // password field, and the same dialog stays open for the second try.
        type(register, R.id.input_layout_password, "sushi123");
        type(register, R.id.input_layout_conf_password, "sushi124");
        click(register.findViewById(R.id.btn_register_online_order));
        assertEquals("Passwords do not match", ShadowToast.getTextOfLatestToast());
        assertEquals("", ((TextInputLayout) register.findViewById(R.id.input_layout_password)).getEditText().getText().toString());

        // Both fields now hold "sushi123", so registration goes ahead and the dialog closes once
        // it is done.
        type(register, R.id.input_layout_password, "sushi123");
        type(register, R.id.input_layout_conf_password, "sushi123");
        click(register.findViewById(R.id.btn_register_online_order));

        waitFor(() -> !register.isShowing());
        // The entered password is what UserInfoService keeps afterwards.
        assertEquals("sushi123", new UserInfoService().getPassword());
        View page = fragment(activity, OnlineOrderFragment.class).getView();
        WebView webView = page.findViewById(R.id.webview_olo);
        // The web view loads after registration, so its URL is polled. Only the prefix is checked,
        // so the token value that follows does not matter.
        waitFor(() -> shadowOf(webView).getLastLoadedUrl() != null);
        assertTrue(shadowOf(webView).getLastLoadedUrl().startsWith("https://ordering.example/?token="));
        // With a password, the web view's layout is shown and the empty state hidden, the reverse
        // of the cancelled path in the next test.
        assertEquals(View.VISIBLE, page.findViewById(R.id.rl_webview_olo).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.rl_empty_olo).getVisibility());
    }

    @Test
    public void aMemberWhoDoesNotRegisterCanRequestOnlineOrdering() {
        MainActivity activity = start(backend);
        // Cancelling leaves the member without a password, so the page opens on its empty state
        // with the request button.
        click(openTab(activity).findViewById(R.id.btn_cancel_online_order));
        View page = fragment(activity, OnlineOrderFragment.class).getView();
        assertEquals(View.VISIBLE, page.findViewById(R.id.rl_empty_olo).getVisibility());

        click(page.findViewById(R.id.btn_olo_request));

        // The toast shows that the request's reply came back; the progress bar must be hidden
        // again after it.
        waitFor(() -> "Your request for online ordering has been sent".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, page.findViewById(R.id.progressBar_web_order).getVisibility());
    }

    @Test
    public void theOnlineOrderingPasswordIsChangedWithTheOldOne() {
        // A member who registered for online ordering on another visit.
        String session = backend.sessionOf(MEMBER);
        // A one-element array lets the anonymous listener, which can only capture effectively
        // final locals, report success to the waitFor below.
        boolean[] done = new boolean[1];
        new ApiServiceHelper(new OnApiRequestListener() {
            @Override
            public void onApiRequestStart(String tag) {
            }

            @Override
            public void onApiRequestFailed(String tag, Throwable t) {
                // A failed request ends the test here instead of leaving done unset.
                throw new AssertionError(tag, t);
            }

            @Override
            public void onApiRequestSuccess(String tag, Object response) {
                done[0] = true;
            }
        }).updatePasswordWithDetails("update_customer_password_with_details", session, "Mika", "Tanaka", "mika.tanaka@mail.example", "sushi123");
        // The password is stored before the activity starts, so the form below is tried against
        // "sushi123".
        waitFor(() -> done[0]);
        MainActivity activity = start(backend);
        // As Settings' online-ordering row opens it.
        activity.navigateToFragment(new OnlineOrderingLoginFragment(), "OLO", R.id.frm_me, null);
        View form = shown(activity, R.id.frm_me, OnlineOrderingLoginFragment.class);
        TextInputLayout old = form.findViewById(R.id.input_layout_old_password_setting);
        TextInputLayout newOne = form.findViewById(R.id.input_layout_new_password_setting);
        TextInputLayout confirm = form.findViewById(R.id.input_layout_confirm_password_setting);

        // A wrong old password is refused with the mismatch toast and only the old field is
        // cleared; the new and confirm fields keep "maki4567" for the retry.
        old.getEditText().setText("maki0000");
        newOne.getEditText().setText("maki4567");
        confirm.getEditText().setText("maki4567");
        click(form.findViewById(R.id.btn_update_password));
        waitFor(() -> "Password Mismatch!".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("", old.getEditText().getText().toString());

        // Only the old password is retyped, and the update now succeeds.
        old.getEditText().setText("sushi123");
        click(form.findViewById(R.id.btn_update_password));

        waitFor(() -> "Your password has been updated".equals(ShadowToast.getTextOfLatestToast()));
        // After a successful update the new-password field is emptied as well.
        assertEquals("", newOne.getEditText().getText().toString());
    }

    @Test
    public void aSalonListsItsServicesAfterAPull() {
        TestSupport.signIn(backend, MEMBER);
        // signIn and launch are called separately so the Salon subclass can be launched;
        // WalletScreen.start always calls launch with no class.
        MainActivity activity = launch(SalonMainActivity.class);
        tab(activity, "Online Ordering");
        View page = fragment(activity, OnlineOrderFragment.class).getView();
        RecyclerView list = page.findViewById(R.id.rv_salon_services);
        // Before any pull, the salon's services block is shown, still on its empty view.
        assertEquals(View.VISIBLE, page.findViewById(R.id.rl_salon_services).getVisibility());
        assertEquals(View.VISIBLE, page.findViewById(R.id.rl_empty_view_services).getVisibility());

        // The pull loads the categories and hides the empty view.
        pullAndWait(page.findViewById(R.id.swipe_online_order));

        assertEquals(View.GONE, page.findViewById(R.id.rl_empty_view_services).getVisibility());
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("Dining", text(row(list, 0), R.id.tv_category_name));
        // Clicking the second category expands it in place: 2 rows become 5, so its three
        // subcategories sit right after it, from index 2, each with a name and a cost.
        click(row(list, 1));
        assertEquals(5, list.getAdapter().getItemCount());
        assertEquals("Omakase Tasting", text(row(list, 2), R.id.tv_subcategory_name));
        assertEquals("$120.00", text(row(list, 2), R.id.btn_cost));
    }

    @Test
    public void aSalonPullThatFailsOnTheWayStopsItsSpinner() {
        TestSupport.signIn(backend, MEMBER);
        MainActivity activity = launch(SalonMainActivity.class);
        tab(activity, "Online Ordering");
        View page = fragment(activity, OnlineOrderFragment.class).getView();
        // With the server stopped, the pull's request fails, and the empty view must still be
        // shown once the pull has ended.
        quiet();
        backend.stop();

        pullAndWait(page.findViewById(R.id.swipe_online_order));

        assertEquals(View.VISIBLE, page.findViewById(R.id.rl_empty_view_services).getVisibility());
    }

    @Test
    public void anotherTypeTakesTheServicesOfAPullWithoutAList() {
        TestSupport.signIn(backend, MEMBER);
        MainActivity activity = launch(SpaMainActivity.class);
        tab(activity, "Online Ordering");
        View page = fragment(activity, OnlineOrderFragment.class).getView();

        // A Spa has no services list, so after the pull the page shows the online-ordering empty
        // state instead.
        pullAndWait(page.findViewById(R.id.swipe_online_order));

        assertEquals(View.VISIBLE, page.findViewById(R.id.rl_empty_olo).getVisibility());
    }
}
