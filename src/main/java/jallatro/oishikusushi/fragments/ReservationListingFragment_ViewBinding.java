/*
 * Binds ReservationListingFragment's view fields for ButterKnife: the constructor looks up six
 * views by id in the inflated layout and stores them in the fragment. unbind sets them back to
 * null and clears the target, so a second unbind throws.
 */
package jallatro.oishikusushi.fragments;

import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import jallatro.oishikusushi.R;

public class ReservationListingFragment_ViewBinding implements Unbinder {

    private ReservationListingFragment target;

    @UiThread
    public ReservationListingFragment_ViewBinding(ReservationListingFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws when an id is missing or has a different view type, naming
        // the field in the message.
        target.rvResListing = Utils.findRequiredViewAsType(source, R.id.rv_res_listing, "field 'rvResListing'", RecyclerView.class);
        target.rlEmptyView = Utils.findRequiredViewAsType(source, R.id.rl_empty_view_res_listing, "field 'rlEmptyView'", RelativeLayout.class);
        target.swipe_refresh_layout_res_listing = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout_res_listing, "field 'swipe_refresh_layout_res_listing'", SwipeRefreshLayout.class);
        target.tvEmptyTitle = Utils.findRequiredViewAsType(source, R.id.tv_empty_res_listing, "field 'tvEmptyTitle'", TextView.class);
        target.tvTitleDate = Utils.findRequiredViewAsType(source, R.id.tv_title_date, "field 'tvTitleDate'", TextView.class);
        target.tvEmptySubtitle = Utils.findRequiredViewAsType(source, R.id.tv_empty_subtitle_res_listing, "field 'tvEmptySubtitle'", TextView.class);

    }

    @Override
    public void unbind() {
        ReservationListingFragment target = this.target;
        // A null target means unbind already ran once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        this.target = null;

        target.rvResListing = null;
        target.rlEmptyView = null;
        target.swipe_refresh_layout_res_listing = null;
        target.tvEmptyTitle = null;
        target.tvTitleDate = null;
        target.tvEmptySubtitle = null;

    }

}
