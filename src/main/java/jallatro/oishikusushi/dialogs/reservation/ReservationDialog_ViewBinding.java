/*
 * Generated ButterKnife binding that fills ReservationDialog's package-private view and resource
 * fields from the inflated dialog layout and routes clicks on both arrows and both buttons to
 * target.onClick. The constructor runs when the dialog calls ButterKnife.bind; unbind reverses it
 * by nulling the fields and removing the click listeners, and may be called only once.
 */
package jallatro.oishikusushi.dialogs.reservation;

import android.content.Context;
import android.content.res.Resources;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import jallatro.oishikusushi.R;
import jallatro.oishikusushi.customviews.compactCalenderView.domain.CompactCalendarView;

public class ReservationDialog_ViewBinding implements Unbinder {
  private ReservationDialog target;

  /**
   * Kept so unbind can remove the click listeners attached here.
   */
  private View prevClickView;
  private View nextClickView;
  private View cancelClickView;
  private View updateClickView;

  public ReservationDialog_ViewBinding(final ReservationDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from the layout, naming the quoted field and
    // method in the message; castView does the same for a wrong view type.
    view = Utils.findRequiredView(source, R.id.iv_arrow_prev, "field 'imageViewArrowPrev' and method 'onClick'");
    target.imageViewArrowPrev = Utils.castView(view, R.id.iv_arrow_prev, "field 'imageViewArrowPrev'", ImageView.class);
    prevClickView = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so rapid taps reach
    // onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_arrow_next, "field 'imageViewArrowNext' and method 'onClick'");
    target.imageViewArrowNext = Utils.castView(view, R.id.iv_arrow_next, "field 'imageViewArrowNext'", ImageView.class);
    nextClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvDateHeader = Utils.findRequiredViewAsType(source, R.id.tv_date_header, "field 'tvDateHeader'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_cancel, "field 'btnCancel' and method 'onClick'");
    target.btnCancel = Utils.castView(view, R.id.btn_cancel, "field 'btnCancel'", Button.class);
    cancelClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_update, "field 'btnUpdate' and method 'onClick'");
    target.btnUpdate = Utils.castView(view, R.id.btn_update, "field 'btnUpdate'", Button.class);
    updateClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.compactCalendarView = Utils.findRequiredViewAsType(source, R.id.compactcalendar_view, "field 'compactCalendarView'", CompactCalendarView.class);

    // Colours and the string are read from the layout's context at bind time, so they follow that
    // context's current configuration.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.colorWhite = ContextCompat.getColor(context, R.color.white);
    target.black = ContextCompat.getColor(context, R.color.black);
    target.processing = res.getString(R.string.processing_data);
  }

  @Override
  public void unbind() {
    ReservationDialog target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageViewArrowPrev = null;
    target.imageViewArrowNext = null;
    target.tvDateHeader = null;
    target.btnCancel = null;
    target.btnUpdate = null;
    target.compactCalendarView = null;

    // The anonymous listeners capture the dialog through the constructor's target parameter, so
    // removing them lets the views stop referencing it.
    prevClickView.setOnClickListener(null);
    prevClickView = null;
    nextClickView.setOnClickListener(null);
    nextClickView = null;
    cancelClickView.setOnClickListener(null);
    cancelClickView = null;
    updateClickView.setOnClickListener(null);
    updateClickView = null;
  }
}
