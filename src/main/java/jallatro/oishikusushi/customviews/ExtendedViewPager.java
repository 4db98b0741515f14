package jallatro.oishikusushi.customviews;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * The pager of the full-screen slideshow. A drag first goes to page content that can still scroll
 * sideways (ViewPager asks each child's canScrollHorizontally), so a zoomed image pans before the
 * pager turns the page.
 */
public class ExtendedViewPager extends ViewPager {

    public ExtendedViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
