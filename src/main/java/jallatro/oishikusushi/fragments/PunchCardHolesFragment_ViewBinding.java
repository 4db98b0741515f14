/*
 * Connects PunchCardHolesFragment to its inflated layout, filling nine view fields by id with a
 * type check and four string fields from resources. The constructor has to run before the fragment
 * touches any of these fields, which is why ButterKnife.bind follows the inflation in
 * onCreateView. unbind sets only the view fields to null and throws IllegalStateException when
 * called a second time.
 */
package jallatro.oishikusushi.fragments;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import jallatro.oishikusushi.R;

public class PunchCardHolesFragment_ViewBinding implements Unbinder {
  private PunchCardHolesFragment target;

  @UiThread
  public PunchCardHolesFragment_ViewBinding(PunchCardHolesFragment target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException naming the field when the id is absent from source
    // or the view is not of the requested class, so one missing view fails the whole bind.
    target.rvPunchCard = Utils.findRequiredViewAsType(source, R.id.rv_punch_card_punch, "field 'rvPunchCard'", RecyclerView.class);
    target.imgResult = Utils.findRequiredViewAsType(source, R.id.iv_imgResult, "field 'imgResult'", ImageView.class);
    target.progressBarQRCode = Utils.findRequiredViewAsType(source, R.id.progress_loader, "field 'progressBarQRCode'", ProgressBar.class);
    target.tvTitlePunch = Utils.findRequiredViewAsType(source, R.id.tv_title_punch, "field 'tvTitlePunch'", TextView.class);
    target.tvDescPunch = Utils.findRequiredViewAsType(source, R.id.tv_desc_punch, "field 'tvDescPunch'", TextView.class);
    target.tvQrCodeVisible = Utils.findRequiredViewAsType(source, R.id.tv_qr_code_visible, "field 'tvQrCodeVisible'", TextView.class);
    target.rlEmptyView = Utils.findRequiredViewAsType(source, R.id.rl_empty_view_punch_card_punch, "field 'rlEmptyView'", RelativeLayout.class);
    target.tvEmptyTitle = Utils.findRequiredViewAsType(source, R.id.tv_empty_punch_card_punch, "field 'tvEmptyTitle'", TextView.class);
    target.tvEmptySubtitle = Utils.findRequiredViewAsType(source, R.id.tv_empty_subtitle_punch_card_punch, "field 'tvEmptySubtitle'", TextView.class);

    Context context = source.getContext();
    Resources res = context.getResources();

    // The empty view texts come from the freebies strings rather than the punch card strings that
    // PunchCardFragment receives; all four are resolved once here from the view's Context.
    target.emptyPunchCardTitle = res.getString(R.string.empty_title_freebies);
    target.emptyPunchCardSub = res.getString(R.string.empty_subtitle_freebies);
    target.processing = res.getString(R.string.processing_data);
    target.punchIn = res.getString(R.string.warn_punch_in);
  }

  @Override
  @CallSuper
  public void unbind() {
    PunchCardHolesFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Detaching first makes a repeated unbind hit the null check above instead of clearing the
    // fields twice; the string fields keep their values.
    this.target = null;

    target.rvPunchCard = null;
    target.imgResult = null;
    target.progressBarQRCode = null;
    target.tvTitlePunch = null;
    target.tvDescPunch = null;
    target.tvQrCodeVisible = null;
    target.rlEmptyView = null;
    target.tvEmptyTitle = null;
    target.tvEmptySubtitle = null;

  }
}
