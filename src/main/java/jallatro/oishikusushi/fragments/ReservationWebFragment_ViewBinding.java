/*
 * Wires ReservationWebFragment to its layout in the ButterKnife style. The constructor finds each
 * required view by id, casts it, and stores it in the fragment's matching field. It also connects
 * the request button to the fragment's onClick through a debounced listener. unbind reverses all
 * of this, nulling the fields and detaching the listener, and it may run only once.
 */
package jallatro.oishikusushi.fragments;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import jallatro.oishikusushi.R;
import jallatro.oishikusushi.customviews.RoundedImageView;
import jallatro.oishikusushi.customviews.TouchyWebView;

public class ReservationWebFragment_ViewBinding implements Unbinder {
  /**
   * The target is cleared in unbind, and its null value then marks the bindings as already
   * released.
   */
  private ReservationWebFragment target;

  /**
   * The raw button view is kept so that unbind can remove its click listener.
   */
  private View btnRequestReservationView;

  public ReservationWebFragment_ViewBinding(final ReservationWebFragment target, View source) {
    this.target = target;

    View view;
    target.webView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'webView'", TouchyWebView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_reservation, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar_web_view, "field 'progressBar'", ProgressBar.class);
    target.rlWebViewReservation = Utils.findRequiredViewAsType(source, R.id.rl_webview_reservation, "field 'rlWebViewReservation'", RelativeLayout.class);
    target.rlEmptyReservation = Utils.findRequiredViewAsType(source, R.id.rl_empty_reservation, "field 'rlEmptyReservation'", RelativeLayout.class);
    // The lookup and the cast are split so the uncast view can be kept for the listener, and the
    // message names both the field and the method for a missing-view error.
    view = Utils.findRequiredView(source, R.id.btn_request_reservation, "field 'btnRequestReservation' and method 'onClick'");
    target.btnRequestReservation = Utils.castView(view, R.id.btn_request_reservation, "field 'btnRequestReservation'", Button.class);
    btnRequestReservationView = view;
    // A DebouncingOnClickListener filters out rapid repeat clicks, so a quick double tap reaches
    // onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick();
      }
    });
    target.roundedImageView = Utils.findRequiredViewAsType(source, R.id.riv_reservation_background, "field 'roundedImageView'", RoundedImageView.class);
  }

  @Override
  public void unbind() {
    ReservationWebFragment target = this.target;
    // A second call to unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
    target.swipeRefreshLayout = null;
    target.progressBar = null;
    target.rlWebViewReservation = null;
    target.rlEmptyReservation = null;
    target.btnRequestReservation = null;
    target.roundedImageView = null;

    // Detaching the listener stops the button from keeping a reference back to the fragment.
    btnRequestReservationView.setOnClickListener(null);
    btnRequestReservationView = null;
  }
}
