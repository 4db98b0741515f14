package jallatro.oishikusushi.rewards;

import android.view.View;

import jallatro.oishikusushi.R;
import jallatro.oishikusushi.TestSupport;
import jallatro.oishikusushi.activities.MainActivity;
import jallatro.oishikusushi.adapter.EndlessRecylerviewListener;
import jallatro.oishikusushi.backend.Backend;
import jallatro.oishikusushi.fragments.RewardsFragment;
import jallatro.oishikusushi.helper.AppConstant;

import static jallatro.oishikusushi.TestSupport.fragment;
import static jallatro.oishikusushi.TestSupport.pullAndWait;
import static jallatro.oishikusushi.TestSupport.tab;

/**
 * Steps the rewards and transactions tests share: the signed-in member's main screen after its
 * data load and the Rewards tab's list; the rest is in TestSupport.
 */
final class RewardsScreen {

    /** The seeded member: 720 points, Silver, twelve transactions. */
    static final String MEMBER = "15551234567";
    static final String GUEST = "15555550100";

    private RewardsScreen() {
    }

    /** Signs the member in, starts the main screen and waits until its data load has ended. */
    static MainActivity start(Backend backend, String mobile) {
        // The app's statics outlive a test in the same sandbox.
        AppConstant.CLAIM_REWARDS = false;
        EndlessRecylerviewListener.reset();
        TestSupport.signIn(backend, mobile);
        return TestSupport.launch();
    }

    /** The Rewards tab's list page, filled by a pull. */
    static View openRewards(MainActivity activity) {
        tab(activity, "Rewards");
        View page = fragment(activity, RewardsFragment.class).getView();
        pullAndWait(page.findViewById(R.id.swipe_refresh_layout_rewards));
        return page;
    }
}
