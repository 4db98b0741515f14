/*
 * Wires OnlineOrderingLoginFragment to its inflated layout. The constructor looks up each view by
 * id, stores it in the fragment's fields, and attaches a debounced click listener on the update
 * button that calls the fragment's onClick. It also copies the fragment's strings from resources.
 * unbind reverses the view part: it nulls the view fields, detaches the listener, and refuses to
 * run twice.
 */
package jallatro.oishikusushi.fragments;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.UiThread;
import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import jallatro.oishikusushi.R;

public class OnlineOrderingLoginFragment_ViewBinding implements Unbinder {
  private OnlineOrderingLoginFragment target;

  /**
   * Holds the button so unbind can remove the listener the constructor attached.
   */
  private View view2131296354;

  @UiThread
  public OnlineOrderingLoginFragment_ViewBinding(final OnlineOrderingLoginFragment target,
      View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the layout lacks the id or the view has another type. A
    // missing view therefore fails at bind time rather than later.
    target.toolBarLayout = Utils.findRequiredView(source, R.id.toolbar_layout, "field 'toolBarLayout'");
    target.textInputLayoutOldPass = Utils.findRequiredViewAsType(source, R.id.input_layout_old_password_setting, "field 'textInputLayoutOldPass'", TextInputLayout.class);
    target.textInputLayoutNewPass = Utils.findRequiredViewAsType(source, R.id.input_layout_new_password_setting, "field 'textInputLayoutNewPass'", TextInputLayout.class);
    target.textInputLayoutConfPass = Utils.findRequiredViewAsType(source, R.id.input_layout_confirm_password_setting, "field 'textInputLayoutConfPass'", TextInputLayout.class);
    // One lookup serves both the button field and the click method, so the same view object gets
    // the listener.
    view = Utils.findRequiredView(source, R.id.btn_update_password, "field 'btnUpdate' and method 'onClick'");
    target.btnUpdate = Utils.castView(view, R.id.btn_update_password, "field 'btnUpdate'", Button.class);
    view2131296354 = view;
    // The debouncing listener drops clicks that follow too quickly, so a double tap does not run
    // onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });

    // The strings come from the inflated view's context, so they follow that context's
    // configuration.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.settingOnlineOrdering = res.getString(R.string.online_ordering);
    target.notAvailable = res.getString(R.string.not_available);
    target.warnRequired = res.getString(R.string.warn_field_required);
    target.warnRequiredPass = res.getString(R.string.warn_required_pass);
    target.warnPassword = res.getString(R.string.warn_confirm_password);
    target.proccessData = res.getString(R.string.processing_data);
    target.successUpdate = res.getString(R.string.success_update_password);
    target.guestRestriction = res.getString(R.string.guest_restriction);
  }

  @Override
  public void unbind() {
    OnlineOrderingLoginFragment target = this.target;
    // Because target is nulled on the first call, a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only view fields are nulled; the string fields keep their values.
    target.toolBarLayout = null;
    target.textInputLayoutOldPass = null;
    target.textInputLayoutNewPass = null;
    target.textInputLayoutConfPass = null;
    target.btnUpdate = null;

    // Removing the listener drops the button's reference to the anonymous listener that calls back
    // into the fragment.
    view2131296354.setOnClickListener(null);
    view2131296354 = null;
  }
}
