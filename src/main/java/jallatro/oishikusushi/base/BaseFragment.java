package jallatro.oishikusushi.base;

import android.support.v4.app.Fragment;

/**
 * Parent of the screens' fragments. T is the activity they run in, so its own members can be
 * called on getBaseActivity() without a cast.
 */
public class BaseFragment<T extends BaseActivity> extends Fragment {

    /** The host activity; null while the fragment is not attached. */
    @SuppressWarnings("unchecked")
    public T getBaseActivity() {
        return (T) getActivity();
    }
}
