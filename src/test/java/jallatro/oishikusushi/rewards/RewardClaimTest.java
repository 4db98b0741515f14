/*
 * Robolectric tests of a reward's offer page and its claim flow. setUp starts a back-end and
 * launches MainActivity for MEMBER through RewardsScreen.start, which resets app statics first.
 * The offer helper pulls the Rewards list, taps a row and waits for the offer's loader to hide.
 * Tests then read the QR payload, claim and follow the success page to the receipt on the Me tab,
 * expire the session, or stop the back-end so a request fails. Positions refer to the seeded
 * rewards in list order.
 */
package jallatro.oishikusushi.rewards;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import java.util.Arrays;
import java.util.HashSet;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import jallatro.oishikusushi.R;
import jallatro.oishikusushi.TestSupport;
import jallatro.oishikusushi.activities.MainActivity;
import jallatro.oishikusushi.backend.Backend;
import jallatro.oishikusushi.fragments.RewardsOfferFragment;
import jallatro.oishikusushi.fragments.SuccessClaimFragment;
import jallatro.oishikusushi.fragments.TransactionDetailsFragment;
import jallatro.oishikusushi.helper.PrefsHelper;

import static jallatro.oishikusushi.TestSupport.*;
import static jallatro.oishikusushi.rewards.RewardsScreen.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * A reward's offer with its QR code, and claiming it: the success page and the receipt, a claim
 * the back-end refuses, and one that fails on the way.
 */
@RunWith(RobolectricTestRunner.class)
public class RewardClaimTest {

    private Backend backend;
    /**
     * Shared by the offer helper and every test; it is created in setUp after the back-end is
     * running.
     */
    private MainActivity activity;

    @Before
    public void setUp() {
        backend = TestSupport.startBackend();
        activity = start(backend, MEMBER);
    }

    @After
    public void tearDown() {
        // Only the back-end needs stopping here, since these tests set no system property.
        TestSupport.stopBackend(backend);
    }

    /** Taps the reward at this position and waits for its offer and QR code. */
    private View offer(int position) {
        // openRewards waits for its pull to end, so the rows exist before one is tapped.
        RecyclerView list = openRewards(activity).findViewById(R.id.rv_rewards);
        row(list, position).findViewById(R.id.card_view_rewards).performClick();
        View offer = shown(activity, R.id.fl_rewards_main, RewardsOfferFragment.class);
        // The loader's hiding marks the end of the offer's QR request, whether it succeeded or
        // failed; a test below relies on the failing case too.
        waitFor(() -> offer.findViewById(R.id.progress_loader).getVisibility() == View.GONE);
        return offer;
    }

    /**
     * The null check covers the case where no dialog has been shown yet in this test.
     */
    private static boolean dialogShowing() {
        return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing();
    }

    /**
     * NATIVE graphics gives the QR image real pixels for qrPayload to read back.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theOfferShowsTheRewardAndItsQrCode() throws Exception {
        View offer = offer(1);

        assertEquals("Free California Roll", text(offer, R.id.tv_title_rewards));
        assertEquals("300point(s)", text(offer, R.id.tv_reward_goal_points));
        // Comparing as sets of key=value pairs split on "&" ignores field order, but all four
        // pairs must be present and no others.
        assertEquals(new HashSet<>(Arrays.asList("merchant_id=1261", "customer_id=1001", "type=USE REWARD", "freebie_id=32")),
                new HashSet<>(Arrays.asList(qrPayload((ImageView) offer.findViewById(R.id.iv_imgResult)).split("&"))));
    }

    @Test
    public void aClaimSucceedsAndItsReceiptShowsTheSpentPoints() {
        // The member holds 720 points and this reward costs 300, so the claim is accepted.
        click(offer(1).findViewById(R.id.btn_claim_it));
        View success = shown(activity, R.id.fl_rewards_main, SuccessClaimFragment.class);
        assertEquals("Free California Roll", text(success, R.id.tv_title));

        click(success.findViewById(R.id.btn_view_receipt));

        // The receipt opens in the Me tab's container rather than the rewards one.
        View receipt = shown(activity, R.id.frm_me, TransactionDetailsFragment.class);
        waitFor(() -> !dialogShowing());
        assertTrue(selected(activity, "Me"));
        // The rewards container must be empty: moving to the receipt removes the success page from
        // it.
        assertEquals(null, activity.getSupportFragmentManager().findFragmentById(R.id.fl_rewards_main));
        assertEquals("Free California Roll", text(receipt, R.id.tv_transaction_title));
        assertEquals("USE REWARD", text(receipt, R.id.tv_transaction_process));
        // The receipt shows the reward's 300-point cost as a debit.
        assertEquals("-300", text(receipt, R.id.tv_transaction_points));
        assertEquals(View.VISIBLE, receipt.findViewById(R.id.toolbar_layout).getVisibility());
    }

    @Test
    public void aReceiptAskedWithAnExpiredSessionClosesItsProgressDialog() {
        click(offer(1).findViewById(R.id.btn_claim_it));
        View success = shown(activity, R.id.fl_rewards_main, SuccessClaimFragment.class);
        // The session is spoiled only after the claim succeeded, so it is the receipt request that
        // the back-end rejects.
        PrefsHelper.setString(activity, "session", "expired");

        click(success.findViewById(R.id.btn_view_receipt));

        quiet();
        assertEquals(activity.getString(R.string.warn_invalid_session), ShadowToast.getTextOfLatestToast());
        // The progress dialog must be closed even though the request ended in a session error.
        assertFalse(progressShown());
    }

    @Test
    public void anOfferWhoseQrCodeFailsOnTheWayHidesItsSpinner() {
        RecyclerView list = openRewards(activity).findViewById(R.id.rv_rewards);
        // The list is already filled, so only the offer's QR request hits the stopped back-end.
        backend.stop();

        row(list, 1).findViewById(R.id.card_view_rewards).performClick();

        View offer = shown(activity, R.id.fl_rewards_main, RewardsOfferFragment.class);
        waitFor(() -> offer.findViewById(R.id.progress_loader).getVisibility() == View.GONE);
    }

    @Test
    public void aClaimTheBackEndRefusesStaysOnTheOffer() {
        // Position 2 is the 800-point Salmon Nigiri Set. 800 minus the member's 720 gives the 80
        // points in the expected message.
        click(offer(2).findViewById(R.id.btn_claim_it));

        waitFor(() -> !dialogShowing());
        assertEquals("You need 80 more point(s) to claim this reward", ShadowToast.getTextOfLatestToast());
        // A refused claim leaves the offer page in place instead of moving to the success page.
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.fl_rewards_main) instanceof RewardsOfferFragment);
    }

    @Test
    public void aClaimThatFailsOnTheWayClosesItsProgressDialog() {
        // The offer loads fully first; stopping afterwards makes only the claim request fail.
        View offer = offer(0);
        backend.stop();

        click(offer.findViewById(R.id.btn_claim_it));

        waitFor(() -> !dialogShowing());
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.fl_rewards_main) instanceof RewardsOfferFragment);
    }
}
