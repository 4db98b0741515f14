/*
 * Connects MemberBenefitsFragment's views and resource strings by id for ButterKnife, and clears
 * the view references again on unbind. The constructor fills each package-private field directly.
 * unbind works only once, because it nulls target.
 */
package jallatro.oishikusushi.fragments;

import android.content.Context;
import android.content.res.Resources;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import jallatro.oishikusushi.R;

public class MemberBenefitsFragment_ViewBinding implements Unbinder {
    private MemberBenefitsFragment target;

    public MemberBenefitsFragment_ViewBinding(MemberBenefitsFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws an exception naming the field if the id is absent from the
        // inflated layout or the view has a different type.
        target.rvBenefits = Utils.findRequiredViewAsType(source, R.id.rv_benefits, "field 'rvBenefits'", RecyclerView.class);
        target.rlEmptyView = Utils.findRequiredViewAsType(source, R.id.rl_empty_view_benefits, "field 'rlEmptyView'", RelativeLayout.class);
        target.tvEmptyTitle = Utils.findRequiredViewAsType(source, R.id.tv_empty_benefits, "field 'tvEmptyTitle'", TextView.class);
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_my_wallet, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
        target.tvEmptySubtitle = Utils.findRequiredViewAsType(source, R.id.tv_empty_subtitle_benefits, "field 'tvEmptySubtitle'", TextView.class);
        // Kept as a plain View with no cast, since the fragment only changes its visibility and
        // passes it on.
        target.toolBarLayout = Utils.findRequiredView(source, R.id.toolbar_layout, "field 'toolBarLayout'");

        // The strings are resolved through the source view's context resources.
        Context context = source.getContext();
        Resources res = context.getResources();
        target.emptyBenefitsTitle = res.getString(R.string.empty_title_benefits);
        target.emptyBenefitsSub = res.getString(R.string.empty_subtitle_benefits);
        target.memberBenefits = res.getString(R.string.members_benefits);
    }

    @Override
    public void unbind() {
        MemberBenefitsFragment target = this.target;
        // A second unbind finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Only the view fields are cleared; the three string fields keep their values.
        target.rvBenefits = null;
        target.rlEmptyView = null;
        target.tvEmptyTitle = null;
        target.swipeRefreshLayout = null;
        target.tvEmptySubtitle = null;
        target.toolBarLayout = null;
    }
}
