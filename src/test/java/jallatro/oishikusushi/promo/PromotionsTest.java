/*
 * Robolectric tests of the Promotions page in the main activity, run against a local backend that
 * setUp starts and tearDown stops, with the seeded member signed in before any launch. Most tests
 * reach the list through promotions(), which selects the Promotions tab and its inner page, then
 * pulls to refresh so the adapter holds the backend's deals. The offer test taps a row and checks
 * the offer fragment's texts and the fields its QR code carries. The module test rewrites the
 * stored merchant info before launch, to see which inner pages the Promotions tab builds.
 */
package jallatro.oishikusushi.promo;

import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import jallatro.oishikusushi.R;
import jallatro.oishikusushi.TestSupport;
import jallatro.oishikusushi.activities.MainActivity;
import jallatro.oishikusushi.backend.Backend;
import jallatro.oishikusushi.base.BaseActivity;
import jallatro.oishikusushi.fragments.PromotionTabFragment;
import jallatro.oishikusushi.fragments.PromotionsFragment;
import jallatro.oishikusushi.fragments.PromotionsOfferFragment;
import jallatro.oishikusushi.models.UniversalModel;
import jallatro.oishikusushi.models.realm.MerchantInfoService;

import static jallatro.oishikusushi.TestSupport.*;
import static jallatro.oishikusushi.promo.PromoScreen.*;
import static org.junit.Assert.assertEquals;

/**
 * The Promotions page: its list and refresh, a promotion's offer with its QR code, and the pages
 * the merchant's modules give the Promotions tab.
 */
@RunWith(RobolectricTestRunner.class)
public class PromotionsTest {

    /**
     * A new backend for each test, stopped after it; the failed-pull test also stops it partway
     * through.
     */
    private Backend backend;

    @Before
    public void setUp() {
        backend = TestSupport.startBackend();
        // Sign-in happens in setUp, before any test calls launch().
        TestSupport.signIn(backend, MEMBER);
    }

    @After
    public void tearDown() {
        TestSupport.stopBackend(backend);
    }

    /** The Promotions page, filled by a pull. */
    private RecyclerView promotions(MainActivity activity) {
        View page = page(activity, "Promotions", PromotionTabFragment.class);
        // The list is read only after the pull, so callers see the rows the backend returned.
        pullAndWait(page.findViewById(R.id.swipe_refresh_layout_promotions));
        return page.findViewById(R.id.rv_promotions);
    }

    @Test
    public void aPullListsTheDealsWithTheirPeriods() {
        MainActivity activity = launch();
        RecyclerView list = promotions(activity);

        // Three seeded deals; the empty view, a sibling of the list in its parent, must be hidden
        // once there are rows.
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals(View.GONE, ((View) list.getParent()).findViewById(R.id.rl_empty_view_promotions).getVisibility());
        View first = row(list, 0);
        assertEquals("Happy Hour Rolls", text(first, R.id.tv_promo_title));
        assertEquals("Any maki roll at half price from 3 to 5 PM.", text(first, R.id.tv_promo_desc));
        // The period line puts a "Period:" prefix before the start and end dates, each in
        // abbreviated month, two-digit day, four-digit year form.
        assertEquals("Period: Jan 01, 2024 to Dec 31, 2030", text(first, R.id.tv_promo_date));
    }

    @Test
    public void aPullThatFailsOnTheWayStopsTheSpinner() {
        MainActivity activity = launch();
        RecyclerView list = promotions(activity);
        // Once the backend is stopped, the next pull cannot reach it.
        backend.stop();

        pullAndWait(fragment(activity, PromotionTabFragment.class).getView().findViewById(R.id.swipe_refresh_layout_promotions));

        // The adapter still holding three rows shows that a failed pull keeps the data from the
        // earlier pull.
        assertEquals(3, list.getAdapter().getItemCount());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theOfferShowsThePromotionAndItsQrCode() throws Exception {
        MainActivity activity = launch();
        // Index 2, the third row, is the Family Platter deal.
        row(promotions(activity), 2).performClick();

        View offer = shown(activity, R.id.fl_promotion_main, PromotionsOfferFragment.class);
        // The offer's fields are read only after its loader is hidden.
        waitFor(() -> offer.findViewById(R.id.progress_loader).getVisibility() == View.GONE);
        assertEquals("Family Platter", text(offer, R.id.tv_title_rewards));
        assertEquals("Jun 01, 2024 to Jun 30, 2030", text(offer, R.id.tv_reward_date));
        assertEquals("Save $10 on the 48-piece family platter.", text(offer, R.id.tv_desc_rewards));
        // Compared as sets because qrFields splits the payload on "&", so the order of the fields
        // does not matter.
        assertEquals(set("merchant_id=1261", "customer_id=1001", "type=PROMOTION", "deal_code=FAMILY10"),
                qrFields((ImageView) offer.findViewById(R.id.iv_imgResult)));
    }

    /** With the promotion tab off but promotions and punch cards on, the tab holds both pages. */
    @Test
    public void promotionsAndPunchCardsOnWithoutTheirTabGiveBothPages() {
        // Serializes the stored merchant modules and switches promotion_tab from A to D in the
        // JSON text; the plain replace matches because Gson's default output writes the pair with
        // no spaces.
        String modules = new Gson().toJson(new MerchantInfoService().findAll())
                .replace("\"promotion_tab\":\"A\"", "\"promotion_tab\":\"D\"");
        // Feeds the edited modules through BaseActivity's merchantInfoJson as the respmsg of a
        // reply with respcode 0000, so they pass the same path a server reply would.
        Robolectric.buildActivity(BaseActivity.class).create().get().merchantInfoJson(
                new Gson().fromJson("{\"respcode\":\"0000\",\"respmsg\":" + modules + "}", UniversalModel.class));
        assertEquals("D", new MerchantInfoService().getPromotionTabStatus("1261"));

        // Launched only once the store holds D, so the Promotions fragment builds its inner tabs
        // from the edited modules.
        MainActivity activity = launch();

        // Finds the Promotions fragment among the fragments the activity's manager holds; get()
        // throws if none is attached.
        TabLayout tabs = activity.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof PromotionsFragment).findFirst().get().getView().findViewById(R.id.tab_layout_promo);
        assertEquals(2, tabs.getTabCount());
        assertEquals("Promotions", tabs.getTabAt(0).getText().toString());
        assertEquals("Punch Card", tabs.getTabAt(1).getText().toString());
    }
}
