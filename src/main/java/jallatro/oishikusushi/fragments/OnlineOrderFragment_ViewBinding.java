/*
 * Connects the fragment's annotated fields to views in the inflated layout and its string fields
 * to resources, and routes clicks on the request button to the fragment's onClick. The constructor
 * looks up every view once and stores it in the fragment; unbind clears the same fields and the
 * click listener, and a second unbind throws.
 */
package jallatro.oishikusushi.fragments;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import jallatro.oishikusushi.R;
import jallatro.oishikusushi.customviews.RoundedImageView;

/**
 * Created by ButterKnife.bind(this, view) in the fragment, with source being the inflated layout.
 */
public class OnlineOrderFragment_ViewBinding implements Unbinder {
  private OnlineOrderFragment target;

  /**
   * Kept so unbind can detach the click listener from the button.
   */
  private View viewBtnOloRequest;

  @UiThread
  public OnlineOrderFragment_ViewBinding(final OnlineOrderFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws with the given field description if the id is missing from the layout or
    // the view has another type.
    target.webView = Utils.findRequiredViewAsType(source, R.id.webview_olo, "field 'webView'", WebView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar_web_order, "field 'progressBar'", ProgressBar.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_online_order, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.tvServices = Utils.findRequiredViewAsType(source, R.id.tv_services, "field 'tvServices'", TextView.class);
    target.rlWebViewOlo = Utils.findRequiredViewAsType(source, R.id.rl_webview_olo, "field 'rlWebViewOlo'", RelativeLayout.class);
    target.rlSalonServices = Utils.findRequiredViewAsType(source, R.id.rl_salon_services, "field 'rlSalonServices'", RelativeLayout.class);
    target.rlEmptySalonServices = Utils.findRequiredViewAsType(source, R.id.rl_empty_view_services, "field 'rlEmptySalonServices'", RelativeLayout.class);
    target.rvSalonServices = Utils.findRequiredViewAsType(source, R.id.rv_salon_services, "field 'rvSalonServices'", RecyclerView.class);
    target.rlEmptyOlo = Utils.findRequiredViewAsType(source, R.id.rl_empty_olo, "field 'rlEmptyOlo'", RelativeLayout.class);
    target.rivOloBackground = Utils.findRequiredViewAsType(source, R.id.riv_olo_background, "field 'rivOloBackground'", RoundedImageView.class);
    target.tvTextDesc = Utils.findRequiredViewAsType(source, R.id.tv_text_desc, "field 'tvTextDesc'", TextView.class);
    target.tvTextNa = Utils.findRequiredViewAsType(source, R.id.tv_text_na, "field 'tvTextNa'", TextView.class);
    // One lookup serves both the button field and its click handler, so the description names
    // both.
    view = Utils.findRequiredView(source, R.id.btn_olo_request, "field 'btnOloRequest' and method 'onClick'");
    target.btnOloRequest = Utils.castView(view, R.id.btn_olo_request, "field 'btnOloRequest'", Button.class);
    viewBtnOloRequest = view;
    // DebouncingOnClickListener ignores extra clicks arriving in quick succession, so a double tap
    // sends one bundles request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    target.tvEmptyTitle = Utils.findRequiredViewAsType(source, R.id.tv_empty_services, "field 'tvEmptyTitle'", TextView.class);
    target.tvEmptySubtitle = Utils.findRequiredViewAsType(source, R.id.tv_empty_subtitle_services, "field 'tvEmptySubtitle'", TextView.class);
    target.ivImage = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'ivImage'", ImageView.class);
    // Strings come from the layout's own context, so the fragment's string fields are set together
    // with its views.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.notAvailable = res.getString(R.string.not_available);
    target.serviceNotAvailable = res.getString(R.string.service_not_available);
    target.emptyServicesTitle = res.getString(R.string.empty_title_services);
    target.emptyServicesSub = res.getString(R.string.empty_subtitle_services);
  }

  @Override
  @CallSuper
  public void unbind() {
    OnlineOrderFragment target = this.target;
    // A second unbind fails here, because target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so the check above catches any later call.
    this.target = null;

    target.webView = null;
    target.progressBar = null;
    target.swipeRefreshLayout = null;
    target.tvServices = null;
    target.rlWebViewOlo = null;
    target.rlSalonServices = null;
    target.rlEmptySalonServices = null;
    target.rvSalonServices = null;
    target.rlEmptyOlo = null;
    target.rivOloBackground = null;
    target.tvTextDesc = null;
    target.tvTextNa = null;
    target.btnOloRequest = null;
    target.tvEmptyTitle = null;
    target.tvEmptySubtitle = null;
    target.ivImage = null;

    // Detaching the listener stops the button from keeping a reference to the fragment through
    // this binding.
    viewBtnOloRequest.setOnClickListener(null);
    viewBtnOloRequest = null;
  }
}
