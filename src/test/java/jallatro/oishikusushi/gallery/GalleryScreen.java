package jallatro.oishikusushi.gallery;

import android.app.Dialog;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.view.View;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import jallatro.oishikusushi.R;
import jallatro.oishikusushi.TestSupport;
import jallatro.oishikusushi.activities.MainActivity;
import jallatro.oishikusushi.adapter.EndlessRecylerviewListener;
import jallatro.oishikusushi.backend.Backend;
import jallatro.oishikusushi.models.realm.CountriesService;

import static jallatro.oishikusushi.TestSupport.waitFor;

/**
 * Steps the gallery and reviews tests share: the signed-in member's main screen after its data
 * load, the Home tab's inner pages and the dialogs those pages open; the rest is in TestSupport.
 */
final class GalleryScreen {

    /** The seeded member, Mika Tanaka. */
    static final String MEMBER = "15551234567";

    private GalleryScreen() {
    }

    /** Signs the member in, starts the main screen and waits until its data load has ended. */
    static MainActivity start(Backend backend) {
        EndlessRecylerviewListener.reset();
        TestSupport.signIn(backend, MEMBER);
        return TestSupport.launch();
    }

    /** As start, keeping the controller that pauses and resumes the screen, as leaving the app would. */
    static ActivityController<MainActivity> startPausable(Backend backend) {
        EndlessRecylerviewListener.reset();
        TestSupport.signIn(backend, MEMBER);
        TestSupport.bindApiRequestService();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        waitFor(() -> !new CountriesService().findAll().isEmpty());
        return controller;
    }

    /** Selects the Home tab's inner page with this title and returns the page's fragment view. */
    static View page(MainActivity activity, String title, Class<? extends Fragment> type) {
        TestSupport.select(activity.findViewById(R.id.tab_layout_home), title);
        return TestSupport.fragment(activity, type).getView();
    }

    /** The dialog of the dialog fragment shown under the tag, once it is up. */
    static Dialog dialog(MainActivity activity, String tag) {
        waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag(tag) != null
                && ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag)).getDialog() != null);
        return ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag)).getDialog();
    }
}
