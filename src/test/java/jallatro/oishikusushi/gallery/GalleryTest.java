/*
 * Exercises the Home tab's Gallery page of MainActivity against a Backend started before each test
 * and stopped after it. Each test signs the seeded member in through GalleryScreen, opens the
 * page, and either finishes that first screen and launches a second one, or changes the backend
 * and pulls to refresh with pullAndWait. The checks cover which preview shows, the slide and
 * picture counts, stepping through the slideshow, the balance after a check-in, signing in again
 * on an expired session, a pull whose requests fail, and slide timing and video cueing across
 * pause and resume.
 */
package jallatro.oishikusushi.gallery;

import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import jallatro.oishikusushi.R;
import jallatro.oishikusushi.TestSupport;
import jallatro.oishikusushi.activities.MainActivity;
import jallatro.oishikusushi.backend.Backend;
import jallatro.oishikusushi.fragments.GalleryFragment;
import jallatro.oishikusushi.helper.PrefsHelper;

import static jallatro.oishikusushi.TestSupport.*;
import static jallatro.oishikusushi.gallery.GalleryScreen.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The Home tab's Gallery page: the preview (slides or video), the picture grid, the full-screen
 * slideshow from a picture, and the refresh with its new sign-in.
 */
@RunWith(RobolectricTestRunner.class)
public class GalleryTest {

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
    public void theGalleryShowsTheSlidesOverThePictureGrid() {
        // The first screen's data load runs to its end before that screen is finished; the second
        // launch then builds the Gallery page.
        start(backend).finish();
        View page = page(launch(), "Gallery", GalleryFragment.class);

        assertEquals(View.VISIBLE, page.findViewById(R.id.rl_slides).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.rl_video).getVisibility());
        // The seeded merchant has three slides and four pictures, so neither empty view shows.
        assertEquals(3, ((ViewPager) page.findViewById(R.id.vvp_slides)).getAdapter().getCount());
        assertEquals(View.GONE, page.findViewById(R.id.rl_empty_view_slides).getVisibility());
        assertEquals(4, ((RecyclerView) page.findViewById(R.id.rv_gallery)).getAdapter().getItemCount());
        assertEquals(View.GONE, page.findViewById(R.id.rl_empty_view_gallery).getVisibility());
    }

    @Test
    public void aMerchantWithAVideoPreviewShowsItsVideo() {
        // merchant_preview "1" switches the preview to video; "0" brings back the slides.
        backend.setMerchant("merchant_preview", "1");
        start(backend).finish();
        View page = page(launch(), "Gallery", GalleryFragment.class);

        assertEquals(View.VISIBLE, page.findViewById(R.id.rl_video).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.rl_slides).getVisibility());
        // The video view's text is "Video" followed by the id taken from the merchant's video
        // address.
        assertEquals("Video Abc123Def45", text(page, R.id.youtube_fragment));
    }

    @Test
    public void aTapOnAPictureOpensTheSlideshowAtIt() {
        start(backend).finish();
        MainActivity activity = launch();
        View page = page(activity, "Gallery", GalleryFragment.class);

        // Tapping the third picture (index 2) opens the slideshow at "3 of 4".
        click(row((RecyclerView) page.findViewById(R.id.rv_gallery), 2));

        Dialog slideshow = dialog(activity, "SLIDESHOW");
        View content = slideshow.findViewById(android.R.id.content);
        assertEquals("3 of 4", text(content, R.id.tv_count));
        assertEquals("Dragon roll", text(content, R.id.tv_title));
        click(slideshow.findViewById(R.id.iv_arrow_next));
        assertEquals("4 of 4", text(content, R.id.tv_count));
        // The fourth picture has no title, so not_available shows; the next step from the last
        // picture wraps round to "1 of 4".
        assertEquals(activity.getString(R.string.not_available), text(content, R.id.tv_title));
        click(slideshow.findViewById(R.id.iv_arrow_next));
        assertEquals("1 of 4", text(content, R.id.tv_count));
        click(slideshow.findViewById(R.id.btn_close_slide));
        assertFalse(slideshow.isShowing());
    }

    @Test
    public void aPullReloadsTheGalleryTheMerchantAndTheBalance() {
        MainActivity activity = start(backend);
        View page = page(activity, "Gallery", GalleryFragment.class);
        // The merchant changes its video, and the member checks in from another phone.
        backend.setMerchant("video_url", "https://youtu.be/Zyx987Wvu65");
        // A check-in posted with the member's session changes the balance on the server, so only a
        // reload of the balance shows 730pts.
        post(backend, "check_in_transaction", "session=" + backend.sessionOf(MEMBER));

        pullAndWait(page.findViewById(R.id.swipe_refresh_layout_gallery));

        // No progress dialog may be left after the pull's chain of requests.
        assertFalse(progressShown());
        assertEquals(4, ((RecyclerView) page.findViewById(R.id.rv_gallery)).getAdapter().getItemCount());
        assertEquals("Video Zyx987Wvu65", text(page, R.id.youtube_fragment));
        assertEquals("730pts", text(activity.findViewById(android.R.id.content), R.id.tv_total_points));
    }

    @Test
    public void onePullShowsThePreviewKindTheMerchantSwitchedTo() {
        View page = page(start(backend), "Gallery", GalleryFragment.class);

        backend.setMerchant("merchant_preview", "1");
        pullAndWait(page.findViewById(R.id.swipe_refresh_layout_gallery));
        assertFalse(progressShown());
        assertEquals(View.VISIBLE, page.findViewById(R.id.rl_video).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.rl_slides).getVisibility());

        backend.setMerchant("merchant_preview", "0");
        pullAndWait(page.findViewById(R.id.swipe_refresh_layout_gallery));
        assertFalse(progressShown());
        assertEquals(View.VISIBLE, page.findViewById(R.id.rl_slides).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.rl_video).getVisibility());
        assertEquals(3, ((ViewPager) page.findViewById(R.id.vvp_slides)).getAdapter().getCount());
    }

    @Test
    public void aPullWithAnExpiredSessionSignsInAgainAndReloads() {
        MainActivity activity = start(backend);
        View page = page(activity, "Gallery", GalleryFragment.class);
        // Overwriting the stored session with "expired" makes the pull hit an invalid session: a
        // warn_invalid_session toast shows, a new session is stored and the grid still reloads its
        // four pictures.
        PrefsHelper.setString(activity, "session", "expired");

        pullAndWait(page.findViewById(R.id.swipe_refresh_layout_gallery));

        assertEquals(activity.getString(R.string.warn_invalid_session), ShadowToast.getTextOfLatestToast());
        assertNotEquals("expired", activity.getSessionApp());
        assertEquals(4, ((RecyclerView) page.findViewById(R.id.rv_gallery)).getAdapter().getItemCount());
    }

    @Test
    public void aPullThatFailsOnTheWayStopsTheSpinner() {
        View page = page(start(backend), "Gallery", GalleryFragment.class);
        // With the backend stopped, every request of the pull fails; the spinner must still stop,
        // and the grid keeps its four pictures.
        backend.stop();

        pullAndWait(page.findViewById(R.id.swipe_refresh_layout_gallery));

        assertFalse(progressShown());
        assertEquals(4, ((RecyclerView) page.findViewById(R.id.rv_gallery)).getAdapter().getItemCount());
    }

    @Test
    public void theSlidesStopWhileTheAppIsAwayAfterAPullAndTurnAgainOnReturn() {
        ActivityController<MainActivity> controller = startPausable(backend);
        View page = page(controller.get(), "Gallery", GalleryFragment.class);
        ViewPager slides = page.findViewById(R.id.vvp_slides);
        pullAndWait(page.findViewById(R.id.swipe_refresh_layout_gallery));

        // While paused, 11 seconds of looper time leave the shown slide unchanged; after resume, 6
        // seconds are enough for the slide to move on.
        controller.pause();
        int shown = slides.getCurrentItem();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        assertEquals(shown, slides.getCurrentItem());

        controller.resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertNotEquals(shown, slides.getCurrentItem());
    }

    @Test
    public void aPullAnsweredWhileTheAppIsAwayCuesTheNewVideoOnReturn() {
        backend.setMerchant("merchant_preview", "1");
        ActivityController<MainActivity> controller = startPausable(backend);
        View page = page(controller.get(), "Gallery", GalleryFragment.class);
        backend.setMerchant("video_url", "https://youtu.be/Zyx987Wvu65");

        // The member leaves the app right after pulling: the pause comes before the replies.
        new Handler(Looper.getMainLooper()).post(controller::pause);
        // The pause posted just before the pull runs ahead of the replies, so they arrive while
        // the screen is paused; on resume the new video id must still be cued.
        pullAndWait(page.findViewById(R.id.swipe_refresh_layout_gallery));
        controller.resume();

        assertFalse(progressShown());
        assertEquals("Video Zyx987Wvu65", text(page, R.id.youtube_fragment));
    }
}
