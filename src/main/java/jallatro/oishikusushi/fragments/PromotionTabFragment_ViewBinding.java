/*
 * Connects PromotionTabFragment to its layout: the constructor looks up five views by id, stores
 * them in the fragment's fields and also resolves the guest-restriction string. unbind clears the
 * view fields once and throws if called again.
 */
package jallatro.oishikusushi.fragments;

import android.content.Context;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import jallatro.oishikusushi.R;

public class PromotionTabFragment_ViewBinding implements Unbinder {
    private PromotionTabFragment target;

    @UiThread
    public PromotionTabFragment_ViewBinding(PromotionTabFragment target, View source) {
        this.target = target;

        // Fails if no view with this id exists in source or it is not of the given type; the
        // quoted text names the field in that error.
        target.rvPromotions = Utils.findRequiredViewAsType(source, R.id.rv_promotions, "field 'rvPromotions'", RecyclerView.class);
        target.rlEmptyView = Utils.findRequiredViewAsType(source, R.id.rl_empty_view_promotions, "field 'rlEmptyView'", RelativeLayout.class);
        target.swipe_refresh_layout_promo = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout_promotions, "field 'swipe_refresh_layout_promo'", SwipeRefreshLayout.class);
        target.tvEmptyTitle = Utils.findRequiredViewAsType(source, R.id.tv_empty_promotions, "field 'tvEmptyTitle'", TextView.class);
        target.tvEmptySubtitle = Utils.findRequiredViewAsType(source, R.id.tv_empty_subtitle_promotions, "field 'tvEmptySubtitle'", TextView.class);

        Context context = source.getContext();
        // Resolved through the source view's context; this string field is not cleared in unbind,
        // since only the view fields are.
        target.guestRestriction = context.getResources().getString(R.string.guest_restriction);
    }

    @Override
    @CallSuper
    public void unbind() {
        PromotionTabFragment target = this.target;
        // A second unbind throws, because target was set to null by the first one.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvPromotions = null;
        target.rlEmptyView = null;
        target.swipe_refresh_layout_promo = null;
        target.tvEmptyTitle = null;
        target.tvEmptySubtitle = null;
    }
}
