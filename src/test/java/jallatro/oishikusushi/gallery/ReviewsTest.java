/*
 * Exercises the Home tab's Reviews page against a Backend started and stopped for each test, using
 * the GalleryScreen steps. The reviews helper opens the page and waits for twelve rows: ten stored
 * by the main screen's load and two from the next page that the short list asks for at once. write
 * opens the REVIEWS dialog and fills in the comment and stars. The tests cover the listing, a pull
 * that reloads the first page, a pull whose requests fail, posting a review, reviews refused
 * before sending or by the server, and a later list that starts paging from its first page.
 */
package jallatro.oishikusushi.gallery;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;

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
import jallatro.oishikusushi.fragments.MeFragment;
import jallatro.oishikusushi.fragments.ReviewsFragment;
import jallatro.oishikusushi.fragments.TransactionFragment;

import static jallatro.oishikusushi.TestSupport.*;
import static jallatro.oishikusushi.gallery.GalleryScreen.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The Home tab's Reviews page: the stored reviews, the next page, the refresh, and writing a
 * review (refused without a comment or stars); a list opened after it pages from its start.
 */
@RunWith(RobolectricTestRunner.class)
public class ReviewsTest {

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
    public void theStoredReviewsAreListedAndTheShortListLoadsTheNextPage() {
        start(backend).finish();
        View page = page(launch(), "Reviews", ReviewsFragment.class);
        RecyclerView list = page.findViewById(R.id.rv_reviews);

        // The main screen's load stored the first ten; the short list asks for the next page at once.
        waitFor(() -> list.getAdapter().getItemCount() == 12);
        View first = row(list, 0);
        assertEquals("Ken W.", text(first, R.id.tv_review_name));
        assertEquals("Freshest fish in town.", text(first, R.id.tv_review_desc));
        assertEquals(5.0f, ((RatingBar) first.findViewById(R.id.rbRate)).getRating(), 0);
        // Row 11 is the last review, one of the two from the next page.
        assertEquals("Eve N.", text(row(list, 11), R.id.tv_review_name));
        assertEquals(View.GONE, page.findViewById(R.id.rl_empty_view_reviews).getVisibility());
    }

    @Test
    public void aPullReloadsTheFirstPage() {
        MainActivity activity = start(backend);
        View page = reviews(activity);
        RecyclerView list = page.findViewById(R.id.rv_reviews);
        // Another member's review reaches the stand-in meanwhile.
        post(backend, "create_feedbacks", "session=" + backend.sessionOf("15555550100") + "&comment=Lovely&rating=3.0");

        pullAndWait(page.findViewById(R.id.swipe_refresh_layout_reviews));

        // The first page replaces the list; its end asks for the next page.
        scrollTo(list, 9);
        waitFor(() -> list.getAdapter().getItemCount() == 13);
        assertEquals("Lovely", text(row(list, 0), R.id.tv_review_desc));
        assertEquals("Ken W.", text(row(list, 1), R.id.tv_review_name));
    }

    @Test
    public void aPullThatFailsOnTheWayStopsTheSpinner() {
        View page = reviews(start(backend));
        backend.stop();

        pullAndWait(page.findViewById(R.id.swipe_refresh_layout_reviews));

        assertFalse(progressShown());
        // With the backend stopped, the failed pull leaves the twelve rows already listed.
        assertEquals(12, ((RecyclerView) page.findViewById(R.id.rv_reviews)).getAdapter().getItemCount());
    }

    @Test
    public void aWrittenReviewIsPostedListedFirstAndTheReloadedListPagesOn() {
        MainActivity activity = start(backend);
        View page = reviews(activity);
        RecyclerView list = page.findViewById(R.id.rv_reviews);

        Dialog dialog = write(activity, page, "The tuna melted in my mouth.", 4);
        // btn_done checks the fields and posts the review.
        click(dialog.findViewById(R.id.btn_done));

        // The post's reply, then the list's reload.
        quiet();
        // The thank-you toast comes from the post's reply; the list is reloaded after it.
        assertEquals("Thank you for your review!", ShadowToast.getTextOfLatestToast());
        assertFalse(progressShown());
        assertFalse(dialog.isShowing());
        View first = row(list, 0);
        assertEquals("The tuna melted in my mouth.", text(first, R.id.tv_review_desc));
        assertEquals("Mika T.", text(first, R.id.tv_review_name));
        // The first page of 13 replaced the list; its end asks for the rest.
        scrollTo(list, list.getAdapter().getItemCount() - 1);
        waitFor(() -> list.getAdapter().getItemCount() == 13);
    }

    @Test
    public void yourTransactionsOpenedAfterTheReviewsPagesFromItsStart() {
        MainActivity activity = start(backend);
        // The reviews list has already asked for its next page before the transactions list is
        // opened.
        reviews(activity);

        tab(activity, "Me");
        click(fragment(activity, MeFragment.class).getView().findViewById(R.id.btn_transaction));
        RecyclerView list = shown(activity, R.id.frm_me, TransactionFragment.class).findViewById(R.id.rv_transaction);
        // The transaction list starts with ten rows, and its end must bring the next page to reach
        // twelve, showing it starts paging from page 1.
        assertEquals(10, list.getAdapter().getItemCount());
        scrollTo(list, 9);
        waitFor(() -> list.getAdapter().getItemCount() == 12);
    }

    @Test
    public void aReviewWithoutCommentOrStarsIsRefusedBeforeSending() {
        MainActivity activity = start(backend);
        View page = reviews(activity);

        Dialog dialog = write(activity, page, "", 4);
        click(dialog.findViewById(R.id.btn_done));
        // An empty comment sets the warn_field_required error on the comment field, and nothing is
        // sent.
        assertEquals(activity.getString(R.string.warn_field_required), ((EditText) dialog.findViewById(R.id.et_comment)).getError());

        ((EditText) dialog.findViewById(R.id.et_comment)).setText("Good.");
        ((RatingBar) dialog.findViewById(R.id.rb_rate_item)).setRating(0);
        // With a comment but zero stars, a warn_rating_required toast shows, the dialog stays open
        // and no request starts.
        click(dialog.findViewById(R.id.btn_done));
        assertEquals(activity.getString(R.string.warn_rating_required), ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        assertFalse(progressShown());
    }

    @Test
    public void aReviewTheServerRefusesLeavesNoProgressDialog() {
        MainActivity activity = start(backend);
        View page = reviews(activity);

        // Blank to the server, which trims the comment.
        Dialog dialog = write(activity, page, "   ", 4);
        // Three spaces are accepted by the app's check but are empty to the server once trimmed,
        // so the server refuses with "Please write a comment".
        click(dialog.findViewById(R.id.btn_done));

        waitFor(() -> "Please write a comment".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(progressShown());
        assertTrue(dialog.isShowing());
    }

    /** Opens the Reviews page once it lists the load's ten reviews and the next page they ask for. */
    private static View reviews(MainActivity activity) {
        View page = page(activity, "Reviews", ReviewsFragment.class);
        RecyclerView list = page.findViewById(R.id.rv_reviews);
        // The page is returned only after the next-page load has brought the list to twelve rows.
        waitFor(() -> list.getAdapter().getItemCount() == 12);
        return page;
    }

    /** Opens the write-a-review dialog and fills it in. */
    private static Dialog write(MainActivity activity, View page, String comment, int stars) {
        click(page.findViewById(R.id.btn_write_review));
        // The write-a-review dialog is a dialog fragment shown under the tag "REVIEWS".
        Dialog dialog = dialog(activity, "REVIEWS");
        ((EditText) dialog.findViewById(R.id.et_comment)).setText(comment);
        ((RatingBar) dialog.findViewById(R.id.rb_rate_item)).setRating(stars);
        return dialog;
    }
}
