/*
 * Connects ReviewsFragment to its inflated layout. The constructor finds each required view by id
 * and assigns it to the fragment's fields, and attaches debounced click listeners that forward
 * both write-review views to onClick. It also loads the fragment's message strings from resources.
 * unbind clears the views and listeners and may be called only once.
 */
package jallatro.oishikusushi.fragments;

import android.content.res.Resources;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import jallatro.oishikusushi.R;

public class ReviewsFragment_ViewBinding implements Unbinder {
    private ReviewsFragment target;

    /**
     * Kept so unbind can remove the click listeners from the same views.
     */
    private View view2131296593;
    private View view2131296359;

    public ReviewsFragment_ViewBinding(final ReviewsFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws, with a message naming the field, when the id is missing
        // from the layout or the view has another type.
        target.rvReviews = Utils.findRequiredViewAsType(source, R.id.rv_reviews, "field 'rvReviews'", RecyclerView.class);
        target.rlEmptyView = Utils.findRequiredViewAsType(source, R.id.rl_empty_view_reviews, "field 'rlEmptyView'", RelativeLayout.class);
        target.swipe_refresh_layout_reviewss = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout_reviews, "field 'swipe_refresh_layout_reviewss'", SwipeRefreshLayout.class);
        target.tvEmptyTitle = Utils.findRequiredViewAsType(source, R.id.tv_empty_reviews, "field 'tvEmptyTitle'", TextView.class);
        target.tvEmptySubtitle = Utils.findRequiredViewAsType(source, R.id.tv_empty_subtitle_reviews, "field 'tvEmptySubtitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll_write_review, "method 'onClick'");
        view2131296593 = view;
        // Debounced, so a burst of taps on either view produces a single onClick and opens one
        // dialog.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_write_review, "method 'onClick'");
        view2131296359 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });

        // The strings are read once here, after the fragment has called loadLocale, and do not
        // change until the binding runs again.
        Resources res = source.getContext().getResources();
        target.emptyReviewsTitle = res.getString(R.string.empty_title_reviews);
        target.emptyReviewsSub = res.getString(R.string.empty_subtitle_reviews);
        target.lorem = res.getString(R.string.hardcode_text);
        target.processing = res.getString(R.string.processing_data);
        target.warnRequired = res.getString(R.string.warn_field_required);
        target.warnRatingRequired = res.getString(R.string.warn_rating_required);
        target.guestRestriction = res.getString(R.string.guest_restriction);
    }

    @Override
    public void unbind() {
        ReviewsFragment target = this.target;
        // A second unbind throws, because the first one nulls target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Only views and listeners are cleared; the string fields keep their values.
        target.rvReviews = null;
        target.rlEmptyView = null;
        target.swipe_refresh_layout_reviewss = null;
        target.tvEmptyTitle = null;
        target.tvEmptySubtitle = null;

        view2131296593.setOnClickListener(null);
        view2131296593 = null;
        view2131296359.setOnClickListener(null);
        view2131296359 = null;
    }
}
