/*
 * Robolectric tests of MainActivity after sign-in, each with a fresh backend and the member signed
 * in by MainSteps.signedIn. The helpers read the tab titles and switch connectivity by setting the
 * shadow ConnectivityManager's active network and broadcasting CONNECTIVITY_ACTION. Another helper
 * checks that each page the activity built lists what the data load stored. The countries store
 * marks a finished load: tests empty it before reconnecting and wait for it to fill again. Other
 * tests cover the header tap, closing the activity mid-load by stepping the main looper by hand,
 * and a push delivered while the screen is open.
 */
package jallatro.oishikusushi.main;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.firebase.messaging.RemoteMessage;
import com.pusher.pushnotifications.PushNotifications;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import jallatro.oishikusushi.R;
import jallatro.oishikusushi.TestSupport;
import jallatro.oishikusushi.activities.MainActivity;
import jallatro.oishikusushi.backend.Backend;
import jallatro.oishikusushi.fragments.GalleryFragment;
import jallatro.oishikusushi.fragments.MyIdFragment;
import jallatro.oishikusushi.fragments.MyWalletFragment;
import jallatro.oishikusushi.fragments.PromotionTabFragment;
import jallatro.oishikusushi.fragments.PunchCardFragment;
import jallatro.oishikusushi.fragments.ReviewsFragment;
import jallatro.oishikusushi.fragments.RewardsFragment;
import jallatro.oishikusushi.helper.AppConstant;
import jallatro.oishikusushi.models.realm.CountriesService;
import jallatro.oishikusushi.models.realm.MyTransactionService;

import static jallatro.oishikusushi.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The main screen after sign-in: its tabs and header, the pages its data load fills, the connection
 * banner, closing it before the load's last reply, the header tap and a push while it is open.
 */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    private Backend backend;

    @Before
    public void setUp() {
        backend = MainSteps.signedIn();
    }

    @After
    public void tearDown() {
        TestSupport.stopBackend(backend);
    }

    /**
     * Collects each tab's title in order, so a test can compare the whole tab row with one list
     * equality.
     */
    private static List<String> tabs(TabLayout tabLayout) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            titles.add(tabLayout.getTabAt(i).getText().toString());
        }
        return titles;
    }

    private static void network(boolean connected) {
        ConnectivityManager connectivityManager = (ConnectivityManager)
                RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // The arguments are detailed state, type WIFI, subtype 0, available true and the connected
        // flag. Only the state and the connected flag differ between the two calls.
        shadowOf(connectivityManager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                connected ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, connected));
        // Setting the network info alone notifies nothing; the broadcast is what reaches the app's
        // connectivity receiver.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    @Test
    public void afterSignInTheMerchantsTabsAndTheHeaderShow() {
        MainActivity main = TestSupport.launch();

        // The six tabs are compared by title and in this exact order.
        assertEquals(List.of("Home", "Rewards", "Promotions", "Online Ordering", "My ID", "Me"),
                tabs(main.findViewById(R.id.tab_layout)));
        assertEquals("Reward Level: Silver", text(main, R.id.tv_reward_level));
        // 720pts and $12.50 are the seeded member's points and e-value described on
        // MainSteps.MEMBER.
        assertEquals("720pts", text(main, R.id.tv_total_points));
        assertEquals("$12.50", text(main, R.id.tv_e_value));
        assertEquals("Oishiku Sushi", text(main, R.id.tv_app_title));
    }

    @Test
    public void disconnectedShowsTheBannerAndReconnectingReloads() {
        MainActivity main = TestSupport.launch();

        network(false);
        // The banner changes when the receiver runs, so the test waits instead of asserting right
        // away.
        TestSupport.waitFor(() -> main.findViewById(R.id.ll_connection).getVisibility() == View.VISIBLE);
        assertEquals("Internet Disconnected", text(main, R.id.tv_connection));

        // Emptying the countries store first lets the wait below tell the reload's last reply
        // apart from data left by the first load.
        new CountriesService().deleteAll();
        network(true);
        TestSupport.waitFor(() -> !new CountriesService().findAll().isEmpty());
        // Once the reload has stored countries, the banner must be gone again.
        assertEquals(View.GONE, main.findViewById(R.id.ll_connection).getVisibility());
    }

    /** The list on the page of this type, once its empty view is hidden. */
    private static RecyclerView list(MainActivity main, Class<? extends Fragment> page, int id, int emptyView) {
        // A page whose empty view is still showing fails here, before its list is read.
        View view = TestSupport.fragment(main, page).getView();
        assertEquals(View.GONE, view.findViewById(emptyView).getVisibility());
        return view.findViewById(id);
    }

    /** The pages MainActivity built before its data load show what the load stored. */
    private static void pagesShowTheLoad(MainActivity main) {
        // Expected counts: 4 gallery items, 4 rewards, 3 promotions and 2 punch cards. Reviews
        // start at ten and are paged below.
        assertEquals(4, list(main, GalleryFragment.class, R.id.rv_gallery, R.id.rl_empty_view_gallery).getAdapter().getItemCount());
        RecyclerView reviews = list(main, ReviewsFragment.class, R.id.rv_reviews, R.id.rl_empty_view_reviews);
        // The load stored the first ten reviews; the end of the list asks for the next page.
        TestSupport.row(reviews, 9);
        // The next page adds two reviews to the ten stored by the load, giving 12.
        TestSupport.waitFor(() -> reviews.getAdapter().getItemCount() == 12);
        assertEquals(4, list(main, RewardsFragment.class, R.id.rv_rewards, R.id.rl_empty_view_rewards).getAdapter().getItemCount());
        assertEquals(3, list(main, PromotionTabFragment.class, R.id.rv_promotions, R.id.rl_empty_view_promotions).getAdapter().getItemCount());
        assertEquals(2, list(main, PunchCardFragment.class, R.id.rv_punch_card, R.id.rl_empty_view_punch_card).getAdapter().getItemCount());
        View rewards = TestSupport.fragment(main, RewardsFragment.class).getView();
        assertEquals("Silver", text(rewards, R.id.tv_level));
        // The Rewards page shows the member's level and the earning rate text.
        assertEquals("$1 to 2 pt(s)", text(rewards, R.id.tv_points));
        // The My ID page shows the same e-value as the header, $12.50.
        assertEquals("$12.50", text(TestSupport.fragment(main, MyIdFragment.class).getView(), R.id.tv_pay_amt));
    }

    @Test
    public void theFirstLoadAndTheOneOnReconnectingFillThePagesWithNoPull() {
        MainActivity main = TestSupport.launch();
        // The first pass checks the load done at launch.
        pagesShowTheLoad(main);

        network(false);
        new CountriesService().deleteAll();
        network(true);
        TestSupport.waitFor(() -> !new CountriesService().findAll().isEmpty());
        // The second pass requires the reload to refill every page the same way, including review
        // paging back up to 12, with no pull-to-refresh.
        pagesShowTheLoad(main);
    }

    @Test
    public void theLoadOnReconnectingStoresTheFirstPageOfTransactionsOnly() {
        // The Downtown position makes the check-in below succeed, which adds one transaction.
        MainSteps.giveLocation(MainSteps.DOWNTOWN);
        MainActivity main = TestSupport.launch();
        // A check-in puts a new transaction first: the first page of ten now ends one row earlier.
        TestSupport.click(main.findViewById(R.id.tv_check_points));
        // 730pts (720 + 10) marks the check-in as done before the connection is toggled.
        TestSupport.waitFor(() -> text(main, R.id.tv_total_points).equals("730pts"));

        network(false);
        new CountriesService().deleteAll();
        network(true);
        TestSupport.waitFor(() -> !new CountriesService().findAll().isEmpty());
        // The count is taken only after quiet(), so it reads the store once the reload's replies
        // are handled.
        TestSupport.quiet();

        // Exactly ten rows: the reload stores one page of ten transactions and nothing beyond it.
        assertEquals(10, new MyTransactionService().findAll().size());
    }

    @Test
    public void closingTheScreenBeforeTheBranchesArriveLeavesNoCrash() throws InterruptedException {
        // The request service is bound before the activity is built by hand. The controller is
        // kept so the test can destroy the activity in the middle of the load.
        TestSupport.bindApiRequestService();
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        // The load's last reply (countries) has the Home tab ask for the branches; the member
        // closes the screen right after it, before the branches arrive.
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        // Runs main-looper tasks one at a time, sleeping 1 ms whenever the looper is idle so
        // replies from other threads can be posted. It stops as soon as countries are stored,
        // before the branches reply can be handled.
        while (new CountriesService().findAll().isEmpty()) {
            if (looper.isIdle()) {
                Thread.sleep(1);
            } else {
                looper.runOneTask();
            }
        }
        // Walks the lifecycle down in order (pause, stop, destroy), as closing the screen would,
        // while the branches request is still in flight.
        main.pause().stop().destroy();

        // The branches come back meanwhile, and their reply is handled.
        TestSupport.quiet();
    }

    @Test
    public void headerTapOpensMyWallet() {
        MainActivity main = TestSupport.launch();

        // The header tap must place MyWalletFragment in the frm_me container and select the Me
        // tab.
        TestSupport.click(main.findViewById(R.id.rl_top));

        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.frm_me) instanceof MyWalletFragment);
        TabLayout tabLayout = main.findViewById(R.id.tab_layout);
        assertEquals("Me", tabLayout.getTabAt(tabLayout.getSelectedTabPosition()).getText().toString());
    }

    @Test
    public void pushWhileOpenIsNotifiedAndItsTapOpensTheReservation() {
        // The screen is already open when both pushes arrive, which is the case this test covers.
        TestSupport.launch();
        // A promotion's push came first and was not tapped.
        assertTrue(PushNotifications.deliver(new RemoteMessage(Map.of("page", "Promo", "reward_id", "5",
                "title", "Two for one", "body", "Today only"), null, "m0")));

        assertTrue(PushNotifications.deliver(new RemoteMessage(Map.of("page", "Reservation", "reservation_id", "77",
                "title", "Reservation confirmed", "body", "See you at 6 PM"), null, "m1")));

        NotificationManager notificationManager = (NotificationManager)
                RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification at index 0 must be the reservation one, not the promotion push
        // delivered before it.
        Notification notification = shadowOf(notificationManager).getAllNotifications().get(0);
        assertEquals("Reservation confirmed", shadowOf(notification).getContentTitle());

        // The saved Intent inside the notification's PendingIntent is what a tap would send, so
        // building a new MainActivity from it stands for the tap.
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        MainActivity opened = Robolectric.buildActivity(MainActivity.class, tap).setup().get();
        // The reservation page is page 1 of vp_home, and the switch happens after setup, hence the
        // wait.
        TestSupport.waitFor(() -> ((ViewPager) opened.findViewById(R.id.vp_home)).getCurrentItem() == 1);
        TabLayout homeTabs = opened.findViewById(R.id.tab_layout_home);
        assertEquals("Reservation", homeTabs.getTabAt(homeTabs.getSelectedTabPosition()).getText().toString());
        // The push's reservation_id ends up in AppConstant.RESERVATION_ID, which signedIn resets
        // before each test.
        assertEquals("77", AppConstant.RESERVATION_ID);
    }
}
