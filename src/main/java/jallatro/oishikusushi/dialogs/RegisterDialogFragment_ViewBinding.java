/*
 * Connects RegisterDialogFragment's annotated fields to views in the inflated layout and to its
 * string resources, and sends clicks on both buttons to its onClick. The constructor does every
 * lookup at once and throws if a required view is missing or has the wrong type. unbind clears
 * those references and listeners and may run only once.
 */
package jallatro.oishikusushi.dialogs;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import jallatro.oishikusushi.R;

public class RegisterDialogFragment_ViewBinding implements Unbinder {
  private RegisterDialogFragment target;

  /**
   * The two button views are kept so unbind can detach their listeners after the fragment fields
   * are cleared.
   */
  private View view2131296336;

  private View view2131296313;

  @UiThread
  public RegisterDialogFragment_ViewBinding(final RegisterDialogFragment target, View source) {
    this.target = target;

    View view;
    target.inputLayoutFname = Utils.findRequiredViewAsType(source, R.id.input_layout_fname, "field 'inputLayoutFname'", TextInputLayout.class);
    target.inputLayoutLname = Utils.findRequiredViewAsType(source, R.id.input_layout_lname, "field 'inputLayoutLname'", TextInputLayout.class);
    target.inputLayoutEmail = Utils.findRequiredViewAsType(source, R.id.input_layout_email, "field 'inputLayoutEmail'", TextInputLayout.class);
    target.inputLayoutPassword = Utils.findRequiredViewAsType(source, R.id.input_layout_password, "field 'inputLayoutPassword'", TextInputLayout.class);
    target.inputLayoutConfirmPass = Utils.findRequiredViewAsType(source, R.id.input_layout_conf_password, "field 'inputLayoutConfirmPass'", TextInputLayout.class);
    // Each button is looked up once; the same view fills the field and gets the listener.
    view = Utils.findRequiredView(source, R.id.btn_register_online_order, "field 'btnRegister' and method 'onClick'");
    target.btnRegister = Utils.castView(view, R.id.btn_register_online_order, "field 'btnRegister'", Button.class);
    view2131296336 = view;
    // DebouncingOnClickListener filters rapid repeat clicks before forwarding; both buttons call
    // the same target.onClick, which picks a branch by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_cancel_online_order, "field 'btnCancel' and method 'onClick'");
    target.btnCancel = Utils.castView(view, R.id.btn_cancel_online_order, "field 'btnCancel'", Button.class);
    view2131296313 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });

    // Strings are resolved once, at bind time, from the context of the source view.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.warnRequired = res.getString(R.string.warn_field_required);
    target.warnPassword = res.getString(R.string.warn_confirm_password);
    target.warnRequiredPass = res.getString(R.string.warn_required_pass);
    target.updateProcess = res.getString(R.string.update_process);
  }

  @Override
  @CallSuper
  public void unbind() {
    RegisterDialogFragment target = this.target;
    // target is nulled on the first call, so a second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.inputLayoutFname = null;
    target.inputLayoutLname = null;
    target.inputLayoutEmail = null;
    target.inputLayoutPassword = null;
    target.inputLayoutConfirmPass = null;
    target.btnRegister = null;
    target.btnCancel = null;

    // Removing the listeners stops the views from holding the fragment through the anonymous
    // classes.
    view2131296336.setOnClickListener(null);
    view2131296336 = null;
    view2131296313.setOnClickListener(null);
    view2131296313 = null;
  }
}
