/*
 * Drives the Me tab's transaction screen under Robolectric against a back-end that setUp starts
 * and tearDown stops for each test. setUp starts MainActivity for MEMBER through
 * TestSupport.start, opens the Me tab and taps its transaction button. It then keeps the
 * TransactionFragment's view and its RecyclerView in fields that every test reads. Tests scroll to
 * the last row to fetch the next page, pull the swipe layout to reload, and overwrite the stored
 * session with "expired" to force a new sign-in. They also tap rows to open the details and status
 * fragments in the fl_transaction container. Back-end changes such as a check-in are posted before
 * the pull that should show them.
 */
package jallatro.oishikusushi.rewards;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import java.time.LocalDate;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import jallatro.oishikusushi.R;
import jallatro.oishikusushi.TestSupport;
import jallatro.oishikusushi.activities.MainActivity;
import jallatro.oishikusushi.backend.Backend;
import jallatro.oishikusushi.fragments.MeFragment;
import jallatro.oishikusushi.fragments.TransactionDetailsFragment;
import jallatro.oishikusushi.fragments.TransactionDetailsStatusFragment;
import jallatro.oishikusushi.fragments.TransactionFragment;
import jallatro.oishikusushi.helper.PrefsHelper;

import static jallatro.oishikusushi.TestSupport.*;
import static jallatro.oishikusushi.rewards.RewardsScreen.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

/**
 * Your transactions (Me tab): the list, its next page and refresh, a new sign-in when the session
 * has expired, and a transaction's details and claim status.
 */
@RunWith(RobolectricTestRunner.class)
public class TransactionsTest {

    /**
     * Started anew in each setUp and stopped in tearDown.
     */
    private Backend backend;
    private MainActivity activity;
    /**
     * Root view of the shown TransactionFragment, set in setUp; the swipe layout and the list are
     * looked up from it.
     */
    private View page;
    private RecyclerView list;

    @Before
    public void setUp() {
        // The back-end is started before the activity, so the main screen's first load has
        // something to answer; the first test counts the ten rows that load left.
        backend = TestSupport.startBackend();
        activity = start(backend, MEMBER);
        tab(activity, "Me");
        // The Me fragment only exists once tab() has switched to it, so its btn_transaction can be
        // looked up only after that call.
        click(fragment(activity, MeFragment.class).getView().findViewById(R.id.btn_transaction));
        page = shown(activity, R.id.frm_me, TransactionFragment.class);
        list = page.findViewById(R.id.rv_transaction);
    }

    @After
    public void tearDown() {
        TestSupport.stopBackend(backend);
    }

    @Test
    public void theListPagesOnToTheLastRowAndAPullReloadsIt() {
        // The main screen's load stored the first ten; reaching the tenth asks for the next page.
        assertEquals(10, list.getAdapter().getItemCount());
        // Index 9 is the last of the ten rows. waitFor polls until the count is exactly 12,
        // meaning the second page added two rows, the last of which sits at index 11.
        scrollTo(list, 9);
        waitFor(() -> list.getAdapter().getItemCount() == 12);
        View first = row(list, 0);
        // Row 0 is the seeded "Dinner" add-points transaction: 42 spent and 63 points.
        assertEquals("ADD POINTS", text(first, R.id.tv_history_title));
        assertEquals("Dinner", text(first, R.id.tv_history_desc));
        assertEquals("42", text(first, R.id.tv_history_amount));
        assertEquals("63", text(first, R.id.tv_history_points));
        assertEquals("Welcome bonus", text(row(list, 11), R.id.tv_history_desc));

        // Posts a check-in straight to the back-end with the member's current session, so that
        // only the pull below can bring it into the list.
        post(backend, "check_in_transaction", "session=" + backend.sessionOf(MEMBER));
        pullAndWait(page.findViewById(R.id.swipe_refresh_layout_transaction));

        // The new check-in heads the list and "Dinner" has moved down to index 1, so the reload
        // replaced the rows in order instead of appending them.
        assertEquals("CHECK IN", text(row(list, 0), R.id.tv_history_title));
        assertEquals("Dinner", text(row(list, 1), R.id.tv_history_desc));
    }

    @Test
    public void aPullWithAnExpiredSessionSignsInAgainAndReloads() {
        // Replaces the stored session, so the next request carries a session the back-end rejects.
        PrefsHelper.setString(activity, "session", "expired");

        pullAndWait(page.findViewById(R.id.swipe_refresh_layout_transaction));

        // A session different from "expired" shows a new sign-in took place. The warning toast and
        // a reloaded first row follow from the same pull.
        assertNotEquals("expired", activity.getSessionApp());
        assertEquals(activity.getString(R.string.warn_invalid_session), ShadowToast.getTextOfLatestToast());
        assertEquals("Dinner", text(row(list, 0), R.id.tv_history_desc));
    }

    @Test
    public void aPageAskedWithAnExpiredSessionSignsInAgainAndShowsEachRowOnce() {
        // Same expired session, but hit by a page request instead of a pull.
        PrefsHelper.setString(activity, "session", "expired");

        scrollTo(list, 9);
        waitFor(() -> activity.getString(R.string.warn_invalid_session).equals(ShadowToast.getTextOfLatestToast()));
        // Once things are quiet the count is still 10, so the rejected page request added no rows.
        quiet();
        assertEquals(10, list.getAdapter().getItemCount());

        // Paging counts from the first page again.
        scrollTo(list, 0);
        // Returning to index 0 and then down to 9 triggers the page request again.
        scrollTo(list, 9);
        waitFor(() -> list.getAdapter().getItemCount() == 12);
        // Exactly 12 rows, with "Welcome bonus" at index 11 as in the first test, means the page
        // fetched after the new sign-in repeats none of the first ten rows.
        assertEquals("Welcome bonus", text(row(list, 11), R.id.tv_history_desc));
    }

    /**
     * qrPayload reads the QR code back from the ImageView's bitmap, which needs real pixels.
     * Robolectric's NATIVE graphics mode draws them.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aClaimOpensItsDetailsWithItsQrCodeAndItsStatus() throws Exception {
        // Row 3 is the seeded claim; its ll_transaction is the click target that opens the
        // details.
        row(list, 3).findViewById(R.id.ll_transaction).performClick();

        View details = shown(activity, R.id.fl_transaction, TransactionDetailsFragment.class);
        assertEquals("Free Miso Soup", text(details, R.id.tv_transaction_title));
        assertEquals("USE REWARD", text(details, R.id.tv_transaction_process));
        assertEquals("-100", text(details, R.id.tv_transaction_points));
        // The details screen hides its toolbar layout.
        assertEquals(View.GONE, details.findViewById(R.id.toolbar_layout).getVisibility());
        // The transaction id and the QR image are read only once the loader is gone.
        waitFor(() -> details.findViewById(R.id.progress_loader).getVisibility() == View.GONE);
        String id = text(details, R.id.tv_transaction_id);
        // The QR payload must carry freebie_id equal to the transaction id shown as text.
        assertTrue(qrPayload((ImageView) details.findViewById(R.id.iv_imgResult)).contains("freebie_id=" + id));

        click(details.findViewById(R.id.btn_transaction_check_status));

        View status = shown(activity, R.id.fl_transaction, TransactionDetailsStatusFragment.class);
        assertEquals(id, text(status, R.id.tv_transaction_id));
        assertEquals("CLAIMED", text(status, R.id.tv_transaction_status));
        // The claim date is expected as ISO text ten days before today's date, as given by
        // LocalDate.now().
        assertEquals(LocalDate.now().minusDays(10).toString(), text(status, R.id.tv_transaction_date_claimed));
    }

    @Test
    public void aTransactionThatIsNoClaimHasNoStatus() {
        // Row 0 is the "ADD POINTS" transaction, which is no claim.
        row(list, 0).findViewById(R.id.ll_transaction).performClick();
        View details = shown(activity, R.id.fl_transaction, TransactionDetailsFragment.class);

        click(details.findViewById(R.id.btn_transaction_check_status));

        // Tapping check status leaves the details fragment in fl_transaction: no status screen
        // replaces it.
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.fl_transaction) instanceof TransactionDetailsFragment);
    }
}
