/*
 * Robolectric tests of the Rewards tab for the seeded member: the list and its progress bars, and
 * the balance after a claim made outside the app. They also cover a pull that fails, the level
 * header from stored data on a later launch, the Details button, and a benefits pull with a
 * spoiled session. The last two tests check that a guest cannot open a reward and that stored
 * coupons list on the Coupons page. Each test starts its own back-end and, through
 * RewardsScreen.start, signs in and launches MainActivity. openRewards fills the list by a pull.
 */
package jallatro.oishikusushi.rewards;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.google.gson.Gson;

import java.util.ArrayList;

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
import jallatro.oishikusushi.fragments.CouponsFragment;
import jallatro.oishikusushi.fragments.MemberBenefitsFragment;
import jallatro.oishikusushi.fragments.RewardsFragment;
import jallatro.oishikusushi.helper.PrefsHelper;
import jallatro.oishikusushi.models.Coupon;
import jallatro.oishikusushi.models.realm.CouponService;

import static jallatro.oishikusushi.TestSupport.*;
import static jallatro.oishikusushi.rewards.RewardsScreen.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The Rewards tab: the rewards list with the member's progress, its level header, its refresh,
 * the Details button, and the Coupons page.
 */
@RunWith(RobolectricTestRunner.class)
public class RewardsListTest {

    /**
     * Fresh per test; several tests stop it partway to make the next request fail.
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

    @Test
    public void aPullListsTheRewardsWithTheMembersProgress() {
        View page = openRewards(start(backend, MEMBER));

        RecyclerView list = page.findViewById(R.id.rv_rewards);
        // The seed holds four rewards; the empty view below must then stay hidden.
        assertEquals(4, list.getAdapter().getItemCount());
        assertEquals(View.GONE, page.findViewById(R.id.rl_empty_view_rewards).getVisibility());
        View row = row(list, 2);
        assertEquals("Salmon Nigiri Set", text(row, R.id.tv_reward_type));
        assertEquals("800 pts", text(row, R.id.tv_total_point));
        // 720 of 800 and 720 of 2500 points.
        assertEquals(90, ((ProgressBar) row.findViewById(R.id.progressReward)).getProgress());
        // 720 of 2500 is 28.8 percent and shows as 28, so the bar takes the truncated percentage,
        // not the rounded one.
        assertEquals(28, ((ProgressBar) row(list, 3).findViewById(R.id.progressReward)).getProgress());
    }

    @Test
    public void aPullShowsTheBalanceTheBackEndHolds() {
        // The app loads its 720-point balance before the claim is made elsewhere, so only the
        // coming pull can show the change.
        MainActivity activity = start(backend, MEMBER);
        // The member claims "Free California Roll" (300 of 720 points) on another phone.
        post(backend, "use_reward_freebie", "session=" + backend.sessionOf(MEMBER) + "&freebie_id=32");

        RecyclerView list = openRewards(activity).findViewById(R.id.rv_rewards);

        // 720 − 300 = 420 once the pull brings the back-end's balance. The row below then gives
        // 420 × 100 / 800 = 52.5, truncated to 52.
        waitFor(() -> "420pts".equals(text(activity, R.id.tv_total_points)));
        // 420 of 800 points.
        assertEquals(52, ((ProgressBar) row(list, 2).findViewById(R.id.progressReward)).getProgress());
    }

    @Test
    public void aPullThatFailsOnTheWayStopsTheSpinner() {
        View page = openRewards(start(backend, MEMBER));
        // The first pull succeeded; stopping now makes the second one fail.
        backend.stop();

        pullAndWait(page.findViewById(R.id.swipe_refresh_layout_rewards));

        // The four rows from the first pull survive the failed pull.
        assertEquals(4, ((RecyclerView) page.findViewById(R.id.rv_rewards)).getAdapter().getItemCount());
    }

    @Test
    public void theNextLaunchListsTheStoredRewardsUnderTheLevelHeader() {
        // The first activity finishes after its data load, so the rewards and level are already
        // stored.
        start(backend, MEMBER).finish();
        MainActivity activity = launch();
        // No pull happens here, so the header and list come only from what the earlier launch
        // stored.
        tab(activity, "Rewards");

        View page = fragment(activity, RewardsFragment.class).getView();
        assertEquals("Silver", text(page, R.id.tv_level));
        // The level's earn rate text for Silver.
        assertEquals("$1 to 2 pt(s)", text(page, R.id.tv_points));
        assertEquals(4, ((RecyclerView) page.findViewById(R.id.rv_rewards)).getAdapter().getItemCount());
    }

    @Test
    public void detailsOpensTheMemberBenefitsOnTheMeTab() {
        MainActivity activity = start(backend, MEMBER);
        tab(activity, "Rewards");

        click(fragment(activity, RewardsFragment.class).getView().findViewById(R.id.btn_details));

        shown(activity, R.id.frm_me, MemberBenefitsFragment.class);
        // Details switches the bottom selection to the Me tab as well as showing the benefits
        // page.
        assertTrue(selected(activity, "Me"));
    }

    @Test
    public void aBenefitsPullWithAnExpiredSessionStopsTheSpinner() {
        MainActivity activity = start(backend, MEMBER);
        tab(activity, "Rewards");
        click(fragment(activity, RewardsFragment.class).getView().findViewById(R.id.btn_details));
        View benefits = shown(activity, R.id.frm_me, MemberBenefitsFragment.class);
        // The session is spoiled only after the benefits page opened, so the pull's request is the
        // one rejected.
        PrefsHelper.setString(activity, "session", "expired");

        pullAndWait(benefits.findViewById(R.id.swipe_my_wallet));

        // The toast prefixes the warning with the request's name.
        assertEquals("get_merchant_rewards_with_benefits_customers " + activity.getString(R.string.warn_invalid_session),
                ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aGuestMayNotOpenAReward() {
        MainActivity activity = start(backend, GUEST);
        View page = openRewards(activity);

        row((RecyclerView) page.findViewById(R.id.rv_rewards), 0).findViewById(R.id.card_view_rewards).performClick();

        assertEquals(activity.getString(R.string.guest_restriction), ShadowToast.getTextOfLatestToast());
        // The guest's tap leaves the rewards container empty.
        assertNull(activity.getSupportFragmentManager().findFragmentById(R.id.fl_rewards_main));
    }

    @Test
    public void theCouponsPageListsTheStoredCoupons() {
        // Signing in without launching lets the coupon be stored before the activity first reads
        // it.
        TestSupport.signIn(backend, MEMBER);
        ArrayList<Coupon> coupons = new ArrayList<>();
        coupons.add(new Gson().fromJson("{\"id\":\"7\",\"description\":\"10% off sashimi platters\",\"is_announcement\":\"0\"}", Coupon.class));
        new CouponService().saveAll(coupons);
        MainActivity activity = launch();
        tab(activity, "Rewards");

        ListView list = fragment(activity, CouponsFragment.class).getView().findViewById(R.id.lv_coupons);
        assertEquals(1, list.getCount());
        // Each list item is the coupon's description string.
        assertEquals("10% off sashimi platters", list.getItemAtPosition(0));
        assertEquals(View.GONE, list.getEmptyView().getVisibility());
    }
}
