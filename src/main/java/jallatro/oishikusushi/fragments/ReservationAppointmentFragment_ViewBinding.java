/*
 * Connects a `ReservationAppointmentFragment` to its layout. The constructor finds nine views by
 * id and stores them in the fragment's fields. Four of them (date, services, time and next) also
 * get a debouncing click listener that forwards to `target.onClick`, so that single method must
 * tell the views apart by the view it receives. The binding keeps its own references to those four
 * views so that `unbind` can detach their listeners after clearing the fragment's fields.
 */
package jallatro.oishikusushi.fragments;

import android.content.Context;
import android.content.res.Resources;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import jallatro.oishikusushi.R;

public class ReservationAppointmentFragment_ViewBinding implements Unbinder {
  private ReservationAppointmentFragment target;

  /**
   * These are held apart from the target's fields because `unbind` nulls those fields before it
   * removes the listeners.
   */
  private View appointmentDateClick;
  private View tvSelectServicesClick;
  private View tvSelectTimeClick;
  private View btnNextClick;

  public ReservationAppointmentFragment_ViewBinding(final ReservationAppointmentFragment target, View source) {
    this.target = target;

    View view;
    // One `findRequiredView` lookup serves both the field and the listener. `castView` then checks
    // the type and reports the field name if the check fails.
    view = Utils.findRequiredView(source, R.id.tv_appointment_date, "field 'appointmentDate' and method 'onClick'");
    target.appointmentDate = Utils.castView(view, R.id.tv_appointment_date, "field 'appointmentDate'", TextView.class);
    appointmentDateClick = view;
    // ButterKnife's debouncer shares one enabled flag across all such listeners and re-enables it
    // on the next main-thread post. A second tap on any of the four views within that window is
    // dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // All four listeners pass the clicked view to the same `onClick`.
        target.onClick(clicked);
      }
    });
    // Bound as a field only, with no listener attached here.
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_appointment, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_select_services, "field 'tvSelectServices' and method 'onClick'");
    target.tvSelectServices = Utils.castView(view, R.id.tv_select_services, "field 'tvSelectServices'", TextView.class);
    tvSelectServicesClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_select_time, "field 'tvSelectTime' and method 'onClick'");
    target.tvSelectTime = Utils.castView(view, R.id.tv_select_time, "field 'tvSelectTime'", TextView.class);
    tvSelectTimeClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // These four views only display data, so they get no click handling.
    target.spinnerSpecialist = Utils.findRequiredViewAsType(source, R.id.spinner_specialist, "field 'spinnerSpecialist'", Spinner.class);
    target.tvApproxTime = Utils.findRequiredViewAsType(source, R.id.tv_approx_time, "field 'tvApproxTime'", TextView.class);
    target.tvServicesListed = Utils.findRequiredViewAsType(source, R.id.tv_services_list, "field 'tvServicesListed'", TextView.class);
    target.tvServicesTime = Utils.findRequiredViewAsType(source, R.id.tv_services_time, "field 'tvServicesTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'btnNext' and method 'onClick'");
    target.btnNext = Utils.castView(view, R.id.btn_next, "field 'btnNext'", Button.class);
    btnNextClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });

    Context context = source.getContext();
    Resources res = context.getResources();
    // `minutes` is resolved once at bind time and, being a string, is not cleared by `unbind`.
    target.minutes = res.getString(R.string.minutes);
  }

  @Override
  public void unbind() {
    ReservationAppointmentFragment target = this.target;
    // Guards against a second call, because `target` and the click views are nulled below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.appointmentDate = null;
    target.swipeRefreshLayout = null;
    target.tvSelectServices = null;
    target.tvSelectTime = null;
    target.spinnerSpecialist = null;
    target.tvApproxTime = null;
    target.tvServicesListed = null;
    target.tvServicesTime = null;
    target.btnNext = null;

    // The listeners are detached through the stored views, and each reference is dropped
    // afterwards so that the binding holds no views once unbound.
    appointmentDateClick.setOnClickListener(null);
    appointmentDateClick = null;
    tvSelectServicesClick.setOnClickListener(null);
    tvSelectServicesClick = null;
    tvSelectTimeClick.setOnClickListener(null);
    tvSelectTimeClick = null;
    btnNextClick.setOnClickListener(null);
    btnNextClick = null;
  }
}
