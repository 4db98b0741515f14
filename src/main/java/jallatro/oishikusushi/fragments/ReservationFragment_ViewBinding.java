/*
 * Connects a ReservationFragment to its calendar screen views by looking each one up by id in a
 * source view. The previous arrow, next arrow and request-reservation button each get a listener
 * that forwards to the fragment's shared onClick. The date header, swipe refresh layout, calendar
 * view, two relative layouts and rounded image are only assigned to fields. Two colors are
 * resolved from the source's context and stored as ints. unbind may run only once; it clears the
 * view fields and detaches the three listeners through the view references this binding kept.
 */
package jallatro.oishikusushi.fragments;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import jallatro.oishikusushi.R;
import jallatro.oishikusushi.customviews.RoundedImageView;
import jallatro.oishikusushi.customviews.compactCalenderView.domain.CompactCalendarView;

public class ReservationFragment_ViewBinding implements Unbinder {
  /**
   * Held until unbind, and a null value means the bindings are already cleared.
   */
  private ReservationFragment target;

  /**
   * Kept only so unbind can detach the previous-arrow listener; the next two fields do the same
   * for the next arrow and the request button.
   */
  private View view2131296517;

  private View view2131296516;

  private View view2131296337;

  public ReservationFragment_ViewBinding(final ReservationFragment target, View source) {
    this.target = target;

    View view;
    // The arrow is looked up once as a View, cast to ImageView for the field, then kept and given
    // a click listener, so the field and the listener share one instance.
    view = Utils.findRequiredView(source, R.id.iv_arrow_prev, "field 'imageViewArrowPrev' and method 'onClick'");
    target.imageViewArrowPrev = Utils.castView(view, R.id.iv_arrow_prev, "field 'imageViewArrowPrev'", ImageView.class);
    view2131296517 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // The arrows and the request button all call the same onClick, which must branch on the
        // clicked view.
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_arrow_next, "field 'imageViewArrowNext' and method 'onClick'");
    target.imageViewArrowNext = Utils.castView(view, R.id.iv_arrow_next, "field 'imageViewArrowNext'", ImageView.class);
    view2131296516 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // Each required lookup throws with the quoted field description if the id is absent or the
    // view has the wrong type, so the layout must contain all these ids.
    target.tvDateHeader = Utils.findRequiredViewAsType(source, R.id.tv_date_header, "field 'tvDateHeader'", TextView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_reservation, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.compactCalendarView = Utils.findRequiredViewAsType(source, R.id.compactcalendar_view, "field 'compactCalendarView'", CompactCalendarView.class);
    target.rlCalendar = Utils.findRequiredViewAsType(source, R.id.rl_calendar, "field 'rlCalendar'", RelativeLayout.class);
    target.rlEmptyReservation = Utils.findRequiredViewAsType(source, R.id.rl_empty_reservation, "field 'rlEmptyReservation'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_request_reservation, "field 'btnRequestReservation' and method 'onClick'");
    target.btnRequestReservation = Utils.castView(view, R.id.btn_request_reservation, "field 'btnRequestReservation'", Button.class);
    view2131296337 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.roundedImageView = Utils.findRequiredViewAsType(source, R.id.riv_reservation_background, "field 'roundedImageView'", RoundedImageView.class);

    Context context = source.getContext();
    // getColor resolves the resource to a packed ARGB int, and unbind leaves these int fields as
    // they are.
    target.colorWhite = ContextCompat.getColor(context, R.color.white);
    target.black = ContextCompat.getColor(context, R.color.black);
  }

  @Override
  public void unbind() {
    ReservationFragment target = this.target;
    // This guard makes a second unbind throw, since this.target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageViewArrowPrev = null;
    target.imageViewArrowNext = null;
    target.tvDateHeader = null;
    target.swipeRefreshLayout = null;
    target.compactCalendarView = null;
    target.rlCalendar = null;
    target.rlEmptyReservation = null;
    target.btnRequestReservation = null;
    target.roundedImageView = null;

    // Listeners are removed through the kept references, so the three views stop forwarding clicks
    // to a fragment whose view fields are now null.
    view2131296517.setOnClickListener(null);
    view2131296517 = null;
    view2131296516.setOnClickListener(null);
    view2131296516 = null;
    view2131296337.setOnClickListener(null);
    view2131296337 = null;
  }
}
