/*
 * Connects a ReservationCustomerInformation to the views inside a source view. Each widget field
 * is filled by looking up its id, and clicks on the reserve and back buttons are routed to the
 * target's single onClick. Twelve string resources are also copied into the target's text fields.
 * The constructor does every lookup up front, so a layout missing any id fails immediately. The
 * binding keeps the target and both clickable views so that unbind can later clear the widget
 * fields and detach the two listeners, and unbind may run only once per binding.
 */
package jallatro.oishikusushi.fragments;

import android.content.res.Resources;
import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import jallatro.oishikusushi.R;

public class ReservationCustomerInformation_ViewBinding implements Unbinder {
  /**
   * Held until unbind, and a null value here marks the bindings as already cleared.
   */
  private ReservationCustomerInformation target;

  /**
   * Kept only so unbind can detach the reserve button's click listener.
   */
  private View view2131296338;

  /**
   * Kept only so unbind can detach the back button's click listener.
   */
  private View view2131296309;

  public ReservationCustomerInformation_ViewBinding(final ReservationCustomerInformation target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType finds the id under source and casts the view, throwing with the
    // quoted field description if the view is missing or of another type.
    target.tvAppointmentTitle = Utils.findRequiredViewAsType(source, R.id.tv_appointment_title, "field 'tvAppointmentTitle'", TextView.class);
    target.tilFname = Utils.findRequiredViewAsType(source, R.id.til_fname, "field 'tilFname'", TextInputLayout.class);
    target.etFname = Utils.findRequiredViewAsType(source, R.id.et_fname, "field 'etFname'", EditText.class);
    target.tilLname = Utils.findRequiredViewAsType(source, R.id.til_lname, "field 'tilLname'", TextInputLayout.class);
    target.etLname = Utils.findRequiredViewAsType(source, R.id.et_lname, "field 'etLname'", EditText.class);
    target.tilContactNumber = Utils.findRequiredViewAsType(source, R.id.til_contact_number, "field 'tilContactNumber'", TextInputLayout.class);
    target.etContactNumber = Utils.findRequiredViewAsType(source, R.id.et_contact_number, "field 'etContactNumber'", EditText.class);
    target.tilEmail = Utils.findRequiredViewAsType(source, R.id.til_email, "field 'tilEmail'", TextInputLayout.class);
    target.etEmail = Utils.findRequiredViewAsType(source, R.id.et_email, "field 'etEmail'", EditText.class);
    target.etReserveNote = Utils.findRequiredViewAsType(source, R.id.et_reserve_note, "field 'etReserveNote'", EditText.class);
    // A view that needs both a field and a click handler is looked up once as a plain View, then
    // cast for the field, then stored and given a listener, so all three uses share one instance.
    view = Utils.findRequiredView(source, R.id.btn_reserve, "field 'btnReserve' and method 'onClick'");
    target.btnReserve = Utils.castView(view, R.id.btn_reserve, "field 'btnReserve'", Button.class);
    view2131296338 = view;
    // The debouncing listener ignores clicks that arrive before it re-enables itself on the view's
    // next message-queue pass, so a quick double tap on reserve reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onClick'");
    target.btnBack = Utils.castView(view, R.id.btn_back, "field 'btnBack'", Button.class);
    view2131296309 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // Reserve and back share one onClick, so the target must tell them apart by the clicked
        // view, for example by its id.
        target.onClick(clickedView);
      }
    });

    // The strings are read once, from the source view's context, and unbind does not clear them.
    Resources res = source.getContext().getResources();
    target.createReservationProcess = res.getString(R.string.create_reservation_process);
    target.updateReservationProcess = res.getString(R.string.update_reservation_process);
    target.createReservationDialog = res.getString(R.string.create_reservation_dialog);
    target.updateReservationDialog = res.getString(R.string.update_reservation_dialog);
    target.confirmDetails = res.getString(R.string.confirmation_details);
    target.cancelText = res.getString(R.string.cancel_text);
    target.confirmReservation = res.getString(R.string.confirm_reservation);
    target.confirmText = res.getString(R.string.confirm_text);
    target.hintOk = res.getString(R.string.hint_ok);
    target.cancel = res.getString(R.string.cancel);
    target.updateConfirmText = res.getString(R.string.update_confirm_text);
    target.guestRestriction = res.getString(R.string.guest_restriction);
  }

  @Override
  public void unbind() {
    ReservationCustomerInformation target = this.target;
    // A second call throws, because the first call nulls this.target before doing anything else.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvAppointmentTitle = null;
    target.tilFname = null;
    target.etFname = null;
    target.tilLname = null;
    target.etLname = null;
    target.tilContactNumber = null;
    target.etContactNumber = null;
    target.tilEmail = null;
    target.etEmail = null;
    target.etReserveNote = null;
    target.btnReserve = null;
    target.btnBack = null;

    // The button references kept by this binding are separate from the target's fields, so their
    // listeners are removed here to stop clicks from reaching a target whose views were cleared.
    view2131296338.setOnClickListener(null);
    view2131296338 = null;
    view2131296309.setOnClickListener(null);
    view2131296309 = null;
  }
}
