/*
 * Robolectric tests of the Punch Card page, each starting from the state setUp builds: a fresh
 * backend, the seeded member signed in, the main activity open on the Punch Card inner page, and
 * one pull done so that the card list holds the member's two cards. holes() taps the first card
 * and waits for the holes fragment to finish loading. The grid tests then check each hole's star,
 * number, freebie label and the card's QR fields, or tap holes to open a freebie's offer. tearDown
 * stops the backend after each test.
 */
package jallatro.oishikusushi.promo;

import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import jallatro.oishikusushi.R;
import jallatro.oishikusushi.TestSupport;
import jallatro.oishikusushi.activities.MainActivity;
import jallatro.oishikusushi.backend.Backend;
import jallatro.oishikusushi.fragments.PunchCardFragment;
import jallatro.oishikusushi.fragments.PunchCardHolesFragment;
import jallatro.oishikusushi.fragments.PunchCardOfferFragment;

import static jallatro.oishikusushi.TestSupport.*;
import static jallatro.oishikusushi.promo.PromoScreen.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The Punch Card page: the member's cards and their refresh, a card's holes with its QR code, and
 * the freebie a hole carries.
 */
@RunWith(RobolectricTestRunner.class)
public class PunchCardsTest {

    private Backend backend;
    private MainActivity activity;
    /**
     * The card list as setUp left it; later pulls fill this same view, so tests keep using it.
     */
    private RecyclerView cards;

    /** The member's app on the Punch Card page, filled by a pull. */
    @Before
    public void setUp() {
        backend = TestSupport.startBackend();
        TestSupport.signIn(backend, MEMBER);
        activity = launch();
        View page = page(activity, "Punch Card", PunchCardFragment.class);
        // setUp ends with the list filled, so no test has to pull before reading cards.
        pullAndWait(page.findViewById(R.id.swipe_refresh_layout_punch_card));
        cards = page.findViewById(R.id.rv_punch_card);
    }

    @After
    public void tearDown() {
        TestSupport.stopBackend(backend);
    }

    /** Taps the first card (Ramen Lovers: 10 holes, 3 punched, freebies on holes 5 and 10). */
    private View holes() {
        // The tapped card opens its holes in the fl_punch_card_main container, and shown() returns
        // the view of the fragment found there.
        click(row(cards, 0));
        View holes = shown(activity, R.id.fl_punch_card_main, PunchCardHolesFragment.class);
        // Holes are read only after the loader is hidden.
        waitFor(() -> holes.findViewById(R.id.progress_loader).getVisibility() == View.GONE);
        return holes;
    }

    @Test
    public void aPullListsTheCardsWithTheirPunches() {
        assertEquals(2, cards.getAdapter().getItemCount());
        View first = row(cards, 0);
        assertEquals("Ramen Lovers", text(first, R.id.tv_punch_title));
        // For the first card, 7 matches ten holes minus three punches, and the next line shows the
        // three punches.
        assertEquals("7", text(first, R.id.tv_punch_count));
        assertEquals("3", text(first, R.id.tv_punch_point));
        View second = row(cards, 1);
        assertEquals("Bento Club", text(second, R.id.tv_punch_title));
        assertEquals("5", text(second, R.id.tv_punch_count));
        assertEquals("1", text(second, R.id.tv_punch_point));
    }

    @Test
    public void aPullThatFailsOnTheWayStopsTheSpinner() {
        // With the backend stopped, this pull fails.
        backend.stop();

        pullAndWait(fragment(activity, PunchCardFragment.class).getView().findViewById(R.id.swipe_refresh_layout_punch_card));

        // The two cards from setUp's pull are still listed afterwards.
        assertEquals(2, cards.getAdapter().getItemCount());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aCardShowsItsHolesStarsFreebiesAndQrCode() throws Exception {
        View holes = holes();
        RecyclerView grid = holes.findViewById(R.id.rv_punch_card_punch);

        // One grid cell per hole: ten for this card.
        assertEquals(10, grid.getAdapter().getItemCount());
        // The star drawable can arrive after the grid is bound, so the test waits for index 2, the
        // third and last punched hole, to have one before checking its tint.
        waitFor(() -> ((ImageView) row(grid, 2).findViewById(R.id.iv_punch_freebie)).getDrawable() != null);
        // The punched holes' stars take the app colour.
        assertEquals(new PorterDuffColorFilter(activity.getColorApp(), PorterDuff.Mode.SRC_ATOP),
                ((ImageView) row(grid, 2).findViewById(R.id.iv_punch_freebie)).getColorFilter());
        // Index 3, the fourth hole, comes after the three punches and shows no star.
        assertNull(((ImageView) row(grid, 3).findViewById(R.id.iv_punch_freebie)).getDrawable());
        // Index 4 is hole 5, the first freebie hole: it shows its number, and its description is
        // visible.
        assertEquals("5", text(row(grid, 4), R.id.tv_title_punch));
        assertEquals(View.VISIBLE, row(grid, 4).findViewById(R.id.tv_desc_punch).getVisibility());
        // Index 9 is hole 10, the second freebie hole; index 5, hole 6, carries no freebie, so its
        // description is gone.
        assertEquals("Freebies", text(row(grid, 9), R.id.tv_desc_punch));
        assertEquals(View.GONE, row(grid, 5).findViewById(R.id.tv_desc_punch).getVisibility());
        // The card's QR code names punch_id 41, the first card, with type PUNCHCARD for the seeded
        // customer 1001.
        assertEquals(set("merchant_id=1261", "customer_id=1001", "type=PUNCHCARD", "punch_id=41"),
                qrFields((ImageView) holes.findViewById(R.id.iv_imgResult)));
    }

    @Test
    public void aFreebieHoleOpensItsOffer() {
        RecyclerView grid = holes().findViewById(R.id.rv_punch_card_punch);
        // Hole 4 carries no freebie, so tapping it leaves the holes fragment in the container.
        click(row(grid, 3).findViewById(R.id.iv_image_punch));
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.fl_punch_card_main) instanceof PunchCardHolesFragment);

        // Hole 5 carries a freebie, so tapping it replaces the holes with that freebie's offer.
        click(row(grid, 4).findViewById(R.id.iv_image_punch));

        View offer = shown(activity, R.id.fl_punch_card_main, PunchCardOfferFragment.class);
        assertEquals("Ramen Lovers", text(offer, R.id.tv_title_rewards));
        assertEquals("Get a punch for every ramen bowl.", text(offer, R.id.tv_desc_rewards));
        assertEquals("Free gyoza (6 pieces)", text(offer, R.id.tv_desc_hole));
        // The offer's end date is written with the full month name, unlike the abbreviated dates
        // on the promotion pages.
        assertEquals("December 31, 2030", text(offer, R.id.tv_reward_end_date));
    }
}
